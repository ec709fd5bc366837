/*
 * Robolectric tests of the questions screen, each launched through ExamRun with a training flag
 * and theme indexes. They cover the timed exam and its countdown, training mode with its answer
 * and comment buttons, what survives a recreate, the error dialog for a missing image,
 * QuestionnaireManager.loadQuestions on sheets built in memory, and the time limit picked from the
 * selected levels. Much of the state they read is static on MainActivity, which ExamRun resets
 * before each launch.
 */
package ixvavex.web.exam1android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void timedExamDrawsTwentyQuestionsAndKeepsTheTicks() {
		MainActivity main = ExamRun.start(false, 8);
		// A set of the ids has size 20 only if the twenty drawn questions are all distinct.
		assertEquals(20, new HashSet<String>(MainActivity.questionIds).size());
		for (String id : MainActivity.questionIds) { // theme 8 leaves out levels 2 and 3, questions 11 to 20
			assertFalse(id, Integer.parseInt(id) > 10 && Integer.parseInt(id) <= 20);
		}
		assertEquals("1/20", main.statusText.getText().toString());
		// Levels without "2" get 900 seconds, 15 minutes, and the display already shows one second
		// gone after setup.
		assertEquals("Temps restant: 00:14:59", main.timerView.getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.answerButton).getVisibility());
		assertNotNull(main.questionImage.getDrawable());
		String first = MainActivity.currentQuestionId;
		assertEquals(MainActivity.questionBank.getOption3(first), main.option3Box.getText().toString());

		// The new question starts with no box ticked, while going back restores the tick made on
		// the first.
		ExamRun.answer(main, 2);
		assertEquals("2/20", main.statusText.getText().toString());
		assertFalse(main.option2Box.isChecked());
		main.previousButton.performClick();
		assertEquals(first, MainActivity.currentQuestionId);
		assertTrue(main.option2Box.isChecked());
		main.previousButton.performClick();
		assertEquals("Debut des questions pour ce niveau", ShadowToast.getTextOfLatestToast());
		assertFalse(main.previousButton.isEnabled());

		// After 13 minutes 01:59 is left and the text is not red; 90 seconds later it reads 00:29
		// and is red, so the switch lies between those points.
		ShadowLooper.idleMainLooper(13, TimeUnit.MINUTES);
		assertNotEquals(Color.RED, main.timerView.getCurrentTextColor());
		ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS);
		assertEquals("Temps restant: 00:00:29", main.timerView.getText().toString());
		assertEquals(Color.RED, main.timerView.getCurrentTextColor());
	}

	@Test
	public void trainingShowsTheRightAnswerAndTheComments() throws Exception {
		MainActivity main = ExamRun.start(true, 8);
		assertEquals(30, MainActivity.questionIds.size());
		assertEquals("Mode entrainement", main.timerView.getText().toString());
		main.findViewById(R.id.answerButton).performClick();
		// The answer button colours the box of the bank's right answer green.
		assertEquals(Color.GREEN, ExamRun.box(main, ExamRun.rightOption()).getCurrentTextColor());

		// Walks all thirty questions: the comment button shows only for a non-empty comment, and
		// its dialog shows that comment verbatim; the bound proves both cases occurred.
		int withComment = 0;
		for (int i = 0; i < 30; i++) {
			String comment = MainActivity.questionBank.getComment(MainActivity.currentQuestionId);
			if (comment.isEmpty()) {
				assertEquals(View.GONE, main.commentButton.getVisibility());
			} else {
				withComment++;
				assertEquals(View.VISIBLE, main.commentButton.getVisibility());
				main.commentButton.performClick();
				assertEquals(comment, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			}
			main.nextButton.performClick();
		}
		assertTrue(withComment > 0 && withComment < 30);

		// After the drawn questions are rewritten with the answer "1 et 3", the button reads the
		// bank again and greens boxes 1 and 3 only.
		ExamRun.twoRightAnswers();
		main.findViewById(R.id.answerButton).performClick();
		ExamRun.assertOneAndThreeGreen(main);
	}

	@Test
	public void rotationKeepsTheQuestionTheTicksAndTheTimeLeft() {
		ActivityController<MainActivity> run = ExamRun.launch(false, 8);
		MainActivity main = run.get();
		ExamRun.answer(main, 2);
		main.option3Box.setChecked(true);
		String second = MainActivity.currentQuestionId;
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		String timeLeft = main.timerView.getText().toString();
		assertEquals("Temps restant: 00:13:59", timeLeft);

		// recreate builds a new instance in the same process, as the next line checks, so static
		// state is still there.
		MainActivity rotated = run.recreate().get();
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals("2/20", rotated.statusText.getText().toString());
		assertEquals(second, MainActivity.currentQuestionId);
		assertEquals(MainActivity.questionBank.getOption1(second), rotated.option1Box.getText().toString());
		assertTrue(rotated.option3Box.isChecked());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// One more second moves only the new screen to 00:13:58; the old text stays frozen, so
		// just one countdown runs.
		assertEquals(timeLeft, main.timerView.getText().toString()); // the old screen's countdown is stopped
		assertEquals("Temps restant: 00:13:58", rotated.timerView.getText().toString());
	}

	@Test
	public void missingImageShowsTheErrorDialog() {
		MainActivity main = ExamRun.start(false, 8);
		String first = MainActivity.questionIds.get(0), second = MainActivity.questionIds.get(1);
		// Images are looked up under "q" plus the id, so removing these two sends both the next
		// and the previous question down the error path.
		MainActivity.questionImages.remove("q" + first);
		MainActivity.questionImages.remove("q" + second);

		main.nextButton.performClick();
		assertError(second);
		main.previousButton.performClick();
		assertError(first);
	}

	/**
	 * The error dialog has a fixed title, a message ending with the question text, and closes on
	 * its positive button.
	 */
	private static void assertError(String id) {
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Erreur logiciel .. :(", shadowOf(error).getTitle().toString());
		assertTrue(shadowOf(error).getMessage().toString().endsWith(MainActivity.questionBank.getQuestionText(id)));
		ExamRun.click(error, AlertDialog.BUTTON_POSITIVE);
		assertFalse(error.isShowing());
	}

	@Test
	public void loadQuestionsKeepsTheChosenLevelsUpToTheEndRow() throws Exception {
		QuestionnaireManager bank = QuestionnaireManager.getInstance();
		// the third row ends the questions
		bank.loadQuestions(ExamRun.bank(new Object[] { 1, "00001", 1, "1" }, new Object[] { 1, "00002", 2, "1" },
				new Object[] { 0, "00003", 2, "1" }, new Object[] { 1, "00004", 2, "1" }),
				new ArrayList<String>(Arrays.asList("2")));
		assertEquals(Arrays.asList("00002"), bank.getQuestionIds());
		assertEquals(DrawableResources.q00002, bank.getResourceIds().get("q00002"));

		// a level with a zero in it, and a question on the sheet's last row
		bank.loadQuestions(ExamRun.bank(new Object[] { 1, "00001", 10, "1" }, new Object[] { 1, "00002", 2, "1" }),
				new ArrayList<String>(Arrays.asList("10", "2")));
		// Both ids come back in row order, so level 10 matches its own string and the last row is
		// read.
		assertEquals(Arrays.asList("00001", "00002"), bank.getQuestionIds());
	}

	@Test
	public void timeLimitDependsOnLevelTwo() {
		// Sets the statics by hand and just constructs MainActivity, which computes the limit from
		// them: "2" alone gives 1800 s, no "2" gives 900 s, "2" with another level gives 1200 s.
		FrontPageActivity.trainingMode = false;
		int[] expected = { 1800, 900, 1200 };
		String[][] levels = { { "2" }, { "0", "4" }, { "2", "4" } };
		for (int i = 0; i < levels.length; i++) {
			FrontPageActivity.selectedLevels = new ArrayList<String>(Arrays.asList(levels[i]));
			new MainActivity();
			assertEquals(expected[i], MainActivity.timeLimitSeconds.intValue());
		}
	}
}
