package com.dalvevex.arblanguage;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Line-aligned language tables: line N of the eng, arb and latin raw files holds the same text, so
 * an English text is converted by its line number.
 */
public class ArbLang {

	public enum TConvertType { None }

	private final Resources resources;
	private List<String> eng = new ArrayList<String>();
	private List<String> arb = new ArrayList<String>();
	private List<String> latin = new ArrayList<String>();

	public ArbLang(Context context) {
		resources = context.getResources();
	}

	/**
	 * Each argument is a raw resource id; 0 leaves that table empty.
	 */
	public void load(int eng, int arb, int latin, TConvertType type) {
		this.eng = readLines(eng);
		this.arb = readLines(arb);
		this.latin = readLines(latin);
	}

	private List<String> readLines(int id) {
		List<String> lines = new ArrayList<String>();
		if (id == 0) return lines;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(resources.openRawResource(id), StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines are trimmed, and convert trims the query too, so surrounding spaces never
				// stop a match.
				lines.add(line.trim());
			}
			reader.close();
		} catch (Exception e) {
			// A read error keeps the lines read so far, and later lookups fall back to the text.
			e.printStackTrace();
		}
		return lines;
	}

	public String engToArb(String text) {
		return convert(text, arb);
	}

	public String engToLat(String text) {
		return convert(text, latin);
	}

	/**
	 * The line at the English text's place in the target table, or the text itself when the text
	 * is not in the English table or the target has no line there.
	 */
	private String convert(String text, List<String> target) {
		// indexOf takes the first equal line, so a duplicated English text always converts by its
		// first place.
		int index = eng.indexOf(text.trim());
		// A target that is shorter or has an empty line there falls back. An id of 0 gives an
		// empty table, so every text comes back unchanged.
		if (index >= 0 && index < target.size() && !target.get(index).equals("")) {
			return target.get(index);
		}
		return text;
	}
}
