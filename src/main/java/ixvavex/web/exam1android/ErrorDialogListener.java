/*
 * Button handler for an error alert: any press cancels that dialog, whatever button id is passed.
 */
package ixvavex.web.exam1android;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener{
	final NextQuestionListener owner;

	ErrorDialogListener(NextQuestionListener owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int id){
		dialog.cancel();
	}
}
