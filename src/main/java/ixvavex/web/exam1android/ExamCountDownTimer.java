/*
 * Counts down the exam time, writing the remaining time as hours:minutes:seconds into the
 * activity's timer view on each tick and turning it red in the last minute. When it finishes, it
 * shows a dialog whose Ok button hands control to a TimeUpDialogListener along with the target
 * activity class.
 */
package ixvavex.web.exam1android;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

class ExamCountDownTimer extends CountDownTimer {
	final MainActivity activity;
	private final Context context;
	private final Class activityClass;

	ExamCountDownTimer(MainActivity activity, long startTime, long interval,
			Context context, Class activityClass) {
		super(startTime, interval);
		this.activity = activity;
		this.context = context;
		this.activityClass = activityClass;
	}

	@Override
	public void onFinish() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);

		builder.setTitle("Temps écoulé!!");
		// Because the dialog is not cancelable, the back key cannot dismiss it; only Ok closes it.
		builder.setMessage("Voir les résultats?")
				.setCancelable(false)
				.setPositiveButton("Ok",
						new TimeUpDialogListener(this,
								activityClass));
		AlertDialog alert = builder.create();

		alert.show();

	}

	@SuppressLint("NewApi")
	@Override
	public void onTick(long millisUntilFinished) {
		// Below 60000 ms, one minute, the text turns red, and nothing here sets it back.
		if (millisUntilFinished < 60000) {
			activity.timerView.setTextColor(Color.RED);
		}
		// The remaining time and its formatted text are kept on the activity rather than in the
		// timer.
		activity.millisLeft = millisUntilFinished;
		// Each unit subtracts the whole larger units: 3725000 ms gives 1 hour, 62 − 60 = 2 minutes
		// and 3725 − 3720 = 5 seconds, so "01:02:05".
		activity.pendingText = String.format(
						"%02d:%02d:%02d",
						TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
						TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
								- TimeUnit.HOURS
										.toMinutes(TimeUnit.MILLISECONDS
												.toHours(millisUntilFinished)),
						TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
								- TimeUnit.MINUTES
										.toSeconds(TimeUnit.MILLISECONDS
												.toMinutes(millisUntilFinished))
				);

		activity.timerView.setText("Temps restant: " + activity.pendingText);
	}
}
