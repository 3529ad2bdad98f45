/*
 * Shows an AdapterParts list built from the group file resource and, when an entry is tapped,
 * opens the Words screen for that part.
 */
package com.callano.learngermanarabicconversationfree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvevex.arblanguage.ArbLangActivity;

public class Parts extends ArbLangActivity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parts); 
    	Global.SetLayoutLang(this,R.id.layoutParts);
        ListView listParts = this.findViewById(R.id.listParts);
		int index = this.getResources().getIdentifier(TypeApp.GroupFile, "raw",this.getApplicationInfo().packageName);
        AdapterParts adapter = new AdapterParts(this, "", index);
        listParts.setAdapter(adapter);
        listParts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	   public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        		ShowWord(AdapterParts.Row[position]);
        	   }
        	 });	
    }
    public void ShowWord(Global.TRow part) {
 	   // The tapped row is passed only through the static Words.Part, so it is set before the
 	   // activity starts.
 	   Words.Part = part;
 	   startActivity(new Intent(Parts.this, Words.class));
    }
    public void finish() {
    	super.finish();
    	// Leaving this screen calls showAdmobThread on the main activity, so Global.act must
    	// already be set.
    	Global.act.showAdmobThread();
    } 
}
