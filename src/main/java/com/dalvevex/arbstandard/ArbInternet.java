package com.dalvevex.arbstandard;

import android.app.Activity;
import android.content.Intent;

public class ArbInternet {

	/**
	 * Opens the system's text-to-speech settings, where the engine and its voices are set up.
	 */
	public static void learnSpeech(Activity act) {
		try {
			// When no activity answers the action, the exception is swallowed and the tap does
			// nothing.
			act.startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
		} catch (Exception e) {
		}
	}
}
