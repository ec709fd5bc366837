package ixvavex.web.exam1android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Runs the app as a user does: front page, themes, questions. */
class ExamRun {

	/** The launcher, with the static state a new process has. */
	static FrontPageActivity frontPage() {
		FrontPageActivity.selectedLevels.clear();
		MainActivity.resetState();
		MainActivity.setAnswersVisible(false);
		return Robolectric.setupActivity(FrontPageActivity.class);
	}

	/** Opens the themes dialog and ticks the given themes. */
	static AlertDialog themes(FrontPageActivity front, int... themes) {
		front.findViewById(R.id.themeButton).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int theme : themes) {
			shadowOf(dialog).clickOnItem(theme);
		}
		return dialog;
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Confirms the themes and opens the questions screen that the front page starts. */
	static MainActivity confirm(FrontPageActivity front, AlertDialog dialog) {
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent started = shadowOf(front).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, started).setup().get();
	}

	static MainActivity start(boolean training, int... themes) {
		FrontPageActivity front = frontPage();
		front.examModeButton.setChecked(training);
		return confirm(front, themes(front, themes));
	}

	static CheckBox box(MainActivity main, int option) {
		return new CheckBox[] { main.option1Box, main.option2Box, main.option3Box, main.option4Box }[option - 1];
	}

	/** The right box of the question on screen, 1 to 4. */
	static int rightOption() {
		return (int) Double.parseDouble(MainActivity.questionBank.getCorrectAnswer(MainActivity.currentQuestionId));
	}

	/** Ticks the given boxes, then goes to the next question. */
	static void answer(MainActivity main, int... options) {
		for (int option : options) {
			box(main, option).setChecked(true);
		}
		main.nextButton.performClick();
	}

	/** Opens the results page that the questions screen starts. */
	static PointsPageActivity results(MainActivity main) {
		Intent started = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(PointsPageActivity.class, started).setup().get();
	}
}
