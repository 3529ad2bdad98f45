/*
 * Tests the settings screen by driving the app through TestApp as a user would. The first test
 * changes the choices and restarts the app, then checks that they come back and that Words speaks
 * by them. The second test taps each speech and purchase button and checks the intent it starts.
 * It then reports German speech as working and checks that the speech section is hidden. The third
 * test replays launches two to seven and counts the dialogs shown.
 */
package com.callano.learngermanarabicconversationfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/** The settings screen, the speech that honours it, and the launch count kept beside it. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Test
	public void choicesSurviveARestartAndRuleTheSpeech() {
		Main main = TestApp.start();
		Setting setting = TestApp.open(main, "Settings", Setting.class);
		CheckBox autoSpeak = (CheckBox) setting.findViewById(R.id.checkAutoSpeak);
		SeekBar rate = (SeekBar) setting.findViewById(R.id.seekRate);
		assertEquals("نطق تلقائي", autoSpeak.getText().toString());
		assertTrue(autoSpeak.isChecked());
		assertTrue(((RadioButton) setting.findViewById(R.id.radioFontLarge)).isChecked());
		assertEquals(10, rate.getProgress());

		// Every choice is moved off its fresh-install default, so reading it back after the
		// restart can only pass if the change was stored.
		autoSpeak.setChecked(false);
		((RadioButton) setting.findViewById(R.id.radioFontMedium)).setChecked(true);
		rate.setProgress(15);
		setting.finish();

		// The static fields are put back to their defaults before the restart, so the values
		// checked afterwards must come from what Setting stored, not from memory left over from
		// this run.
		Setting.IsAutoSpeak = true;
		Setting.IndexSize = 2;
		Setting.Rate = 10;
		main = TestApp.restart();
		setting = TestApp.open(main, "Settings", Setting.class);
		assertFalse(((CheckBox) setting.findViewById(R.id.checkAutoSpeak)).isChecked());
		assertTrue(((RadioButton) setting.findViewById(R.id.radioFontMedium)).isChecked());
		assertEquals(15, ((SeekBar) setting.findViewById(R.id.seekRate)).getProgress());

		Words.Part = new Global.TRow(main, "", "greetings");
		Words words = Robolectric.buildActivity(Words.class).setup().get();
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// Nothing is spoken when the page opens, because auto-speak was switched off above.
		assertNull(shadowOf(tts).getLastSpokenText());
		words.findViewById(R.id.imageSpeak).performClick();
		assertEquals("Guten Morgen!", shadowOf(tts).getLastSpokenText());
		Bundle params = ReflectionHelpers.getField(tts, "mParams");
		// The seek value of 15 set above reaches the engine as a rate of 150.
		assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
	}

	@Test
	public void speechSectionHidesOnceGermanSpeechWorksAndButtonsStartTheirIntents() {
		Main main = TestApp.start();
		Setting setting = TestApp.open(main, "Settings", Setting.class);
		setting.findViewById(R.id.imageBuy).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
		TestApp.find(setting.getWindow().getDecorView(), "تنزيل بيانات النطق").performClick();
		assertEquals("android.speech.tts.engine.INSTALL_TTS_DATA", shadowOf(main).getNextStartedActivity().getAction());
		TestApp.find(setting.getWindow().getDecorView(), "كيفية إعداد النطق").performClick();
		assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(setting).getNextStartedActivity().getAction());
		assertEquals(View.VISIBLE, setting.findViewById(R.id.layoutSpeech).getVisibility());

		ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The init callback is fired by hand with SUCCESS. Because German was just made available,
		// the app switches to German and sets Global.IsSpeak.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(Locale.GERMAN, shadowOf(tts).getCurrentLanguage());
		assertTrue(Global.IsSpeak);
		setting = TestApp.open(main, "Settings", Setting.class);
		assertEquals(View.GONE, setting.findViewById(R.id.layoutSpeech).getVisibility());
		// Global.IsSpeak is static, so it is cleared here to keep it from carrying into other
		// tests.
		Global.IsSpeak = false;
	}

	@Test
	public void moreAppsShowOnTheSecondStartAndEveryFifthAfter() {
		TestApp.start();
		StringBuilder shown = new StringBuilder();
		for (int launch = 2; launch <= 7; launch++) {
			Setting.IsStartApp = true;
			// A bad value is set before Reload, so the count that StartApp uses must come from
			// what was stored.
			Setting.IndexMoreApp = -9;
			Setting.Reload();
			Setting.StartApp();
			shown.append(ShadowDialog.getShownDialogs().size());
		}
		// The list of shown dialogs only grows, so 111122 means one dialog on the first pass
		// (launch 2) and one more on the fifth pass (launch 6).
		assertEquals("111122", shown.toString());
	}
}
