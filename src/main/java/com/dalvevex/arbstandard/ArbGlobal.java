package com.dalvevex.arbstandard;

public class ArbGlobal {

	/**
	 * English casing: a capital first letter and the pronoun "i" as "I".
	 */
	public static String correctWordEnglish(String text) {
		String result = text.replaceAll("\\bi\\b", "I");
		if (result.length() > 0) {
			result = Character.toUpperCase(result.charAt(0)) + result.substring(1);
		}
		return result;
	}
}
