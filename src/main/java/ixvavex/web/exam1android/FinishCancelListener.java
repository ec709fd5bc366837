/*
 * Cancels the dialog on which a button was pressed, ignoring the button id; nothing else is
 * changed.
 */
package ixvavex.web.exam1android;

import android.content.DialogInterface;

class FinishCancelListener implements DialogInterface.OnClickListener{
	final NextQuestionListener owner;
	FinishCancelListener(NextQuestionListener owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int id){
		dialog.cancel();
	}
}
