/*
 * Keeps a list of other apps in a local SQLite database, refreshes it from one of two servers at
 * most once a month, and shows it in a full-screen dialog. The constructor opens the database,
 * running the bundled table script when the stored schema version differs, and only then calls
 * syncText. syncText either shows the cached list at once, or runs executeSyncText and then
 * showAds on a background thread. executeSyncText picks a server with checkURL, rewrites the ads
 * table when the server's version code changed, and records the month with lastDate. Progress and
 * error notes are appended to the static mes string.
 */
package com.dalvevex.arbmoregames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dalvevex.arbstandard.ArbSQLiteDB;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class ArbMoreOnline {

	/**
	 * Set by openConnection; every other database method uses it, so the constructor calls
	 * syncText only after the open succeeds.
	 */
	private ArbSQLiteDB con;

	/**
	 * Tried in order by checkURL; the second server is used only when the first gives no version
	 * code. The settings arbmoregames.url1 and arbmoregames.url2 replace the given addresses.
	 */
	private final String url1 = System.getProperty("arbmoregames.url1", "http://server-one.example/ads/index.php");
	private final String url2 = System.getProperty("arbmoregames.url2", "http://server-two.example/ads/index.php");

	/**
	 * Separator for response lines; getURL ends every line it reads with it, so the last line of a
	 * response is parsed too.
	 */
	private final String codeLine = "\n";
	/**
	 * Prefixes for error notes in mes: 000 for request failures in getURL, 001 for parse or store
	 * failures in executeSyncText, 002 for the sync thread.
	 */
	private final String mes000 = "UpNet000";
	private final String mes001 = "UpNet001";
	private final String mes002 = "UpNet002";

	public static String mes = "";
	private String adsFile = "";
	private String versionCode = "";
	public String connectionURL = "";

	private Activity act;

	public ArbMoreOnline(Activity activity, String ads) {
		act = activity;
		adsFile = ads;
		// The name is sent to the server as the ty parameter.
		if (adsFile.equals(""))
			adsFile = "general";
		if (openConnection(activity) == true) {
			syncText();
		}
	}

	private void deleteValue(String key) {
		String sql = " delete from options where key = '" + key + "'";
		con.execute(sql);
	}

	/**
	 * Deleting first keeps at most one row per key. Quotes in the value are doubled; the key is
	 * inserted as given.
	 */
	private void setValue(String key, String value) {
		deleteValue(key);
		String sql = " insert into options ( key, Name) values ('" + key + "' , '" + value.replace("'", "''") + "')";
		con.execute(sql);
	}

	private void setValueInt(String key, int value) {
		setValue(key, Integer.toString(value));
	}

	public String getStr(String key, String Default) {
		return con.getValueStr("Options", "Name", "key = '" + key + "'", Default);
	}

	private int getInt(String key, int Default) {
		return con.getValueInt("Options", "Name", "key = '" + key + "'", Default);
	}

	private boolean openConnection(Activity activity) {
		try {
			con = new ArbSQLiteDB(activity, "ads");
			if (con.open()) {
				// Schema version: when the stored value differs, including the empty default on
				// first run, the table script runs and the new version is saved.
				String version = "03";
				String v = getStr("Version", "");
				if (!(v.equals(version))) {
					con.executeFile(R.raw.arb_tables_ads);
					setValue("Version", version);
				}

				return true;
			} else
				return false;
		} catch (Exception e) {
			// Any failure here reports false, and the constructor then skips syncing.
			return false;
		}

	}

	/**
	 * Each line of the bundled list reads "name;package;...". Example: "Chess;org.demo.chess;x"
	 * inserts name Chess, package org.demo.chess and image chess. A package with fewer than two
	 * dots, such as "a.b", is used whole as the image name. A line with fewer than two semicolons
	 * makes substring throw, and the catch ends the import at that line.
	 */
	public void addMoreOffline() {
		String word;
		InputStream inputStream = act.getResources().openRawResource(R.raw.arb_more_games);
		BufferedReader buffere = new BufferedReader(new InputStreamReader(inputStream));
		try {
			String packageName = act.getPackageName();
			while ((word = buffere.readLine()) != null) {

				word = word.trim();
				if (word.equals("") == false && word.indexOf(packageName) < 0) {

					int index = word.indexOf(";");
					String name = word.substring(0, index);
					String part = word.substring(index + 1, word.length());
					index = part.indexOf(";");
					String package1 = part.substring(0, index);
					// image name is the package name after its second dot
					String images = package1.substring(package1.indexOf(".", package1.indexOf(".") + 1) + 1, package1.length());

					String sql = " insert into ads " + " (Package, Name, Images) " + " values " + " ('" + package1 + "', '" + name + "', '" + images + "') ";

					con.execute(sql);
				}

			}
			buffere.close();
		} catch (Exception e) {

		}
	}

	public void showAds() {

		addMes(connectionURL);

		// The bundled list is used only when the table is empty, so downloaded entries are never
		// mixed with it.
		if (con.getCount("ads", "") == 0) {
			addMoreOffline();
		}

		// Checked again after the fallback; if the table is still empty, no dialog appears.
		if (con.getCount("ads", "") != 0)
			try {
				// showAds may run on the sync thread, so the dialog is built on the UI thread.
				act.runOnUiThread(new Runnable() {
					@SuppressLint("InlinedApi")
					public void run() {

						final Dialog dialog = new Dialog(act, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
						dialog.setContentView(R.layout.arb_more_games);
						dialog.setTitle("More App");

						Button buttonClose = dialog.findViewById(R.id.buttonClose);
						buttonClose.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

						dialog.setCanceledOnTouchOutside(true);
						ListView listView = dialog.findViewById(R.id.listView);
						// A new adapter per dialog reads the table afresh.
						listView.setAdapter(new ArbAdapterOnline(listView, con, act, connectionURL));
						dialog.show();
					}
				});
			} catch (Exception e) {

			}
	}

	private void addMes(String message) {
		mes += "\n" + message + "\n";
	}

	private void addMes(String id, String message) {
		mes += "\n" + id + ":" + message + "\n";
	}

	private String getURL(String connectionURL, String parameters) {
		return getURL(connectionURL,parameters,0);
	}
	
	/**
	 * Sends a form-encoded POST and returns each response line, trimmed, followed by a newline.
	 * The timeout applies only to connecting, and 0 keeps the default. On failure it records
	 * mes000 and returns whatever was read, which is "" if the connection failed.
	 */
	private String getURL(String connectionURL, String parameters, int timeout) {
		String res = "";
		try {

			URL url = new URL(connectionURL);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			if (timeout>0) connection.setConnectTimeout(timeout);
			
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestMethod("POST");

			OutputStreamWriter request = new OutputStreamWriter(connection.getOutputStream());

			if (parameters.equals("") == false)
				request.write(parameters);
			request.flush();
			request.close();

			InputStreamReader isr = new InputStreamReader(connection.getInputStream());
			BufferedReader reader = new BufferedReader(isr);

			String line = null;
			while ((line = reader.readLine()) != null) {
				res += line.trim() + "\n";
			}
			isr.close();
			reader.close();

		} catch (Exception e) {
			addMes(mes000, e.getMessage());
		}
		return res;
	}

	private void syncText() {
		Calendar c = Calendar.getInstance();
		final int year = c.get(Calendar.YEAR);
		final int month = c.get(Calendar.MONTH);

		// the ad list is refreshed from the server at most once a month
		if (getInt("YEAR", 0) == year
				&& getInt("MONTH", 0) == month && (getStr("connectionURL", "").equals("") == false)) {
			connectionURL = getStr("connectionURL", "");
			showAds();
		} else {
			// The progress dialog is shown on the calling thread, and the network work runs on a
			// new thread so that thread is not blocked.
			final ProgressDialog dialog = ProgressDialog.show(act, "", "Loading. Please wait...", true);

			Thread th = new Thread() {
				public void run() {
					try {
						executeSyncText();
						showAds();
						dialog.cancel();
					} catch (Exception e) {
						addMes(mes002, e.getMessage());
					}
				}
			};
			th.start();
		}
	}

	protected void showMes(String s) {
		addMes(s);
	}

	protected void checkURL() {

		// Server 1 gets a 3-second connect timeout and server 2 gets 5 seconds. A reply counts
		// only if it contains "versionCode"; the whole reply is kept as versionCode. "ERROR" makes
		// checkConnection report no server.
		String parameters = "ty=version_code";

		showMes("Check Server 1");

		versionCode = getURL(url1, parameters, 3000);
		if (versionCode.indexOf("versionCode") >= 0) {
			connectionURL = url1;
		} else {
			showMes("Check Server 2");
			versionCode = getURL(url2, parameters, 5000);
			if (versionCode.indexOf("versionCode") >= 0) {
				connectionURL = url2;
			} else {
				showMes("Server communication error");
				connectionURL = "ERROR";
			}

		}

	}

	private boolean checkConnection() {
		if (connectionURL.equals("") || connectionURL.equals("ERROR"))
			return false;
		else
			return true;

	}

	private void executeSyncText() {
		addMes("executeSyncText00");

		// On this path nothing has filled connectionURL yet, so checkURL runs and sets both it and
		// versionCode.
		if (connectionURL.equals("")) {
			checkURL();
		}
		addMes("executeSyncText01");

		if (checkConnection() == true) {
			addMes("executeSyncText02");

			String v = getStr("versionCode", "");
			// An unchanged version code keeps the stored table and only renews the recorded month.
			if (v.equals(versionCode)) {
				lastDate();
			} else {
				addMes("executeSyncText03");

				try {

					boolean isEnableSave = false;

					String code = getURL(connectionURL, "ty=" + adsFile);
					addMes("code: " + code);

					// An empty reply leaves the table untouched and records no date, so the next
					// start tries again.
					if (code.trim().equals("") == false) {

						// The table is cleared before parsing. A reply of "NONE" leaves it empty,
						// and the month is still recorded.
						String sql = "delete from ads";
						con.execute(sql);

						if (code.trim().equals("NONE") == false) {

							// Blank lines are skipped; text after the last newline is not parsed.
							while (code.indexOf(codeLine) >= 0) {

								int i = code.indexOf(codeLine);
								String line = code.substring(0, i);
								code = code.substring(i + codeLine.length(), code.length());

								if (line.equals("") == false) {

									String package1 = "";
									String name = "";

									// each line is "name;package;..."
									int index = 0;
									// Only fields followed by a semicolon are read, so a line
									// needs a trailing ';' after the package. Example:
									// "Chess;org.demo.chess;" gives name Chess and package
									// org.demo.chess, but "Chess;org.demo.chess" leaves the
									// package empty and the line is skipped.
									while (line.indexOf(";") >= 0) {
										int i1 = line.indexOf(";");
										String part = line.substring(0, i1);
										line = line.substring(i1 + 1, line.length());
										index++;
										switch (index) {
										case 1:
											name = part;
											break;
										case 2:
											package1 = part;
											break;
										}
									}

									if (package1.equals("") == false) {

										String images = package1.substring(package1.indexOf(".", package1.indexOf(".") + 1) + 1, package1.length());

										sql = " insert into ads " + " (Package, Name, Images) " + " values " + " ('" + package1.replace("'", "''") + "', '" + name.replace("'", "''") + "', '" + images.replace("'", "''") + "') ";
										con.execute(sql);

										isEnableSave = true;
									}
								}
							}

							// The month is recorded only if at least one entry was stored;
							// otherwise the next start downloads again.
							if (isEnableSave)
								lastDate();
						} else {

							lastDate();
						}
					}
				} catch (Exception e) {
					addMes(mes001, e.getMessage());
				}
			}
		}
	}

	/**
	 * Records the server, its version code and the current month so that syncText skips the server
	 * until the month changes.
	 */
	private void lastDate() {
		addMes("lastDate");
		// Saved so the next sync can compare it with the server's reply in executeSyncText.
		setValue("versionCode", versionCode);
		Calendar c = Calendar.getInstance();
		final int year = c.get(Calendar.YEAR);
		final int month = c.get(Calendar.MONTH);

		setValue("connectionURL", connectionURL);
		setValueInt("YEAR", year);
		setValueInt("MONTH", month);
	}
}
