/*
 * Static helpers that hand work to other apps through intents. One opens a store listing in a
 * viewer, and the other sends a composed text body through a share chooser.
 */
package com.callano.arwstandard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ArwGlobal {
	
	
	public static void OpenMoreApp(Activity act) {
		String urlMore = "https://play.google.com/store/apps/developer?id=SampleApps";
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlMore));
		act.startActivity(myIntent);
	}

	public static void ShareText(Activity act, String msg1, String msg2,
			boolean isLink) {
		try {
			String shareBody = "";

			// An empty first message adds no leading line. A null one throws, and the catch below
			// swallows it, so nothing is shared.
			if (!msg1.equals(""))
				shareBody = msg1 + "\n";

			shareBody = shareBody + msg2;
			// Every shared text ends with a separator line and the site address.
			shareBody = shareBody + "\n" + "----------------------";
			shareBody = shareBody + "\n" + "www.sample-apps.example";

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			act.startActivity(Intent.createChooser(sharingIntent,
					"Share Text"));

		} catch (Exception e) {

		}

	}
	
}
