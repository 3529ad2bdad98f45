/*
 * A typed fill-in-the-blank quiz screen. NewPuzzle draws one fragment with its row index and
 * blanks it out of that row's Name. An arrow tap checks the typed text against the fragment,
 * ignoring case. A correct answer is spoken and shown, and a new puzzle is dealt either way. A
 * self-rescheduling one-second timer counts elapsed time.
 */
package com.callano.learngermanarabicconversationfree;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbBaseAdmob;
import com.dalvevex.arbstandard.ArbDateTime;

import java.util.Timer;
import java.util.TimerTask;

public class Exam2 extends ArbBaseAdmob {
	
	private TextView textMaster;
	private EditText editName;
	private TextView textNumber;
	
	private int countPuzzle = 0;
	private int countCorrect = 0;
	private TextView textTimer;
	private int timer = 0;
	private int indexPuzzle=0;
	
	/**
	 * The hidden fragment the typed text must match. NewPuzzle replaces it each round.
	 */
	public String holdCurrent="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam2);
		super.startAdmob(TypeApp.adsID, R.id.layoutADS, true);
		
		textMaster = findViewById(R.id.textMaster);
		textNumber = findViewById(R.id.textNumber);
		textTimer = findViewById(R.id.textTimer);
		textTimer.setText("");
		editName = findViewById(R.id.editName);
		textMaster.setTextAppearance(Global.act, Setting.GetTextAppearance());
		
		ImageView image = findViewById(R.id.imageArrowRight);
		image.setOnClickListener(new menu_clicker());
		
		if (Global.RowCount>0) {
			StartTimer();
			NewPuzzle();
		}
		
	}
		
	public void ClickPuzzle() {
		try {
			// Both sides are uppercased, so 'tag' matches 'TAG'. Spaces are not trimmed, so ' tag'
			// fails.
			if (holdCurrent.toUpperCase().equals(editName.getText().toString().toUpperCase())) {
				Global.act.speakOut(Global.Row[indexPuzzle].Name);
				Global.ShowWord(this, indexPuzzle);
				countCorrect++;
			}
		} catch(Exception ex) {
			Global.MesErro(AwMessage.Mes003, ex.getMessage());
		}
		NewPuzzle();
	}

	public void NewPuzzle() {
		try {
			// Clears the previous answer before the next round.
			editName.setText("");
			String[] szName=new String[2];
			Global.GetRandomSentence(szName);
			indexPuzzle=Integer.parseInt(szName[0]);
			holdCurrent=szName[1];
			String szt = Global.Row[indexPuzzle].Name;
			szt = szt.replace(holdCurrent, "------");
			textMaster.setText(szt);
			countPuzzle++;
			// Shows puzzles dealt / correct answers, so after two correct submissions out of two
			// it reads 3/2.
			textNumber.setText(Integer.toString(countPuzzle) + "/" + Integer.toString(countCorrect));
		} catch(Exception ex) {
			Global.MesErro(AwMessage.Mes002, ex.getMessage());
		}
	}
	
	/**
	 * Each tick posts to the UI thread, adds a second, shows it and starts a fresh one-shot Timer.
	 * The chain stops once the activity is destroyed.
	 */
	public void StartTimer() {
		final Handler handler = new Handler();
		final Timer tickTimer = new Timer();
		TimerTask tickTask = new TimerTask() {
		    @Override
		    public void run() {
		        tickTimer.cancel();
		        handler.post(new Runnable() {
		            public void run() {
		            	if (isDestroyed()) return;
		            	timer++;
		            	textTimer.setText(ArbDateTime.converIntToTimer(timer));
			            StartTimer();
		            }
			    });
		    }
		};
		tickTimer.schedule (tickTask, 1000);

	}	

	@Override
    public void finish() {
       super.finish();
       Global.act.showAdmobThread();
    }
	
	private class menu_clicker implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Every arrow tap submits the current text, even an empty one, and then deals a new
			// puzzle.
			ClickPuzzle();
		}
	}
	
}
