package com.dalvevex.arblanguage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An activity whose layouts are written in English and shown in the app's own language.
 */
public class ArbLangActivity extends Activity {

	public void setLayoutLang(ArbLang lang, LinearLayout layout) {
		setViewLang(lang, layout);
	}

	private void setViewLang(ArbLang lang, View view) {
		// TextView is tested first, so buttons and edit boxes are converted too. A converted text
		// is no longer in the English table, so it stays as it is.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			text.setText(lang.engToArb(text.getText().toString()));
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setViewLang(lang, group.getChildAt(i));
			}
		}
	}
}
