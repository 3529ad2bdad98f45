/*
 * Loads the phrase list from raw resources into a static table of TRow entries and serves it to
 * the screens. GetWordAll reads the group file, which names one raw resource per part, and
 * AddGroupWord turns each kept line of a part into a TRow. Each TRow builds its display texts
 * through TextToName and the shared ArbLang, which LoadFileLang loads on first need from raw
 * tables chosen by TypeApp.IndexLangApp. The state is static and shared (Row, RowCount, lang, the
 * hide list and the open word dialog), so TypeApp must be configured before loading, and the
 * random pickers and ShowWord expect Row to be filled.
 */
package com.callano.learngermanarabicconversationfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevex.arblanguage.ArbLang;
import com.dalvevex.arblanguage.ArbLangActivity;
import com.dalvevex.arbmoregames.ArbAdapterOnline;
import com.dalvevex.arbmoregames.ArbMoreOnline;
import com.dalvevex.arbstandard.ArbGlobal;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

public class Global {

	/**
	 * The main activity, used as the context for MesErro toasts, moreApps and Setting's
	 * preferences; it must be assigned before any of those run.
	 */
	public static Main act;
	/**
	 * Shared translation tables; null until LoadFileLang runs, which the first TRow built
	 * triggers.
	 */
	public static ArbLang lang;
	/**
	 * One phrase: GUID keeps the raw line, Name and LatinName the two display texts, Part the
	 * resource it came from, and ID a drawable id or 0.
	 */
	public static class TRow {
        public TRow (Context context, String part, String word) {
        	GUID = word;
        	// Drawable named part_word; for example, part greet and word good-morning look up
        	// greet_good_morning, giving 0 when absent.
        	ID = TextToID(context, part, word, "drawable");
        	Name =  Global.TextToName(word);
        	String temp = Global.TextToName(word);
        	// Loads the tables once, on the first row built.
        	if (lang == null) {LoadFileLang(context);}
        	if (lang != null) {
        		// Indexes 8 and 9 run both lookups through TextToName; 5, 6 and 10 leave the
        		// engToArb result unformatted; 4 and 7 keep the English as LatinName; 2 and 3
        		// change only LatinName, so Name stays English.
        		if (TypeApp.IndexLangApp == 8 || TypeApp.IndexLangApp == 9) {
	        	    LatinName = TextToName(lang.engToArb(temp)); 
	        	    Name = TextToName(lang.engToLat(temp));
        		}
	        	else if (TypeApp.IndexLangApp == 5 || TypeApp.IndexLangApp == 6 || TypeApp.IndexLangApp == 10) {
	        	    LatinName = lang.engToArb(temp); 
	        	    Name = TextToName(lang.engToLat(temp));
	        	}
	        	else if (TypeApp.IndexLangApp == 4 || TypeApp.IndexLangApp == 7) {
	        		LatinName = temp;
	        	    Name = TextToName(lang.engToLat(temp));
	        	}
	        	else if (TypeApp.IndexLangApp == 2 || TypeApp.IndexLangApp == 3) {
	        	   LatinName = TextToName(lang.engToLat(temp));
         		}
	        	else {
	        		// Index 1 translates the already formatted Name; any other index, including 0,
	        		// shows the same text in both fields.
	        		if (TypeApp.IndexLangApp == 1) {LatinName =  lang.engToArb(Name);}
	        		else {LatinName = Name;}
	        	}
        	}     
        	Part = part;
        }
       public String GUID = "";
       public String Name = "";
       public String LatinName = "";
       public String Part = "";
       public int ID = 0;
    }

	/**
	 * When true, Setting hides its speech section.
	 */
	public static boolean IsSpeak = false;
	/**
	 * Fixed capacity of 5000 rows, filled from index 0 upward by AddGroupWord.
	 */
	public static TRow[] Row = new TRow[5000];
	/**
	 * -1 means not yet loaded; while loading it holds the last filled index, and after GetWordAll
	 * it holds the row count.
	 */
	public static int RowCount = -1;

    /**
     * Latest dialog from ShowWord; Word_clicker dismisses whichever one it holds.
     */
    private static Dialog dialogWord;

	/**
	 * getIdentifier gives 0 for a missing name, and an index with no branch (such as 0) leaves all
	 * three ids at 0. Indexes 3 and 4 load the same pair, and for 8 and 9 the second slot holds
	 * lang_de or lang_fr rather than lang_ar.
	 */
	public static void LoadFileLang(Context context) {
		lang = new ArbLang(context);
		int indexEng = 0;
		int indexArb = 0;
		int indexLatin = 0;
		if (TypeApp.IndexLangApp == 1)			{
			indexEng = context.getResources().getIdentifier("lang_en", "raw",context.getApplicationInfo().packageName);
			indexArb = context.getResources().getIdentifier("lang_ar", "raw",context.getApplicationInfo().packageName);
		}
		else if (TypeApp.IndexLangApp == 2)		{
			indexEng = context.getResources().getIdentifier("lang_en", "raw",context.getApplicationInfo().packageName);
			indexLatin = context.getResources().getIdentifier("lang_fr", "raw",context.getApplicationInfo().packageName);
		}
		else if (TypeApp.IndexLangApp == 3)		{
			indexEng = context.getResources().getIdentifier("lang_en", "raw",context.getApplicationInfo().packageName);
			indexLatin = context.getResources().getIdentifier("lang_de", "raw",context.getApplicationInfo().packageName);
		}
		else if (TypeApp.IndexLangApp == 4)		{
			indexEng = context.getResources().getIdentifier("lang_en", "raw",context.getApplicationInfo().packageName);
			indexLatin = context.getResources().getIdentifier("lang_de", "raw",context.getApplicationInfo().packageName);
		}
		else if (TypeApp.IndexLangApp == 5)		{
			indexEng = context.getResources().getIdentifier("lang_en", "raw",context.getApplicationInfo().packageName);
			indexArb = context.getResources().getIdentifier("lang_ar", "raw",context.getApplicationInfo().packageName);
			indexLatin = context.getResources().getIdentifier("lang_de", "raw",context.getApplicationInfo().packageName);
		}
		else if (TypeApp.IndexLangApp == 6)		{
			indexEng = context.getResources().getIdentifier("lang_en", "raw",context.getApplicationInfo().packageName);
			indexArb = context.getResources().getIdentifier("lang_ar", "raw",context.getApplicationInfo().packageName);
			indexLatin = context.getResources().getIdentifier("lang_fr", "raw",context.getApplicationInfo().packageName);
		}
		else if (TypeApp.IndexLangApp == 7)		{
			indexEng = context.getResources().getIdentifier("lang_en", "raw",context.getApplicationInfo().packageName);
			indexLatin = context.getResources().getIdentifier("lang_fr", "raw",context.getApplicationInfo().packageName);
		}
		else if (TypeApp.IndexLangApp == 8)		{
			indexEng = context.getResources().getIdentifier("lang_en", "raw",context.getApplicationInfo().packageName);
			indexArb = context.getResources().getIdentifier("lang_de", "raw",context.getApplicationInfo().packageName);
			indexLatin = context.getResources().getIdentifier("lang_fr", "raw",context.getApplicationInfo().packageName);
		}
		else if (TypeApp.IndexLangApp == 9)		{
			indexEng = context.getResources().getIdentifier("lang_en", "raw",context.getApplicationInfo().packageName);
			indexArb = context.getResources().getIdentifier("lang_fr", "raw",context.getApplicationInfo().packageName);
			indexLatin = context.getResources().getIdentifier("lang_de", "raw",context.getApplicationInfo().packageName);
		}
		else if (TypeApp.IndexLangApp == 10)		{
			indexEng = context.getResources().getIdentifier("lang_en", "raw",context.getApplicationInfo().packageName);
			indexArb = context.getResources().getIdentifier("lang_ar", "raw",context.getApplicationInfo().packageName);
			indexLatin = context.getResources().getIdentifier("lang_tr", "raw",context.getApplicationInfo().packageName);
		}
		lang.load(indexEng, indexArb, indexLatin, ArbLang.TConvertType.None);
	}
	    /**
	     * Applies the shared lang to the LinearLayout with the given id; lang is still null until
	     * a TRow or LoadFileLang has loaded it.
	     */
	    public static void SetLayoutLang(ArbLangActivity act, int index) {
	    	LinearLayout ll = act.findViewById(index);
	    	act.setLayoutLang(lang,ll);
	    }


	/**
	 * Shows "code:mes" as a short toast on act.
	 */
	public static void MesErro(String code, String mes) {
		Toast.makeText(act, code + ":" + mes, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Loads everything once, because the -1 guard turns later calls into no-ops. The hide list is
	 * read first so that AddGroupWord can filter with CheckShow.
	 */
	public static void GetWordAll(Context context) {
		if (RowCount == -1) {
			LoadFileNotShow(context);
			// The group file lists one raw resource name per line, each naming a part file of
			// phrases.
			int index = context.getResources().getIdentifier(TypeApp.GroupFile, "raw",context.getApplicationInfo().packageName);
		    InputStream InpStr = context.getResources().openRawResource(index);
		    BufferedReader bReader = new BufferedReader(new InputStreamReader(InpStr));
		    try {
		    	String Line;
		    	RowCount = -1;
		    	boolean isFirst = true;
		    	while((Line = bReader.readLine()) != null) {
		    		Line = Line.trim();
		    		if (!Line.equals("")) {
		    			// The first line carries one leading marker character that is dropped
		    			if (isFirst) {Line = Line.substring(1); isFirst = false;}
		    			// getIdentifier returns 0 for a name with no resource, so such lines are
		    			// skipped.
		    			index =  context.getResources().getIdentifier(Line, "raw",context.getApplicationInfo().packageName);
		    			if (index > 0) {AddGroupWord(context, Line, index);}
		    		}
		    	}
		    	bReader.close();
		    	// Turns the last filled index into a count: three rows leave RowCount at 2, and
		    	// this makes it 3.
		    	RowCount++;
		    }catch (Exception e) {
		    	e.printStackTrace();
		    }
		}
	}

	/**
	 * Appends one TRow to Row for each non-empty line of the part file that is not on the hide
	 * list, tagging it with part.
	 */
	public static void AddGroupWord(Context context, String part, int index) {
		InputStream InpStr = context.getResources().openRawResource(index);
	    BufferedReader bReader = new BufferedReader(new InputStreamReader(InpStr));
	    try {
	    	String Line;
	    	int count = -1;
	    	while((Line = bReader.readLine()) != null) {
	    		Line = Line.trim();
	    		// CheckShow sees the line before the marker is stripped, and count counts only
	    		// kept lines, so the strip applies to the first kept line.
	    		if (!Line.equals("") && CheckShow(Line)) {
	    			// the first line starts with a leading marker character
	    			if (++count == 0) {Line = Line.substring(1);}
	    			// Incrementing before storing keeps RowCount equal to the last filled index.
	    			RowCount++;
	    			Row[RowCount] = new TRow(context, part, Line);
	    		}
	    	}
	    	bReader.close();
	    }catch (Exception e) {
	    	e.printStackTrace();
	    }
	}

	/**
	 * Resolves part_text (or just text when part is empty), with hyphens and spaces turned into
	 * underscores, under the given resource type; returns 0 when not found.
	 */
	public static int TextToID(Context context, String part, String text, String folder) {
		String temp = text;
		if (!part.equals("")) {
			temp = part +"_"+ temp;
		}
		temp = temp.replace("-","_");
		temp = temp.replace(" ","_");
		temp = temp.trim();
			return context.getResources().getIdentifier(temp, folder,context.getApplicationInfo().packageName);
	}
	
	/**
	 * Lower-case names matched by index with capitalNames to restore capitals; both arrays must stay
	 * the same length and order.
	 */
	private static String[] lowerNames = {"jane",
		"jill",
		"john",
		"bob",
		"jack",
		"steve",
		"korea",
		"seoul",
		"cleveland",
		"ohio",
		"alppo",
		"istanbul",
		"bristol",
		"manchester",
		"liverpool",
		"paris",
		"cardiff",
		"lotun",
		"london",
		"wimbeldon",
		"kings",
		"cross",
		"town",
		"itlay",
		"euros",
		"dollars",
		"egypt",
		"turkey",
		"jaddah",
		"syria",
		"august",
		"",
		""};

    	private static String[] capitalNames = {"Jane",
    	"Jill",
    	"John",
    	"Bob",
    	"Jack",
    	"Steve",
    	"Korea",
    	"Seoul",
    	"Cleveland",
    	"Ohio",
    	"Alppo",
    	"Istanbul",
    	"Bristol",
   	 	"Manchester",
   	 	"Liverpool",
   	 	"Paris",
    	"Cardiff",
    	"Lotun",
    	"London",
    	"Wimbeldon",
    	"Kings",
    	"Cross",
    	"Town",
    	"Itlay",
    	"Euros",
    	"Dollars",
    	"Egypt",
    	"Turkey",
   	 	"Jaddah",
    	"Syria",
    	"August",
		"",
		""};
	
	/**
	 * Makes display text from a resource-style word: underscores become spaces, the text passes
	 * through ArbGlobal.correctWordEnglish, spaces before ! and ? are dropped, and listed names
	 * get their capital form.
	 */
	public static String TextToName(String text) {
		String temp = text;
		temp = temp.replace("_"," ").trim();
		temp = ArbGlobal.correctWordEnglish(temp);
		temp = temp.replace(" !","!");
		temp = temp.replace(" ?","?");
		for (int i =0; i < lowerNames.length; i++) {
			// A name is only capitalised after a space and before a space, comma, full stop, ?, !
			// or the end of the text, so a name opening the text stays as it is.
			if (temp.indexOf(lowerNames[i]) > 0) { 
				temp = temp.replace(" " + lowerNames[i] +" ", " " + capitalNames[i] +" ");
				temp = temp.replace(" " + lowerNames[i] +",", " " + capitalNames[i] +",");
				temp = temp.replace(" " + lowerNames[i] + ".", " " + capitalNames[i] + ".");
				temp = temp.replace(" " + lowerNames[i] + "?", " " + capitalNames[i] + "?");
				temp = temp.replace(" " + lowerNames[i] + "!", " " + capitalNames[i] + "!");
				// Appending a full stop lets one endsWith test catch a name at the very end: "in
				// london" is cut to "in " and becomes "in London".
				String tempPlus1 = temp + ".";
				if (tempPlus1.endsWith(" " + lowerNames[i]+".")) {
					temp = temp.substring(0, temp.length() - lowerNames[i].length()) + capitalNames[i];
				}
			}
		}
		
		return temp;
	}
	
	/**
	 * Returns a random row index in 0..RowCount-1 whose Name is longer than two characters,
	 * retrying until one is found. RowCount must be positive, since Random.nextInt throws for a
	 * bound of 0 or less.
	 */
	public static int GetRandom() {
		int result = -1;
	    while (result < 0 || result >= RowCount) { 
	    	 Random r = new Random();
	    	 result = r.nextInt(RowCount);
	    	if (Row[result].Name.length()  <= 2) {result = -1;}
	    }
		return result; 
	}
	/**
	 * Works like GetRandom but also picks a word from the phrase: array needs room for two entries
	 * and receives the row index as text and the word. A row is retried when no word is found or
	 * the word does not occur exactly once in its Name.
	 */
	public static int GetRandomSentence(String[] array) {
		int result = -1;
	    while (result < 0 || result >= RowCount) { 
	    	 Random r = new Random();
	    	 result = r.nextInt(RowCount);
	    	 String word = Row[result].Name.trim();
	    	 array[0] = Integer.toString(result);
	    	 array[1] = GetWordSentence(word);
	    	 if (array[1].equals("")) {result = -1;}
	    	 if (result != -1){ 	    		 
	    		word = Row[result].Name.trim(); 
	    		int count = 0;
	    		// Counts case-sensitive occurrences, overlapping ones included; in "go to the
	    		// store" the word "to" is found twice (once inside "store"), so that pick is
	    		// rejected.
	    		for (int i = 0; i <= word.length() - array[1].length(); i++) { 
	    		 if (word.substring(i, i+array[1].length()).equals(array[1])) {
	    			 count++;
	    		  }
	    		}
	    		if (count != 1) { result = -1;}
	    	 }
	    }
		return result; 
	}
	
	/**
	 * Returns a random word from word, never the first one, with , . ? ! removed; returns "" for a
	 * single word, a one-letter pick or any exception.
	 */
	public static String GetWordSentence(String word) {
		try {
		String temp = word.trim();
		String result = "";
		if (temp.indexOf(" ") <= 0) {return "";}
		boolean okWord = true;
		while (okWord) {
			okWord = false;
			int count = 0;
			// Counts the spaces after the first word; for example, "Where is the bank?" gives 3.
			while (temp.indexOf(" ")  > 0) {
				temp = temp.substring(temp.indexOf(" ")+1,temp.length());
				count++;
			}
			if (count > 0) {
		    	 Random r = new Random();
		    	 // test runs from 1 to count, so skipping test words never lands on the first
		    	 // word; with test 3 the example gives "bank?", which becomes "bank".
		    	 int test = r.nextInt(count)+1;
				 temp = word;
				 for (int i = 0; i < test; i++) { 
					temp = temp.substring(temp.indexOf(" ")+1,temp.length());
				 }
				 if (temp.indexOf(" ")  > 0) {temp = temp.substring(0, temp.indexOf(" ")).trim();}
				 temp = temp.replace(",", "");   
				 temp = temp.replace(".", "");   
				 temp = temp.replace("?", "");   
				 temp = temp.replace("!", "");  
				 result = temp;
				 // Picks such as "a" or "I" are dropped, which makes GetRandomSentence try again.
				 if (result.length() == 1) {result = "";}
			}
			else { 
				okWord = true;				
			}
		}
		return result;
		}catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Returns 1, 2 or 3 with equal chance; nextInt(3) is already 0..2, so the loop body runs once.
	 */
	public static int GetRandom3() {
		int result = -1;
	    while (result < 0 || result > 2) { 
	    	 Random r = new Random();
	    	 result = r.nextInt(3);
	    }
		return result +1;
	}
	
	/**
	 * Opens a dialog without a title showing the row's Name and LatinName; tapping either text or
	 * outside the dialog closes it. index must point at a filled Row entry.
	 */
	public static void ShowWord(Activity act, int index) {
		dialogWord = new Dialog(act);
		dialogWord.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		dialogWord.setContentView(R.layout.dialog_word);
		dialogWord.setTitle("Word");	
		dialogWord.setCanceledOnTouchOutside(true);	
	
		TextView text = dialogWord.findViewById(R.id.textName);
		text.setText(Row[index].Name); 
		text.setOnClickListener(new Word_clicker());
		
		text = dialogWord.findViewById(R.id.textArabic);
		text.setText(Row[index].LatinName);
		text.setOnClickListener(new Word_clicker());
		
		dialogWord.show();
	}	   
	
	/**
	 * Dismisses the static dialogWord, and any failure is shown through MesErro with code
	 * AwMessage.Mes005.
	 */
	private static class Word_clicker implements View.OnClickListener { 
	       @Override
	       public void onClick(View v) {
			  try { dialogWord.dismiss();	}
			  catch (Exception e) { MesErro(AwMessage.Mes005, e.getMessage()); } 
	    	}	
	 }
	
	/**
	 * Last filled index of fieldNotShow; -1 means nothing is hidden.
	 */
	private static int countNotShow = -1;
    /**
     * Upper-cased, trimmed lines that AddGroupWord skips; holds up to 100 entries.
     */
    private static String[] fieldNotShow = new String[100];
    
    /**
     * Returns false when value, upper-cased, equals a hide-list entry; the match covers the whole
     * line, so callers pass trimmed lines.
     */
    public static boolean CheckShow(String value) {
    	for (int i =0; i <= countNotShow; i++) {
    		if (fieldNotShow[i].equals(value.toUpperCase())) {
    			return false;
    		}
    	}
    	return true;
    }
    
	/**
	 * Only IndexLangApp 2 has a hide list (lang_fr_not), and other indexes leave it empty.
	 * countNotShow is set only after the whole file is read, so a read error leaves nothing
	 * hidden.
	 */
	private static void LoadFileNotShow(Context context) {
	    	int index = 0;
	    	if (TypeApp.IndexLangApp == 2) {
	    		index =  R.raw.lang_fr_not;
	    	}
	    	try {
	        	if (index > 0) {
	    	        InputStream inputStream = context.getResources().openRawResource(index);
	    	        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
	    	        String line = null;
	    	        int countRow = -1;
	    	        while ( (line = br.readLine()) != null) {
	    	        	countRow++;
	    	        	if (fieldNotShow[countRow] == null ) {fieldNotShow[countRow] = new String();};
	    	        	fieldNotShow[countRow] =  line.toUpperCase().trim();
	    	        }
	    	        countNotShow = countRow;
	    	        br.close();
	    	        inputStream.close();
	        	}
	    	} catch (Exception e) {	}

	}	
	 
	 /**
	  * Sets three columns on the adapter, then opens the list with act as its activity.
	  */
	 public static void moreApps() {
		 ArbAdapterOnline.columnCount = 3;
		 new ArbMoreOnline(act,"rwabee");
   	}
}
