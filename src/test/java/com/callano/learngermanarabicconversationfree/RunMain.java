/*
 * Starts Main and applies the taps listed in a system property one after another. After each step
 * it prints every visible text, the ids of images that have one, any open dialog, the latest toast
 * and the last spoken text. A stack of opened activities lets "back" return to the screen that
 * opened the current one. Because it runs as a JUnit test under Robolectric, it shows the screens
 * as text on standard output.
 */
package com.callano.learngermanarabicconversationfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app under Robolectric as Android does and prints what is on the screen; left out of
 * the plain test run. -Dstarts=N starts it N times (more apps show on the second start),
 * -Dtaps=A,B taps the views with those texts or id names in turn, following the screens they open;
 * a tap written id=text types the text into that view, and back closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RunMain {

	@Test
	public void run() throws Exception {
		Activity screen = TestApp.start();
		Deque<Activity> opened = new ArrayDeque<>();
		// The count starts at 1 because TestApp.start was the first start, so -Dstarts=2 adds one
		// restart.
		for (int i = 1; i < Integer.getInteger("starts", 1); i++) screen = TestApp.restart();
		settle();
		show(screen);
		// With no taps property, split gives a single empty label, which is skipped, so only the
		// first screen is printed.
		for (String label : System.getProperty("taps", "").split(",")) {
			if (label.isEmpty()) continue;
			if (label.equals("back")) {
				System.out.println("> back");
				// The current screen is finished and the one below is popped; a "back" with
				// nothing opened makes pop throw.
				screen.finish();
				screen = opened.pop();
				show(screen);
				continue;
			}
			if (label.contains("=")) {
				// The split limit of 2 keeps any further "=" inside the typed text.
				String[] typed = label.split("=", 2);
				System.out.println("> type " + typed[1] + " into " + typed[0]);
				((TextView) TestApp.find(screen.getWindow().getDecorView(), typed[0])).setText(typed[1]);
				continue;
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			// An open dialog is searched first, since its views lie on top of the screen.
			View view = dialog != null && dialog.isShowing() ? TestApp.find(dialog.getWindow().getDecorView(), label) : null;
			if (view == null) view = TestApp.find(screen.getWindow().getDecorView(), label);
			System.out.println("> tap " + label + (view == null ? ": not on the screen" : ""));
			// A label that is not on the screen ends the run of taps.
			if (view == null) break;
			// Climbs from the matched view to its nearest clickable ancestor, stopping at a list
			// row so that the list handles the click.
			while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
				view = (View) view.getParent();
			}
			// List rows are clicked through their AdapterView, so the item listener runs with the
			// row's position.
			if (view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				list.performItemClick(view, list.getPositionForView(view), 0);
			} else {
				view.performClick();
			}
			settle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			// Robolectric only records started intents, so an intent that names a class is opened
			// here as the new screen. Intents without a class, such as the share chooser, are only
			// printed, together with the wrapped intent's extras.
			if (next != null && next.getComponent() != null) {
				opened.push(screen);
				screen = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			} else if (next != null) {
				System.out.println("(starts " + next + (next.hasExtra(Intent.EXTRA_INTENT) ? " " + next.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getExtras() : "") + ")");
			}
			show(screen);
		}
	}

	/** Lets background work and what it posts to the UI thread run. */
	private static void settle() throws InterruptedException {
		// Five rounds of a 100 ms sleep followed by idling the main looper, about half a second in
		// all.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void show(Activity screen) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("== " + screen.getClass().getSimpleName() + (dialog != null && dialog.isShowing() ? " with a dialog on top" : "") + " ==");
		print(screen.getWindow().getDecorView(), "");
		if (dialog != null && dialog.isShowing()) print(dialog.getWindow().getDecorView(), "  | ");
		if (ShadowToast.getLatestToast() != null) System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
		// Toasts are reset and the spoken text is cleared after printing, so each step shows only
		// what it produced.
		ShadowToast.reset();
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		if (tts != null && shadowOf(tts).getLastSpokenText() != null) {
			System.out.println("(speaks: " + shadowOf(tts).getLastSpokenText() + ")");
			shadowOf(tts).clearLastSpokenText();
		}
	}

	private static void print(View view, String indent) {
		// Views that are invisible or gone are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ImageView && view.getId() != View.NO_ID) {
			System.out.println(indent + "[" + view.getResources().getResourceEntryName(view.getId()) + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children of a list get "- " added for each level, so that rows stand out from
				// the rest of the screen.
				print(((ViewGroup) view).getChildAt(i), view instanceof AdapterView ? indent + "- " : indent);
			}
		}
	}
}
