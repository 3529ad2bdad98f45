/*
 * A three-choice fill-in-the-blank quiz screen. NewPuzzle draws three sentence fragments, picks
 * one at random as the answer, blanks it out of its row's Name in textMaster and shows all three
 * as choices. Taps go through menu_clicker to ClickPuzzle, which counts, speaks and shows the row
 * on a correct pick and always deals the next puzzle. A self-rescheduling one-second timer counts
 * elapsed time next to the puzzles/correct counter. Global.Row, Global.RowCount and Global.act
 * must be set before this screen opens.
 */
package com.callano.learngermanarabicconversationfree;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevex.arbactivity.ArbBaseAdmob;
import com.dalvevex.arbstandard.ArbDateTime;

import java.util.Timer;
import java.util.TimerTask;

public class Exam1 extends ArbBaseAdmob {

	private TextView textMaster;
	private TextView textName1;
	private TextView textName2;
	private TextView textName3;

	private TextView textNumber;
	private int countPuzzle = 0;
	private int countCorrect = 0;
	private TextView textTimer;
	private int timer = 0;
	
	/**
	 * These values are stored as view tags so one listener can tell which view was tapped.
	 */
	final private int Text1ID=0;
	final private int Text2ID=1;
	final private int Text3ID=2;
	final private int MasterID=3;
	
	/**
	 * indexCurrent is the Global.Row index of the answer, and rowCurrent is the choice (1 to 3)
	 * that holds it.
	 */
	private int indexCurrent=0;
	private int rowCurrent=0;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam1);
		super.startAdmob(TypeApp.adsID, R.id.layoutADS, true);
		
		textMaster = findViewById(R.id.textMaster);
		textMaster.setTag(MasterID);
		textMaster.setOnClickListener(new menu_clicker());
		
		textNumber = findViewById(R.id.textNumber);
		textTimer = findViewById(R.id.textTimer);
		textTimer.setText("");
		
		textName1 = findViewById(R.id.textName1);
		textName1.setOnClickListener(new menu_clicker());
		textName2 = findViewById(R.id.textName2);
		textName2.setOnClickListener(new menu_clicker());
		textName3 = findViewById(R.id.textName3);
		textName3.setOnClickListener(new menu_clicker());
		
		textName1.setTag(Text1ID);
		textName2.setTag(Text2ID);
		textName3.setTag(Text3ID);
		
		textMaster.setTextAppearance(Global.act, Setting.GetTextAppearance());
		textName1.setTextAppearance(Global.act, Setting.GetTextAppearance());
		textName2.setTextAppearance(Global.act, Setting.GetTextAppearance());
		textName3.setTextAppearance(Global.act, Setting.GetTextAppearance());
		
		// With no rows loaded, neither the timer nor a puzzle starts, and the views stay empty.
		if (Global.RowCount>0) {
			StartTimer();
			NewPuzzle();
		}
		
	}
		
	public void ClickPuzzle(int index) {
		if (rowCurrent==index) {
			countCorrect++;
			try {
				Global.act.speakOut(Global.Row[indexCurrent].Name);
				Global.ShowWord(this, indexCurrent);
			} catch(Exception ex) {
				Global.MesErro(AwMessage.Mes001, ex.getMessage());
			}
		}
		NewPuzzle();
	}

	public void NewPuzzle() {
		try {
			// Slot 0 is unused so that slots 1 to 3 match the choice numbers.
			String[] data = new String[4];
			String[] szName = new String[2];
			int index1;
			int index2;
			int index3;
			boolean isRedraw;
			
			// szName[0] holds a row index as text and szName[1] a fragment of that row. A bad
			// index fails in parseInt and lands in the catch.
			Global.GetRandomSentence(szName);
			index1=Integer.parseInt(szName[0]);
			data[1]=szName[1];
			
			Global.GetRandomSentence(szName);
			index2=Integer.parseInt(szName[0]);
			data[2]=szName[1];
			
			Global.GetRandomSentence(szName);
			index3=Integer.parseInt(szName[0]);
			data[3]=szName[1];
			
			// Any value other than 1 or 2 is treated as choice 3 below.
			rowCurrent=Global.GetRandom3();
			
			if (rowCurrent==1) {
				indexCurrent=index1;
			} else if (rowCurrent==2) {
				indexCurrent=index2;
			} else {
				indexCurrent=index3;
			}
			
			// Redraw the wrong choices until all three are distinct and non-empty
			isRedraw=true;
			while (isRedraw) {
				isRedraw=false;
				
				for (int ia=1; ia <= 3; ia++) {
					for (int ib=1; ib <= 3; ib++) {
						if (ia!=ib) {
							if (data[ia].equals(data[ib])) isRedraw=true;
						}
					}
				}
				
				for (int ia=1; ia <= 3; ia++) {
					if (data[ia].trim().equals("")) isRedraw=true;
				}
				
				if (isRedraw) {
					for (int ia=1; ia <= 3; ia++) {
						// Only the two slots other than rowCurrent are redrawn, so the answer's
						// text still matches indexCurrent.
						if (ia!=rowCurrent){
							Global.GetRandomSentence(szName);
							data[ia]=szName[1];
						}
					}
				}
				
				
				
			}
			
			// Only the answer's slot acts here. replace blanks every occurrence, so the answer 'b'
			// in 'a b c' shows 'a ------ c'.
			for (int ia=1; ia <= 3; ia++) {
				if (ia==rowCurrent) {
					String szt = Global.Row[indexCurrent].Name;
					szt = szt.replace(data[ia], "------");
					textMaster.setText(szt);
				}
			}	
			
			textName1.setText(data[1]);
			textName2.setText(data[2]);
			textName3.setText(data[3]);
					
			countPuzzle++;
			// Counts puzzles dealt before any answer, so it reads 1/0 after the first deal.
			textNumber.setText(Integer.toString(countPuzzle) + "/" + Integer.toString(countCorrect));
			
		} catch(Exception ex) {
			Global.MesErro(AwMessage.Mes002, ex.getMessage());
		}
	}
	
	/**
	 * Each tick schedules the next one on a new Timer one second later and posts to the UI thread;
	 * each Timer ends after its tick, and the chain stops once the activity is destroyed.
	 */
	public void StartTimer() {
		final Handler handler = new Handler();
		final Timer tickTimer = new Timer();
		TimerTask tickTask = new TimerTask() {
		    @Override
		    public void run() {
		        tickTimer.cancel();
		        // The post moves the view update and the rescheduling onto the handler's thread,
		        // which is the UI thread that onCreate ran on.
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
       // Asks Global.act to show its ad after this screen closes.
       Global.act.showAdmobThread();
    }
	
	private class menu_clicker implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			try {
				// This is the int tag set in onCreate. A tap on the master text shows the full row
				// name as a hint.
				int index = ((Integer) view.getTag()).intValue();
				if (index==Text1ID) {
					ClickPuzzle(1);
				} else if (index==Text2ID) {
					ClickPuzzle(2);
				} else if (index==Text3ID) {
					ClickPuzzle(3);
				} else if (index==MasterID) {
					Toast.makeText(Exam1.this, Global.Row[indexCurrent].Name, Toast.LENGTH_SHORT).show();
				}
			} catch(Exception ex) {
				Global.MesErro(AwMessage.Mes000, ex.getMessage());
			}
		}
	}	

	
}
