/*
 * Checks what the launcher leaves in shared state after it starts, and what its About and Share
 * entries produce. Each test starts Main afresh through TestApp.start and reads the Global and
 * TypeApp statics directly, so the expected values (language index 5, the group file, 31 rows)
 * follow from the packaged resources.
 */
package com.callano.learngermanarabicconversationfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start from the launcher, and Main's About and Share entries. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void startPicksTheAppTypeAndLoadsEveryPhrase() {
		// TestApp.start returns the Main whose onCreate stored itself in Global.act, so both must
		// be the same instance.
		Main main = TestApp.start();
		assertSame(main, Global.act);
		assertEquals(5, TypeApp.IndexLangApp);
		assertEquals("group_classic", TypeApp.GroupFile);
		// five groups of 8, 6, 6, 6 and 5 phrases; the first group and its first phrase keep
		// their places once the file's leading marker is dropped
		assertEquals(31, Global.RowCount);
		assertEquals("greetings", Global.Row[0].Part);
		assertEquals("Guten Morgen!", Global.Row[0].Name);
		assertEquals("صباح الخير!", Global.Row[0].LatinName);
		// Index 30 is the last of the 31 rows, so this pins down the end of the last group.
		assertEquals("Den Schlüssel, bitte.", Global.Row[30].Name);
	}

	@Test
	public void aboutShowsTheManifestVersion() {
		Main main = TestApp.start();
		// The entry is found by its shown text, and About opens a dialog that Robolectric records
		// as the latest one.
		TestApp.find(main.getWindow().getDecorView(), "About").performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals("Version: 1.0", ((android.widget.TextView) about.findViewById(com.callano.arwstandard.R.id.textVersion)).getText().toString());
	}

	@Test
	public void shareOffersTheStorePage() {
		Main main = TestApp.start();
		TestApp.find(main.getWindow().getDecorView(), "Share").performClick();
		// Share starts a chooser that wraps the send intent in EXTRA_INTENT, so the text is read
		// from that inner intent.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Learn German Arabic Conversation\n"
				+ "https://play.google.com/store/apps/details?id=com.callano.learngermanarabicconversationfree\n"
				+ "----------------------\nwww.sample-apps.example", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
