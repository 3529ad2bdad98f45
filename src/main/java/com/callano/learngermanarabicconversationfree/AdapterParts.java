/*
 * Reads non-blank lines from a raw resource into the shared static Row array and serves them to a
 * list as rows with a label and an image. The constructor must fill Row before getView reads it.
 * Row is static, so a later adapter overwrites rows that an earlier one loaded.
 */
package com.callano.learngermanarabicconversationfree;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AdapterParts extends BaseAdapter {
	
	private class WordView {
		TextView textName;
		ImageView imageView;
	}
	
	/**
	 * This has 100 slots. A file with more non-blank lines throws in the constructor, and the
	 * catch leaves RowCount at 0.
	 */
	public static Global.TRow[] Row = new Global.TRow[100];
	private int RowCount = 0;
	private Activity activity;


	public AdapterParts(Activity act, String Type, int file) {
		String line;
		int index;
		InputStream inputFile = act.getResources().openRawResource(file);
		BufferedReader in = new BufferedReader(new InputStreamReader(inputFile));
		// Starting at -1 puts the first kept line in slot 0, so RowCount = index+1 equals the
		// number of kept lines.
		index=-1;
		try {
			
		  while ((line = in.readLine()) != null) 
		  {
			line = line.trim();
			if (line.equals("")) continue;
			
			index++;
			// The first line carries one leading character that is dropped
			if (index==0) line=line.substring(1, line.length());
			Row[index]=new Global.TRow(act, Type, line);
		  }
		  in.close();
		  this.activity = act;
		  RowCount = index+1;
		} catch (Exception e) {
		  e.printStackTrace();
	    }

	}

	@Override
	public int getCount() {
		return RowCount;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a row object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		
		LayoutInflater inflater = activity.getLayoutInflater();
		WordView holder;
		if (view == null) {
			holder = new WordView();
			view = inflater.inflate(R.layout.list_word, null);
			holder.textName = view.findViewById(R.id.textName);
			holder.imageView = view.findViewById(R.id.imageView);
			view.setTag(holder);
		} else holder = (WordView) view.getTag();
		
		if (Row[i]!=null) {
			holder.textName.setText(Row[i].LatinName);
			holder.textName.setTextColor(Color.BLACK);
			if (TypeApp.IsRight) {
			} else {
				holder.textName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}
			
			int identifier=0;
			if (Row[i].ID==0) {
				// Cycle through the seven default images part1..part7
				int partNumber=i+1; 
				while (partNumber>7) { partNumber=partNumber-7; }
				identifier=activity.getResources().getIdentifier("part" + Integer.toString(partNumber), "drawable", activity.getApplicationInfo().packageName);
			} else {
				identifier=Row[i].ID;
			}
			// getIdentifier returns 0 when no drawable matches, and a recycled view then keeps its
			// previous image.
			if (identifier!=0) holder.imageView.setImageResource(identifier);
		} else {
			holder.textName.setText("");
		}

		return view;
	}
	
}
