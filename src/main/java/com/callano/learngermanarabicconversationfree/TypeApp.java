/*
 * Configures the app from its installed package name: each known package sets the language index
 * read by Global, the ad unit ids, the group file name and IsRight. StartTypeApp has to run before
 * Global loads anything, since the defaults (index 0 and an empty group name) select no language
 * tables and no group file. An unknown package leaves every field as it was.
 */
package com.callano.learngermanarabicconversationfree;

import android.app.Activity;

public class TypeApp {
	public static int IndexLangApp = 0;
	public static boolean IsRight = false;

	public static String adsID = "";
	public static String adsInterstitialID = "";
	/**
	 * Name of the raw resource that lists the parts, read by GetWordAll and Parts.
	 */
	public static String GroupFile = "";
	
		/**
		 * Fields that a branch does not set keep their previous value; the branches for indexes 2
		 * and 3 leave IsRight untouched.
		 */
		public static void StartTypeApp(Activity act) {
			String packageName = act.getPackageName();
			if  (packageName.equals("com.callano.learnenglishconversationfree")) {
				adsID = "YOUR_ADMOB_BANNER_ID";
				adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_ID";
				GroupFile = "group_classic";
				IndexLangApp = 1;	
				IsRight = true;
			}
			else if (packageName.equals("com.callano.learngermanarabicconversationfree")) {
				IsRight = true;
				adsID = "YOUR_ADMOB_BANNER_ID";
				adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_ID";
				GroupFile = "group_classic";
				// Index 5 makes LoadFileLang load lang_en, lang_ar and lang_de, and makes TRow
				// fill LatinName from engToArb.
				IndexLangApp = 5;	
			}
			else if (packageName.equals("com.callano.learnfrencharabicconversationfree")) {
				IsRight = true;
				adsID = "YOUR_ADMOB_BANNER_ID";
				adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_ID";
				GroupFile = "group_classic";
				IndexLangApp = 6;	
			}
			else if (packageName.equals("com.callano.learngermanenglishconversationfree")) {
				adsID = "YOUR_ADMOB_BANNER_ID";
				adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_ID";
				IsRight = false;
				GroupFile = "group_classic";
				IndexLangApp = 4;
			}
			else if (packageName.equals("com.callano.learngermanconversationfree")) {
				adsID = "YOUR_ADMOB_BANNER_ID";
				adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_ID";
				GroupFile = "group_classic";
				IndexLangApp = 3;	
			}
			else if (packageName.equals("com.callano.learnturkisharabicconversationfree")) {
				IsRight = true;
				adsID = "YOUR_ADMOB_BANNER_ID";
				adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_ID";
				GroupFile = "group_classic";
				IndexLangApp = 10;	
			}
			else if (packageName.equals("com.callano.learngermanfrenchconversationfree")) {
				IsRight = false;
				adsID = "YOUR_ADMOB_BANNER_ID";
				adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_ID";
				GroupFile = "group_classic";
				IndexLangApp = 9;	
			}
			else if (packageName.equals("com.callano.learnfrenchconversationfree")) {
				adsID = "YOUR_ADMOB_BANNER_ID";
				adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_ID";
				GroupFile = "group_classic";
				IndexLangApp = 2;	
			}
			else if (packageName.equals("com.callano.learnfrenchenglishconversationfree")) {
				adsID = "YOUR_ADMOB_BANNER_ID";
				adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_ID";
				IsRight = false;
				GroupFile = "group_classic";
				IndexLangApp = 7;	
			}
			else if (packageName.equals("com.callano.learnfrenchgermanconversationfree")) {
				IsRight = false;
				adsID = "YOUR_ADMOB_BANNER_ID";
				adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_ID";
				GroupFile = "group_classic";
				IndexLangApp = 8;	
			}
		}
}
