package com.callano.learngermanarabicconversationfree;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.callano.arwstandard.ArwAbout;
import com.callano.arwstandard.ArwGlobal;
import com.dalvevex.arbactivity.ArbBaseAdmob;

import java.util.Locale;

/**
 * The launcher: starts the app's shared state and speech, and opens the screens from its menu.
 */
public class Main extends ArbBaseAdmob implements TextToSpeech.OnInitListener {

	private TextToSpeech tts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Global.act = this;
		TypeApp.StartTypeApp(this);
		Setting.Reload();
		Global.GetWordAll(this);
		// The engine reports through onInit some time later, so Global.IsSpeak keeps its old value
		// until then, and keeps it for good if the engine fails to start.
		tts = new TextToSpeech(this, this);
		Setting.StartApp();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// setLanguage gives LANG_AVAILABLE (0) or a higher country or variant code when the
			// voice exists. Missing data and unsupported languages are negative, so speech stays
			// off for them.
			Global.IsSpeak = tts.setLanguage(speechLocale()) >= TextToSpeech.LANG_AVAILABLE;
		}
	}

	/**
	 * The language of TRow.Name for each TypeApp.IndexLangApp: English stays the learned text for
	 * 1 to 3, the latin table's language for the rest.
	 */
	private static Locale speechLocale() {
		switch (TypeApp.IndexLangApp) {
			case 4: case 5: case 9: return Locale.GERMAN;
			case 6: case 7: case 8: return Locale.FRENCH;
			case 10: return new Locale("tr");
			default: return Locale.ENGLISH;
		}
	}

	/**
	 * Speaks at Setting.Rate, where 10 is normal speed.
	 */
	public void speakOut(String text) {
		// Rate 10 gives 1.0, the normal speed; 15 gives 1.5.
		tts.setSpeechRate(Setting.Rate / 10f);
		// QUEUE_FLUSH drops whatever is still being spoken, so a new phrase cuts off the previous
		// one.
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
	}

	public void clickParts(View v) {
		startActivity(new Intent(this, Parts.class));
	}

	public void clickExam1(View v) {
		startActivity(new Intent(this, Exam1.class));
	}

	public void clickExam2(View v) {
		startActivity(new Intent(this, Exam2.class));
	}

	public void clickSetting(View v) {
		startActivity(new Intent(this, Setting.class));
	}

	public void clickAbout(View v) {
		new ArwAbout().Execute(this);
	}

	public void clickShare(View v) {
		ArwGlobal.ShareText(this, getString(R.string.app_name), "https://play.google.com/store/apps/details?id=" + getPackageName(), true);
	}

	@Override
	protected void onDestroy() {
		// The engine is shut down before the activity goes, which frees its binding to the speech
		// service.
		tts.shutdown();
		super.onDestroy();
	}
}
