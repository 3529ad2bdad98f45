/*
 * A list adapter that lays out other apps as a grid, with columnCount boxes on each list row. The
 * constructor reads the ads table through the given database connection and skips this app's own
 * package. It also pads the array so the last row is full. getView builds each row view once or
 * reuses it, and setBoxInfo fills each box with a name and a bundled drawable or a downloaded
 * image. Clicking a box opens the store details page for that box's package.
 */
package com.dalvevex.arbmoregames;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbnetwork.ArbDownloadImage;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbSQLiteDB;

public class ArbAdapterOnline extends BaseAdapter {
	/**
	 * One ad entry. ImageID1 holds the bundled drawable found for ImageName; 0 means none, and
	 * setBoxInfo then loads the image from the server instead.
	 */
	private class TRow {
		public String Package = "";
		public String Name = "";
		public int ImageID1 = 0;
		public String ImageName = "";
	}

	private class ads_click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The tag is the entry's index in Row, or -1 for an empty box, which ignores clicks.
			int pos = (Integer) v.getTag();
			if (pos >= 0) {
				String url = "market://details?id=" + Row[pos].Package;
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				act.startActivity(marketIntent);
			}
		}
	}

	private class BoxAds {
		ImageView imageView;
		LinearLayout linearLayout;
		LinearLayout linearIn;
		TextView textName;
	}

	/**
	 * Stored as the tag of an inflated row view so that a recycled view gets its boxes back. Only
	 * the first columnCount boxes are created, up to four.
	 */
	private class RowAds {
		BoxAds ads1;
		BoxAds ads2;
		BoxAds ads3;
		BoxAds ads4;
	}

	public static int columnCount = 2;

	private int rowCount = 0;
	/**
	 * Static, shared by all instances; each constructor sizes it to the ads table plus the padding
	 * that it adds.
	 */
	public static TRow[] Row = new TRow[100];
	private String connectionURL = "";
	private ArbDownloadImage.TBitmapField[] bmpField;
	private ArbDownloadImage downloadImage = null;
	private String imageURL = "";

	private Activity act;

	public ArbAdapterOnline(ListView listView, ArbSQLiteDB con, Activity activity, String url) {
		connectionURL = url;
		act = activity;
		try {
			String packageName = act.getPackageName();
			int i = -1;
			String sql = " select ID, Package, Name, Images from ads";
			Cursor c = con.con.rawQuery(sql, null);
			// Sized to the table's row count plus one full row, so the padding always fits even
			// when no entry is filtered out.
			Row = new TRow[c.getCount() + columnCount];
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				// A row whose package contains this app's package name is skipped, so the app
				// never lists itself.
				if (c.getString(c.getColumnIndex("Package")).indexOf(packageName) < 0) {
					i++;
					Row[i] = new TRow();
					Row[i].Name = c.getString(c.getColumnIndex("Name"));
					Row[i].Package = c.getString(c.getColumnIndex("Package"));
					Row[i].ImageName = c.getString(c.getColumnIndex("Images"));
					Row[i].ImageID1 = ArbFile.getDrawableID(act, c.getString(c.getColumnIndex("Images")));
				}
				c.moveToNext();
			}
			c.close();

			int index=-1;
			
			// i becomes the number of kept entries, and rowCount is that number divided by
			// columnCount, rounded up. Example with 5 entries and 2 columns: 5/2=2, 4<5 gives 3
			// rows, then the loop copies Row[0] into Row[5]. With no entries, rowCount is 0 and
			// the list is empty.
			i++;
			rowCount = i / columnCount;
			if (rowCount * columnCount < i)
				rowCount++;
			
			// fill the last row by repeating entries from the start
			while (rowCount * columnCount > i) {
				index++;
				Row[i] = Row[index];
				i++;
			}
		} catch (Exception e) {
		}

	}

	@Override
	public int getCount() {
		return rowCount;

	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not an ad entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private BoxAds getBoxAds() {
		BoxAds box = new BoxAds();
		LayoutInflater in = act.getLayoutInflater();
		View convertView = in.inflate(R.layout.arb_row_games, null);

		box.linearLayout = convertView.findViewById(R.id.linearLayout);
		box.textName = convertView.findViewById(R.id.textName);
		box.imageView = convertView.findViewById(R.id.imageView);

		return box;
	}

	/**
	 * A null row gives a blank box with the launcher icon and tag -1. getView passes Row[pos] as
	 * row, so the image lookups below read the same entry.
	 */
	public void setBoxInfo(BoxAds box, TRow row, int pos) {

		if (row != null) {
			box.textName.setText(row.Name);
			box.linearLayout.setTag(pos);
			box.linearLayout.setOnClickListener(new ads_click());
			box.linearLayout.setBackgroundResource(R.drawable.arb_but_more);

			if (Row[pos].ImageID1 != 0) {
				box.imageView.setImageResource(Row[pos].ImageID1);
			} else {
				getURLImage(box.imageView, Row[pos].ImageName, this);
			}

		} else {
			box.textName.setText("");
			box.imageView.setImageResource(R.drawable.ic_launcher);

			box.linearLayout.setTag(-1);
			box.linearLayout.setOnClickListener(new ads_click());
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater in = act.getLayoutInflater();
		RowAds v;
		if (convertView == null) {
			v = new RowAds();

			convertView = in.inflate(R.layout.arb_box_games, null);
			v.ads1 = getBoxAds();
			v.ads1.linearIn = convertView.findViewById(R.id.linearLayoutIn1);
			v.ads1.linearIn.addView(v.ads1.linearLayout);

			if (columnCount >= 2) {
				v.ads2 = getBoxAds();
				v.ads2.linearIn = convertView.findViewById(R.id.linearLayoutIn2);
				v.ads2.linearIn.addView(v.ads2.linearLayout);
				convertView.findViewById(R.id.linearLayout2).setVisibility(View.VISIBLE);

			}

			if (columnCount >= 3) {
				v.ads3 = getBoxAds();
				v.ads3.linearIn = convertView.findViewById(R.id.linearLayoutIn3);
				v.ads3.linearIn.addView(v.ads3.linearLayout);
				convertView.findViewById(R.id.linearLayout3).setVisibility(View.VISIBLE);
			}

			if (columnCount >= 4) {
				v.ads4 = getBoxAds();
				v.ads4.linearIn = convertView.findViewById(R.id.linearLayoutIn4);
				v.ads4.linearIn.addView(v.ads4.linearLayout);
				convertView.findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
			}

			convertView.setTag(v);
		} else {
			v = (RowAds) convertView.getTag();
		}

		// The first cell of a list row is position times columnCount; with 2 columns, list
		// position 1 shows cells 2 and 3.
		int pos = position * columnCount;
		setBoxInfo(v.ads1, Row[pos], pos);

		if (columnCount >= 2) {
			setBoxInfo(v.ads2, Row[pos + 1], pos + 1);
		}

		if (columnCount >= 3) {
			setBoxInfo(v.ads3, Row[pos + 2], pos + 2);
		}

		if (columnCount >= 4) {
			setBoxInfo(v.ads4, Row[pos + 3], pos + 3);
		}

		return convertView;
	}

	/**
	 * Creates the downloader on first use, with a 100-slot bitmap array, and does not save the
	 * images. The image folder is built by replacing "/index.php" with "/images/" in the server
	 * URL. A cached copy is tried first; otherwise the download is given the adapter, which it
	 * receives alongside the view.
	 */
	private void getURLImage(ImageView iv, String id, BaseAdapter adapter) {
		try {
			if (downloadImage == null) {
				bmpField = new ArbDownloadImage.TBitmapField[100];

				imageURL = connectionURL.replace("/index.php", "/images/");
				downloadImage = new ArbDownloadImage(act, imageURL, "ADS", act.getPackageName());
				downloadImage.isSaveImage = false;
			}

			if (downloadImage.loadImageOffline(iv, id) == false) {
				downloadImage.getURLImage(bmpField, iv, id, adapter);
			}
		} catch (Exception e) {
		}

	}
}
