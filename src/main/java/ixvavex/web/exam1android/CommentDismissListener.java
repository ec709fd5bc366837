/*
 * Handles the Ok button of the comment dialog built by the comment click listener by cancelling
 * that dialog.
 */
package ixvavex.web.exam1android;

import android.content.DialogInterface;

class CommentDismissListener implements DialogInterface.OnClickListener {
	final CommentClickListener owner;
	
	CommentDismissListener(CommentClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface commentsDialog, int id) {
            // User clicked OK button
			commentsDialog.cancel();
	}

}
