package com.callano.learngermanarabicconversationfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Drives the app as a user does: starts it from its launcher entry and taps views by their text. */
final class TestApp {

	/** A fresh install's settings, then Main started through the manifest's launcher intent. */
	static Main start() {
		// Setting's statics outlive an activity in the same JVM, so each test puts them back.
		Setting.IsStartApp = true;
		Setting.IndexMoreApp = 0;
		Setting.IsAutoSpeak = true;
		Setting.IndexSize = 2;
		Setting.Rate = 10;
		return restart();
	}

	/** Starts Main again, keeping what the last run stored. */
	static Main restart() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return (Main) Robolectric.buildActivity(Main.class, intent).setup().get();
	}

	/** Taps the menu entry with that label and starts the activity it asks for. */
	static <T extends Activity> T open(Activity from, String label, Class<T> type) {
		find(from.getWindow().getDecorView(), label).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The view showing that text, or the view with that id name. */
	static View find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
		// Only app resource ids (top byte 0x7f) are looked up by name; NO_ID is -1, whose top byte
		// is 0xff, so unnamed views are skipped.
		if (view.getId() >>> 24 == 0x7f && view.getResources().getResourceEntryName(view.getId()).equals(text)) return view;
		// Depth first: the first match in child order wins.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		// Callers tap the result directly, so a missing label fails with a NullPointerException.
		return null;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Lets background threads and their posts to the UI thread run until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 100 tries of 50 ms, about 5 seconds; on timeout it returns quietly, so callers
		// assert afterwards.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
