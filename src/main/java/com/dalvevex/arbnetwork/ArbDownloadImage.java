package com.dalvevex.arbnetwork;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Pictures fetched by name from a web folder: kept in the caller's cache and, with isSaveImage, as
 * a copy in a folder of the app's own.
 */
public class ArbDownloadImage {

	public static class TBitmapField {
		public String name;
		public Bitmap bitmap;
	}

	public boolean isSaveImage = true;
	private final Activity act;
	private final String url;
	private final File folder;

	public ArbDownloadImage(Activity act, String url, String folder, String packageName) {
		this.act = act;
		this.url = url;
		// getDir creates the folder when it is missing.
		this.folder = act.getDir(folder, Context.MODE_PRIVATE);
	}

	/**
	 * Shows the saved copy of the picture, if there is one.
	 */
	public boolean loadImageOffline(ImageView imageView, String name) {
		File file = new File(folder, name);
		Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
		if (bitmap == null) return false;
		imageView.setImageBitmap(bitmap);
		return true;
	}

	/**
	 * Shows the cached picture, or fetches it once off the UI thread into a free cache slot, then
	 * shows it and refreshes the adapter.
	 */
	public void getURLImage(TBitmapField[] cache, final ImageView imageView, final String name, final BaseAdapter adapter) {
		// Slots fill from the front, so the first null slot ends the search. It is also the slot
		// that gets taken.
		int free = 0;
		while (free < cache.length && cache[free] != null) {
			if (cache[free].name.equals(name)) {
				if (cache[free].bitmap != null) imageView.setImageBitmap(cache[free].bitmap);
				// A name whose fetch is running or has failed has no bitmap. Nothing is shown, and
				// it is not fetched again while this cache lives.
				return;
			}
			free++;
		}
		// With every slot taken, the picture is neither shown nor fetched.
		if (free == cache.length) return;
		final TBitmapField field = new TBitmapField();
		field.name = name;
		// The slot is taken before the thread starts, so repeated calls for the same name during
		// the fetch do not start a second download.
		cache[free] = field;
		new Thread() {
			public void run() {
				try {
					// The name is appended as is, so url must end with its separator.
					InputStream in = new URL(url + name).openStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) bytes.write(buffer, 0, n);
					in.close();
					field.bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
					// Bytes that do not decode as a picture are neither saved nor shown.
					if (field.bitmap == null) return;
					if (isSaveImage) {
						// The copy is named after the picture, which is the name loadImageOffline
						// looks for.
						FileOutputStream out = new FileOutputStream(new File(folder, name));
						bytes.writeTo(out);
						out.close();
					}
					// The views are touched only on the UI thread.
					act.runOnUiThread(new Runnable() {
						public void run() {
							imageView.setImageBitmap(field.bitmap);
							adapter.notifyDataSetChanged();
						}
					});
				} catch (Exception e) {
				}
			}
		}.start();
	}
}
