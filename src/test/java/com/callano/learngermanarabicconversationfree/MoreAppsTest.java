/*
 * Tests the dialog that lists other apps, which Main opens on its second start and Global.moreApps
 * opens on demand. A local HttpServer answers at the address set in the arbmoregames.url1 system
 * property. It records each request and answers posts to index.php according to their body, while
 * image paths get the launcher icon. Each list row holds up to three apps.
 */
package com.callano.learngermanarabicconversationfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbmoregames.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The "more apps" dialog: the packaged list when no server answers, else the server's list. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

	/**
	 * Waits for a dialog that contains the list view, since the list may only appear after
	 * background work.
	 */
	private static ListView moreAppsList() throws InterruptedException {
		TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
	}

	/**
	 * Each cell of a row holds one app box as its first child, and that box's textName is the
	 * app's name.
	 */
	private static String name(View row, int cell) {
		View box = ((android.view.ViewGroup) row.findViewById(cell)).getChildAt(0);
		return ((TextView) box.findViewById(R.id.textName)).getText().toString();
	}

	@Test
	public void secondStartShowsThePackagedListThreeToARow() throws Exception {
		// The first start shows no list; the restart is the second start, and that one opens the
		// list.
		TestApp.start();
		Main main = TestApp.restart();
		ListView list = moreAppsList();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Learn English Conversation", name(row, R.id.linearLayoutIn1));
		assertEquals("Learn French Arabic Conversation", name(row, R.id.linearLayoutIn2));
		assertEquals(View.VISIBLE, row.findViewById(R.id.linearLayout3).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.linearLayout4).getVisibility());
		ImageView picture = (ImageView) row.findViewById(R.id.imageView);
		// The first packaged app's picture comes from a drawable packaged with the app, not from
		// the network.
		assertEquals(R.drawable.learnenglishconversationfree, shadowOf(picture.getDrawable()).getCreatedFromResId());
		assertEquals("Learn French German Conversation", name(list.getAdapter().getView(2, null, list), R.id.linearLayoutIn3));

		row.findViewById(R.id.linearLayout).performClick();
		// Clicking the row's box opens the market page for the first app's package.
		assertEquals("market://details?id=com.callano.learnenglishconversationfree", shadowOf(main).getNextStartedActivity().getDataString());
		dialog.findViewById(R.id.buttonClose).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void serverListReplacesThePackagedOneAndIsKeptForTheMonth() throws Exception {
		List<String> asked = new ArrayList<>();
		String[] reply = {""};
		// Every image path is answered with the launcher icon's bytes, so the picture decodes to a
		// bitmap.
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ads/", exchange -> {
			String query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			// Posts to index.php are recorded by their body, such as "ty=version_code", and other
			// requests by their path, so the order of calls can be checked.
			asked.add(path.endsWith("index.php") ? query : path);
			byte[] body = path.startsWith("/ads/images/") ? png
					: (query.equals("ty=version_code") ? "versionCode=7\n" : reply[0]).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		String given = System.getProperty("arbmoregames.url1");
		// The server was given port 0, so the system picked a free port, and that port is read
		// back here; the old value is put back in finally.
		System.setProperty("arbmoregames.url1", "http://127.0.0.1:" + server.getAddress().getPort() + "/ads/index.php");
		try {
			TestApp.start();
			TestApp.restart();
			// A download that brings nothing keeps the packaged list and is fetched again next time.
			assertEquals(3, moreAppsList().getAdapter().getCount());
			// Two apps, one per line in the form name;package;, fill one row of three.
			reply[0] = "Server One;com.example.serverone;\nServer Two;com.example.servertwo;\n";
			// Clearing the recorded dialogs makes moreAppsList wait for the new dialog rather than
			// return the old one.
			ShadowDialog.reset();
			Global.moreApps();
			ListView list = moreAppsList();
			assertEquals(1, list.getAdapter().getCount());
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("Server One", name(row, R.id.linearLayoutIn1));
			assertEquals("Server Two", name(row, R.id.linearLayoutIn2));
			ImageView picture = (ImageView) row.findViewById(R.id.imageView);
			Drawable placeholder = picture.getDrawable();
			// The picture first shows a placeholder drawable, and the test waits until the
			// download replaces it.
			TestApp.waitFor(() -> picture.getDrawable() != placeholder);
			assertTrue(picture.getDrawable() instanceof BitmapDrawable);
			assertTrue(asked.contains("/ads/images/serverone"));
			// Each of the two downloads posted the version query first and the list query after
			// it.
			assertEquals(List.of("ty=version_code", "ty=rwabee", "ty=version_code", "ty=rwabee"), asked.subList(0, 4));

			ShadowDialog.reset();
			int calls = asked.size();
			Global.moreApps();
			list = moreAppsList();
			// The third opening sends no request at all, because the list kept from the second
			// download is used.
			assertEquals(calls, asked.size());
			assertEquals("Server One", name(list.getAdapter().getView(0, null, list), R.id.linearLayoutIn1));
		} finally {
			System.setProperty("arbmoregames.url1", given);
			// stop(0) closes the server without waiting for exchanges in progress.
			server.stop(0);
		}
	}
}
