/*
 * Stand-in for the ad library's base activity: ads are not rebuilt here. It keeps the two members
 * that the app calls, shows no ad, and at most puts a plain "Ad" placeholder into the banner layout
 * that it is given.
 */
package com.dalvevex.arbactivity;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArbBaseAdmob extends Activity {

	public void startAdmob(String adUnitId, int layoutId, boolean isBanner) {
		ViewGroup layout = findViewById(layoutId);
		if (layout != null) {
			TextView placeholder = new TextView(this);
			placeholder.setText("Ad");
			layout.addView(placeholder);
		}
	}

	public void showAdmobThread() {
	}
}
