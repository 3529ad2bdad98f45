/*
 * An activity that loads one raw text resource, named by Part.GUID, into an array of Global.TRow
 * entries and shows them one at a time. onCreate resolves the resource and calls ShowWord(String,
 * int), which fills Row and RowCount and then calls ShowWord() for the first entry. Left and right
 * arrows move Index, and StateArraw hides each arrow at its end of the list. A speaker image, or
 * the auto-speak setting, reads the current Name aloud.
 */
package com.callano.learngermanarabicconversationfree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevex.arbactivity.ArbBaseAdmob;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Shows one word list at a time; Part must be set before the activity starts, since onCreate reads
 * Part.LatinName and Part.GUID at once. Android recreates the screen without it after the process
 * was killed, and then the app starts again from Main, which fills the shared state.
 */
public class Words extends ArbBaseAdmob {
	public static Global.TRow Part;
	/**
	 * Fixed capacity of 5000 entries, filled from index 0 by ShowWord(String, int). Only the first
	 * RowCount entries are set; the rest stay null.
	 */
	public Global.TRow[] Row = new Global.TRow[5000];
	public int RowCount = 0;
	public int Index = 0;
	/**
	 * Tag values for the three clickable images; menu_clicker compares each clicked view's tag
	 * with these to choose the action.
	 */
	private final int LeftID = 0;
	private final int RightID = 1;
	private final int SpeakID = 2;


	private ImageView ImageArrowLeft;
	private ImageView ImageArrowRight;
	private TextView textTitle;
	private TextView textName;
	private TextView textArabic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Part == null) {
			// CLEAR_TASK with NEW_TASK drops the back stack so Main starts fresh. The return keeps
			// the rest of onCreate from reading Part.
			startActivity(new Intent(this, Main.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			finish();
			return;
		}
		setContentView(R.layout.words);
		
		startAdmob(TypeApp.adsID, R.id.layoutADS, true);


		ImageArrowLeft = findViewById(R.id.imageArrowLeft);
		ImageArrowLeft.setTag(LeftID);
		ImageArrowLeft.setOnClickListener(new menu_clicker());

		ImageArrowRight = findViewById(R.id.imageArrowRight);
		ImageArrowRight.setTag(RightID);
		ImageArrowRight.setOnClickListener(new menu_clicker());

		textTitle = findViewById(R.id.textTitle);
		textTitle.setText(Part.LatinName);

		textName = findViewById(R.id.textName);
		textArabic = findViewById(R.id.textArabic);
		
		textName.setTextAppearance(Global.act, Setting.GetTextAppearance());
		textArabic.setTextAppearance(Global.act, Setting.GetTextAppearance());

		ImageView imageSpeak = findViewById(R.id.imageSpeak);
		imageSpeak.setTag(SpeakID);
		imageSpeak.setOnClickListener(new menu_clicker());

		// The code treats 0 as no raw resource found for the GUID; then only a toast with the GUID
		// appears and no rows are loaded.
		int id = Global.TextToID(this, "", Part.GUID, "raw");
		if (id != 0) {
			ShowWord(Part.GUID, id);
		} else {
			Toast.makeText(this, Part.GUID, Toast.LENGTH_SHORT).show();
		}

	}

	public void ShowWord(String part, int id) {
		String word;
		// Starts at -1 so the first accepted line gets index 0. Lines that are blank or rejected
		// by CheckShow do not advance it. Example: lines "", "#A", "B", both accepted, give
		// Row[0]=A (first character dropped), Row[1]=B and RowCount 2.
		int count = -1;
		InputStream inputStream = getResources().openRawResource(id);
		BufferedReader buffere = new BufferedReader(new InputStreamReader(inputStream));
		try {

			while ((word = buffere.readLine()) != null) {

				word = word.trim();
				if (word.equals("") == false) {
					if (Global.CheckShow(word) == true) {
						count++;
						// the first line starts with a leading marker character
						if (count == 0) {
							word = word.substring(1, word.length());
						}

						Row[count] = new Global.TRow(this, part, word);
					}
				}

			}
			buffere.close();
			RowCount = count + 1;
			Index=0;
			// The first entry is shown only after the whole resource has been read. Any exception
			// while reading is printed, and nothing is displayed.
			ShowWord();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void ShowWord() {
		textName.setText(Row[Index].Name);
		// The second text view receives the row's LatinName, not a separate Arabic field.
		textArabic.setText(Row[Index].LatinName);
		if (Setting.IsAutoSpeak==true) Speak();	
		StateArraw();
	}
	
	/**
	 * Example with RowCount 3: at Index 0 the left arrow is hidden and the right arrow is shown;
	 * at Index 2 the right arrow is hidden.
	 */
	public void StateArraw() {
		if (Index != 0) {
			ImageArrowLeft.setVisibility(View.VISIBLE);
		} else {
			ImageArrowLeft.setVisibility(View.INVISIBLE);
		}

		if (RowCount > Index + 1) {
			ImageArrowRight.setVisibility(View.VISIBLE);
		} else {
			ImageArrowRight.setVisibility(View.INVISIBLE);
		}
	}

	public void Speak() {
		Global.act.speakOut(Row[Index].Name);

	}

	private class menu_clicker implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = (Integer) v.getTag();
			if (id == LeftID) {
				// The bounds checks repeat the arrow visibility rule, so a click at either end
				// changes nothing.
				if (Index > 0) {
					Index--;
					ShowWord();
				}
			} else if (id == RightID) {
				if (Index < RowCount - 1) {
					Index++;
					ShowWord();
				}
			} else if (id == SpeakID) {
				Speak();
			}
		}
	}

}
