package com.dalvevex.arbstandard;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * One SQLite database of the app, opened by name; where clauses are passed in as written by the
 * caller, without "where".
 */
public class ArbSQLiteDB {

	public SQLiteDatabase con;
	private final Activity act;
	private final String name;

	public ArbSQLiteDB(Activity act, String name) {
		this.act = act;
		this.name = name;
	}

	public boolean open() {
		try {
			// Creates the database file on first use. con stays null until this succeeds.
			con = act.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void execute(String sql) {
		con.execSQL(sql);
	}

	/**
	 * Runs each ";"-ended statement of a raw file.
	 */
	public void executeFile(int rawId) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(act.getResources().openRawResource(rawId), StandardCharsets.UTF_8));
		StringBuilder script = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			script.append(line).append('\n');
		}
		reader.close();
		// The split does not see quotes, so no statement may hold a ";" in its text, as in a
		// string literal or a trigger body.
		for (String sql : script.toString().split(";")) {
			// Blank pieces, such as the one after the last ";", are skipped.
			if (!sql.trim().equals("")) execute(sql);
		}
	}

	/**
	 * The field of the first matching row, or the default when there is none or the query fails,
	 * as it does before the table exists.
	 */
	public String getValueStr(String table, String field, String where, String Default) {
		try {
			// An empty where means no clause. The where text goes into the SQL as written, so
			// callers quote their own values.
			Cursor c = con.rawQuery("select " + field + " from " + table + (where.equals("") ? "" : " where " + where), null);
			try {
				if (c.moveToFirst() && !c.isNull(0)) return c.getString(0);
			} finally {
				c.close();
			}
		} catch (Exception e) {
		}
		return Default;
	}

	public int getValueInt(String table, String field, String where, int Default) {
		try {
			// The default is passed through as text, so a failed query parses back to it. A field
			// that is not a number also gives the default.
			return Integer.parseInt(getValueStr(table, field, where, Integer.toString(Default)));
		} catch (NumberFormatException e) {
			return Default;
		}
	}

	public int getCount(String table, String where) {
		// No matching rows gives "0" from the query. A missing table gives the default, which is
		// also 0.
		return getValueInt(table, "count(*)", where, 0);
	}
}
