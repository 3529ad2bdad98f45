/*
 * Builds and shows an About dialog with the installed version name and an optional extra line of
 * text. GetVersionName asks the package manager for the version, and Execute puts it into the
 * dialog's layout.
 */
package com.callano.arwstandard;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

public class ArwAbout {

	public String GetVersionName(Activity act) {
		// This default is returned when the package lookup throws.
		String VersionName = "1.0.0.1";
		try {
			PackageInfo pInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
			VersionName = pInfo.versionName;
		} catch (Exception ex) {
		}
		return VersionName;
	}
	
	public void Execute(Activity act) {
		// Passes an empty extra text.
		Execute(act, "", true);
	}
	
	public void Execute(Activity act, String strAdd, boolean isLicence) {
		Dialog dialog = new Dialog(act);
		dialog.setContentView(R.layout.arw_about);
		dialog.setTitle("About");
		dialog.setCanceledOnTouchOutside(true);

		TextView textVersion = dialog.findViewById(R.id.textVersion);
		textVersion.setText("Version: " + GetVersionName(act));

		TextView textAdd = dialog.findViewById(R.id.textAdd);
		textAdd.setText(strAdd);
		dialog.show();
	}
}
