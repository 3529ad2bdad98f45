package com.dalvevex.arbstandard;

import android.app.Activity;

public class ArbFile {

	/**
	 * The app's drawable of that name, 0 when there is none.
	 */
	public static int getDrawableID(Activity act, String name) {
		// The lookup is by name at run time, so renaming a drawable breaks its callers without a
		// build error.
		return act.getResources().getIdentifier(name, "drawable", act.getPackageName());
	}
}
