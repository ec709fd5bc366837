/*
 * Shows the comment stored for the question now on screen in an alert dialog when the comment view
 * is clicked. It reads the question position from static state in MainActivity and records the
 * matching id as the current question.
 */
package ixvavex.web.exam1android;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

class CommentClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	private final Context context;
	
	CommentClickListener(MainActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		MainActivity.currentQuestionId = MainActivity.questionIds.get(MainActivity.questionIndex);
		String comment = MainActivity.questionBank.getComment(MainActivity.currentQuestionId);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Commentaire");
		
		// An empty comment gives the click no visible effect, because no dialog is built or shown.
		if (!comment.equals(null) && !comment.equals("")) {
			builder.setMessage(comment).setPositiveButton("Ok", new CommentDismissListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

}
