/*
 * Dialog button handler that ignores every click, whatever dialog or button id is passed.
 */
package ixvavex.web.exam1android;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener{
	final FrontPageActivity activity;

	NoOpDialogListener(FrontPageActivity activity){	
		this.activity = activity;
	}	
	@Override
	public void onClick(DialogInterface dialog, int id){
		// no operation		
	}	
}
