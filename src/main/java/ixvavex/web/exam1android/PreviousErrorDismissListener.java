/*
 * Closes the image-error dialog from PreviousClickListener by cancelling it when Ok is pressed.
 */
package ixvavex.web.exam1android;

import android.content.DialogInterface;

class PreviousErrorDismissListener implements DialogInterface.OnClickListener {
	final PreviousClickListener owner;
	
	PreviousErrorDismissListener(PreviousClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface errorDialog, int id) {
		errorDialog.cancel();
	}
}
