package com.dalvevex.arbstandard;

import java.util.Locale;

public class ArbDateTime {

	/**
	 * Seconds as minutes and seconds, for example 65 gives "01:05".
	 */
	public static String converIntToTimer(int seconds) {
		// Minutes are not wrapped into hours, so 3700 gives "61:40". Locale.US keeps the digits
		// ASCII.
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
