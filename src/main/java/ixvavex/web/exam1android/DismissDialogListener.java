/*
 * Closes the one custom dialog given at construction when the view holding this listener is
 * tapped.
 */
package ixvavex.web.exam1android;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener{
	final AboutClickListener owner;
	private final Dialog dialog;
	DismissDialogListener(AboutClickListener owner, Dialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v){
        // Dismiss closes the dialog without running a cancel listener.
        dialog.dismiss();
     }
	
}//end of dismiss dialog
