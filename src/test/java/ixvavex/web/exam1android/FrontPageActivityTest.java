/*
 * Robolectric tests of the launcher, each starting from ExamRun.frontPage so the static levels and
 * modes begin empty. They click through the about dialog and the themes dialog, then check what
 * the screen starts and what FrontPageActivity keeps: cancelling starts nothing, confirming opens
 * MainActivity for a result, and theme indexes turn into level strings.
 */
package ixvavex.web.exam1android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FrontPageActivityTest {

	@Test
	public void launcherShowsTrainingBoxThemesAndAbout() {
		FrontPageActivity front = ExamRun.frontPage();
		CheckBox training = (CheckBox) front.findViewById(R.id.examModeButton);
		assertTrue(training.isShown());
		// The static getter must hand back the very view found in the layout.
		assertEquals(training, FrontPageActivity.getFormTypeButton());
		assertTrue(((Button) front.findViewById(R.id.themeButton)).isShown());
		assertTrue(((Button) front.findViewById(R.id.aboutButton)).isShown());
	}

	@Test
	public void aboutShowsTheCreditsAndCloses() {
		FrontPageActivity front = ExamRun.frontPage();
		front.findViewById(R.id.aboutButton).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals(front.getString(R.string.credits_string),
				((TextView) about.findViewById(R.id.textDialog)).getText().toString());
		assertNotNull(((ImageView) about.findViewById(R.id.image1Dialog)).getDrawable());
		assertNotNull(((ImageView) about.findViewById(R.id.image2Dialog)).getDrawable());

		about.findViewById(R.id.done_Button).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void themeChoiceStartsTheQuestionsInTrainingMode() {
		FrontPageActivity front = ExamRun.frontPage();
		AlertDialog cancelled = ExamRun.themes(front, 3);
		// The themes list has ten entries, so valid indexes run 0 to 9.
		assertEquals(10, cancelled.getListView().getCount());
		ExamRun.click(cancelled, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(cancelled.isShowing());
		// Cancel only closes the dialog and starts nothing, yet the tick on index 3 survives into
		// the next opening.
		assertNull(shadowOf(front).getNextStartedActivity());

		front.examModeButton.setChecked(true);
		AlertDialog dialog = ExamRun.themes(front, 9);
		assertTrue(dialog.getListView().isItemChecked(3)); // the pick is kept, and shown
		ExamRun.click(dialog, AlertDialog.BUTTON_POSITIVE);
		// The questions screen is launched for a result, so the for-result record holds the
		// intent.
		Intent started = shadowOf(front).getNextStartedActivityForResult().intent;
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// Index 3 yields level "3" and index 9 level "2", kept in the order they were ticked.
		assertEquals(Arrays.asList("3", "2"), FrontPageActivity.getSelectedLevels());
		assertTrue(FrontPageActivity.isTrainingMode());
	}

	@Test
	public void themesMapToLevels() {
		// index 8 stands for six levels, 9 for level 2, an unticked pick is dropped, no level twice
		FrontPageActivity front = ExamRun.frontPage();
		AlertDialog dialog = ExamRun.themes(front, 8, 3, 5, 9);
		// A second click on index 3 unticks it, so level "3" is missing from the result, and index
		// 5 adds no entry of its own.
		shadowOf(dialog).clickOnItem(3);
		ExamRun.click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("0", "1", "4", "5", "6", "7", "2"), FrontPageActivity.getSelectedLevels());
		// This fresh screen's box was never ticked, so confirming leaves training mode off.
		assertFalse(FrontPageActivity.isTrainingMode());

		// no theme: the questions of level 3
		front = ExamRun.frontPage();
		// Confirming with nothing ticked still starts the questions screen, and its bank holds
		// exactly these five ids in this order.
		ExamRun.confirm(front, ExamRun.themes(front));
		assertEquals(Arrays.asList("00016", "00017", "00018", "00019", "00020"),
				MainActivity.questionBank.getQuestionIds());
	}
}
