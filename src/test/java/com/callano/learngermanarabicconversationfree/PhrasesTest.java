/*
 * Follows a tap from the group list into the phrase viewer. It checks the shown texts, the spoken
 * text and the arrow visibility while paging through the first group, then what the viewer does
 * when it starts without a group. The last two tests call ArbLang and Global.TextToName directly,
 * with no activity.
 */
package com.callano.learngermanarabicconversationfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arblanguage.ArbLang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The group list and the phrase viewer, and the language rules they show their texts by. */
@RunWith(RobolectricTestRunner.class)
public class PhrasesTest {

	@Test
	public void groupListOpensThePhraseViewer() {
		Main main = TestApp.start();
		Parts parts = TestApp.open(main, "Groups", Parts.class);
		ListView list = (ListView) parts.findViewById(R.id.listParts);
		// Five groups, with their names shown in Arabic.
		assertEquals(5, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("تحيات", ((TextView) first.findViewById(R.id.textName)).getText().toString());
		assertEquals("في الفندق", ((TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.textName)).getText().toString());

		list.performItemClick(first, 0, 0);
		// Robolectric only records the intent the group list started, so the Words activity is
		// built here from that intent.
		Words words = Robolectric.buildActivity(Words.class, shadowOf(parts).getNextStartedActivity()).setup().get();
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals("تحيات", TestApp.text(words, R.id.textTitle));
		assertEquals("Guten Morgen!", TestApp.text(words, R.id.textName));
		assertEquals("صباح الخير!", TestApp.text(words, R.id.textArabic));
		// Opening a phrase speaks its German text straight away.
		assertEquals("Guten Morgen!", shadowOf(tts).getLastSpokenText());
		View left = words.findViewById(R.id.imageArrowLeft);
		View right = words.findViewById(R.id.imageArrowRight);
		assertEquals(View.INVISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());

		right.performClick();
		assertEquals("Guten Abend!", TestApp.text(words, R.id.textName));
		assertEquals("مساء الخير!", TestApp.text(words, R.id.textArabic));
		assertEquals("Guten Abend!", shadowOf(tts).getLastSpokenText());
		assertEquals(View.VISIBLE, left.getVisibility());

		// Six more steps from phrase 2 reach phrase 8, the last of the eight in the first group,
		// where the right arrow is hidden.
		for (int i = 0; i < 6; i++) right.performClick();
		assertEquals("Bis morgen!", TestApp.text(words, R.id.textName));
		assertEquals(View.INVISIBLE, right.getVisibility());
		left.performClick();
		assertEquals("Ich komme aus London.", TestApp.text(words, R.id.textName));
		assertEquals(View.VISIBLE, right.getVisibility());

		// Clearing the spoken text first proves that the speak button itself spoke the phrase, not
		// the earlier page turn.
		shadowOf(tts).clearLastSpokenText();
		words.findViewById(R.id.imageSpeak).performClick();
		assertEquals("Ich komme aus London.", shadowOf(tts).getLastSpokenText());

		// Android recreates the viewer in a new process, where the group handed over is gone.
		Words.Part = null;
		// Building with a saved Bundle takes the restore path; with no group set, the viewer
		// starts Main and finishes.
		Words restored = Robolectric.buildActivity(Words.class).setup(new Bundle()).get();
		Intent start = shadowOf(restored).getNextStartedActivity();
		assertEquals(Main.class.getName(), start.getComponent().getClassName());
		assertTrue(restored.isFinishing());
	}

	@Test
	public void languageTablesConvertByLineAndFallBackToTheText() {
		ArbLang lang = new ArbLang(RuntimeEnvironment.getApplication());
		// lang_en, lang_ar and lang_de are the eng, arb and latin tables, and "Travel" sits on the
		// same line in each of them.
		lang.load(R.raw.lang_en, R.raw.lang_ar, R.raw.lang_de, ArbLang.TConvertType.None);
		assertEquals("السفر", lang.engToArb("Travel"));
		assertEquals("Reisen", lang.engToLat("Travel"));
		// Text that is not in the English table comes back unchanged.
		assertEquals("Not in the table", lang.engToArb("Not in the table"));

		// With 0 passed for the Arabic table that table is empty, so the index falls past its end
		// and the English text is returned.
		lang.load(R.raw.lang_en, 0, R.raw.lang_de, ArbLang.TConvertType.None);
		assertEquals("Travel", lang.engToArb("Travel"));
	}

	@Test
	public void phraseLinesBecomeEnglishText() {
		// Lower-case lines come back with spaces for underscores, no space before "?", a capital
		// first letter, "I" for the pronoun, and the names London and John capitalised.
		assertEquals("Good morning!", Global.TextToName("good_morning!"));
		assertEquals("Can I pay by card?", Global.TextToName("can i pay by card ?"));
		assertEquals("I am from London.", Global.TextToName("i am from london."));
		assertEquals("My name is John", Global.TextToName("my_name_is_john"));
	}
}
