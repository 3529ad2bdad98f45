/*
 * Holds the app's settings in static fields, edits them on a screen and keeps them in
 * SharedPreferences named after the app_name string. Reload fills the statics from storage and the
 * screen displays them. finish calls Save, which copies the controls back and writes all five
 * values with SaveRegistry. StartApp counts its own calls to decide when to open the more-apps
 * list.
 */
package com.callano.learngermanarabicconversationfree;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.callano.arwstandard.ArwGlobal;
import com.dalvevex.arblanguage.ArbLangActivity;
import com.dalvevex.arbstandard.ArbInternet;

public class Setting extends ArbLangActivity {
    public static int IndexLang = 0;
    public static int Rate = 10;
    public static boolean IsAutoSpeak = true;
    public static boolean IsStartApp = true;
    public static int IndexMoreApp = 0;
    
	public static int IndexSize = 2;
	
	private CheckBox checkAutoSpeak;
	private ImageView imageBuy;
	
	private RadioButton radioFontSmall;
	private RadioButton radioFontMedium;
	private RadioButton radioFontLarge;
	
	private SeekBar seekRate;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
    	Global.SetLayoutLang(this,R.id.layoutSetting);
        checkAutoSpeak = findViewById(R.id.checkAutoSpeak);
        // The speech section is hidden when Global.IsSpeak is true.
        if (Global.IsSpeak) {
          findViewById(R.id.layoutSpeech).setVisibility(View.GONE);
        }
        imageBuy = findViewById(R.id.imageBuy);
        imageBuy.setOnClickListener(new buy_clicker());
        
        radioFontSmall = findViewById(R.id.radioFontSmall);
        radioFontMedium = findViewById(R.id.radioFontMedium);
        radioFontLarge = findViewById(R.id.radioFontLarge);
        
        seekRate = findViewById(R.id.seekRate);
        
        checkAutoSpeak.setChecked(IsAutoSpeak);
        radioFontSmall.setChecked(IndexSize == 0);
        radioFontMedium.setChecked(IndexSize == 1);
        radioFontLarge.setChecked(IndexSize == 2);
        
        seekRate.setProgress(Rate);
    }

	private class buy_clicker implements View.OnClickListener { 
		  @Override
	      public void onClick(View v) {
			  ArwGlobal.OpenMoreApp(Global.act);
	    	}	
	} 
	
    /**
     * Asks the system to install text-to-speech data; if nothing handles the action, the exception
     * is ignored.
     */
    public void clickDownloadSpeech(View v) {
    	try {
	    	Intent intent = new Intent();
	    	intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
	    	Global.act.startActivity(intent);
    	} catch (Exception e) {
    		
    	}
    }
    public void clickLearnSpeech(View v) {
    	ArbInternet.learnSpeech(this);
    }
    
	public static void Reload() {
    	// Each stored value falls back to the current static, so a first run keeps the defaults.
    	SharedPreferences myPrefs = Global.act.getSharedPreferences(Global.act.getString(R.string.app_name), Context.MODE_PRIVATE); 
    	Setting.IsAutoSpeak = myPrefs.getBoolean("IsAutoSpeak", Setting.IsAutoSpeak);
    	Setting.IndexSize = myPrefs.getInt("IndexSize", Setting.IndexSize);
    	Setting.Rate = myPrefs.getInt("Rate", Setting.Rate);
    	Setting.IsStartApp = myPrefs.getBoolean("IsStartApp", Setting.IsStartApp);
    	Setting.IndexMoreApp = myPrefs.getInt("IndexMoreApp", Setting.IndexMoreApp);
	}
	/**
	 * The text appearance of the phrase screens for IndexSize: 0 small, 1 medium, else large.
	 */
	public static int GetTextAppearance() {
		if (IndexSize == 0) return android.R.style.TextAppearance_Small;
		if (IndexSize == 1) return android.R.style.TextAppearance_Medium;
		return android.R.style.TextAppearance_Large;
	}

	/**
	 * Any size other than small or medium is saved as large (2); the method always returns true.
	 */
	public boolean Save() {
		Setting.IsAutoSpeak = checkAutoSpeak.isChecked();
		if (radioFontSmall.isChecked()) {Setting.IndexSize = 0;}
		else if (radioFontMedium.isChecked()) {Setting.IndexSize = 1;}
		else {Setting.IndexSize = 2;}
		Setting.Rate = seekRate.getProgress();
		SaveRegistry();
    	return true;
	}
	
	public static void SaveRegistry() {
	 	SharedPreferences myPrefs = Global.act.getSharedPreferences(Global.act.getString(R.string.app_name), Context.MODE_PRIVATE); 
    	SharedPreferences.Editor myEditor = myPrefs.edit();
    	myEditor.putBoolean("IsAutoSpeak", Setting.IsAutoSpeak);
    	myEditor.putInt("IndexSize", Setting.IndexSize);
    	myEditor.putInt("Rate", Setting.Rate);
    	myEditor.putBoolean("IsStartApp", Setting.IsStartApp);
    	myEditor.putInt("IndexMoreApp", Setting.IndexMoreApp);
    	// commit writes to storage synchronously before returning.
    	myEditor.commit();
	}

	/**
	 * The first call only clears IsStartApp. Each later call increments IndexMoreApp and opens the
	 * list on counts 1, 5, 10, 15 and so on, saving every time so that the count survives
	 * restarts.
	 */
	public static void StartApp() {
		 if (Setting.IsStartApp) { Setting.IsStartApp = false; SaveRegistry(); }
		 else { Setting.IndexMoreApp++;
			 if (Setting.IndexMoreApp == 1 || Setting.IndexMoreApp % 5 == 0) 
			 { Global.moreApps();}
			 SaveRegistry();
		 }
   	}
	
	public void finish() {
		// Saving here means that every way of leaving the screen keeps the edits.
		Save();
		super.finish();
	} 
    
}
