/*
 * On a view click, sets a title on the builder supplied at construction, shows a new alert dialog
 * from it, then logs the event.
 */
package ixvavex.web.exam1android;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

class ThemeClickListener implements View.OnClickListener{ // handle click for the level
	final FrontPageActivity activity;
	private final AlertDialog.Builder builder;
	ThemeClickListener(FrontPageActivity activity, AlertDialog.Builder builder){ //needs activity
		this.activity = activity;
		this.builder = builder;
	}
	@Override
    public void onClick(View v){
        builder.setTitle("Thèmes");
        // Each click creates a fresh dialog from the same shared builder.
        builder.create().show();
		Log.i("#########LEVEL_CHOICE","LEVEL_CHOICE");
    }
}
