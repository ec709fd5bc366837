/*
 * Handles Ok on the time-up dialog by saving and scoring the answers unless they are already
 * shown. It then opens the given target activity for a result.
 */
package ixvavex.web.exam1android;

import android.content.DialogInterface;
import android.content.Intent;

class TimeUpDialogListener implements DialogInterface.OnClickListener {
	final ExamCountDownTimer owner;
	private final Class targetClass;
	
	TimeUpDialogListener(ExamCountDownTimer owner, Class targetClass) {
		this.owner = owner;
		this.targetClass = targetClass;
	}

	@Override
	public void onClick(DialogInterface gameOverDialog, int id) {
            // User clicked OK button
		if (!MainActivity.answersVisible) {
			owner.activity.saveAnswers(); // the ticks of the question on screen
			owner.activity.scoreAnswers();
		}
		
		MainActivity.resultIntent = new Intent(owner.activity, targetClass);
		// The result comes back to the timer's activity tagged with request code 222.
		owner.activity.startActivityForResult(MainActivity.resultIntent, 222);
	}
}
