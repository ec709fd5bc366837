/*
 * Dialog button handler that cancels the dialog it is attached to, whatever button id is passed.
 */
package ixvavex.web.exam1android;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
	final FrontPageActivity activity;

	CancelDialogListener(FrontPageActivity activity){	
		this.activity = activity;
	}	
	@Override
	public void onClick(DialogInterface dialog, int id){
		// Cancel rather than dismiss, so any cancel listener set on the dialog also runs.
		dialog.cancel();
	}	
}
