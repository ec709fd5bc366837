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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void timedExamDrawsTwentyQuestionsAndKeepsTheTicks() {
		MainActivity main = ExamRun.start(false, 8);
		assertEquals(20, new HashSet<String>(MainActivity.questionIds).size());
		for (String id : MainActivity.questionIds) { // theme 8 leaves out levels 2 and 3, questions 11 to 20
			assertFalse(id, Integer.parseInt(id) > 10 && Integer.parseInt(id) <= 20);
		}
		assertEquals("1/20", main.statusText.getText().toString());
		assertEquals("Temps restant: 00:14:59", main.timerView.getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.answerButton).getVisibility());
		assertNotNull(main.questionImage.getDrawable());
		String first = MainActivity.currentQuestionId;
		assertEquals(MainActivity.questionBank.getOption3(first), main.option3Box.getText().toString());

		ExamRun.answer(main, 2);
		assertEquals("2/20", main.statusText.getText().toString());
		assertFalse(main.option2Box.isChecked());
		main.previousButton.performClick();
		assertEquals(first, MainActivity.currentQuestionId);
		assertTrue(main.option2Box.isChecked());
		main.previousButton.performClick();
		assertEquals("Debut des questions pour ce niveau", ShadowToast.getTextOfLatestToast());
		assertFalse(main.previousButton.isEnabled());

		ShadowLooper.idleMainLooper(13, TimeUnit.MINUTES);
		assertNotEquals(Color.RED, main.timerView.getCurrentTextColor());
		ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS);
		assertEquals("Temps restant: 00:00:29", main.timerView.getText().toString());
		assertEquals(Color.RED, main.timerView.getCurrentTextColor());
	}

	@Test
	public void trainingShowsTheRightAnswerAndTheComments() {
		MainActivity main = ExamRun.start(true, 8);
		assertEquals(30, MainActivity.questionIds.size());
		assertEquals("Mode entrainement", main.timerView.getText().toString());
		main.findViewById(R.id.answerButton).performClick();
		assertEquals(Color.GREEN, ExamRun.box(main, ExamRun.rightOption()).getCurrentTextColor());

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
	}

	@Test
	public void missingImageShowsTheErrorDialog() {
		MainActivity main = ExamRun.start(false, 8);
		String first = MainActivity.questionIds.get(0), second = MainActivity.questionIds.get(1);
		MainActivity.questionImages.remove("q" + first);
		MainActivity.questionImages.remove("q" + second);

		main.nextButton.performClick();
		assertError(second);
		main.previousButton.performClick();
		assertError(first);
	}

	private static void assertError(String id) {
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Erreur logiciel .. :(", shadowOf(error).getTitle().toString());
		assertTrue(shadowOf(error).getMessage().toString().endsWith(MainActivity.questionBank.getQuestionText(id)));
		ExamRun.click(error, AlertDialog.BUTTON_POSITIVE);
		assertFalse(error.isShowing());
	}

	@Test
	public void loadQuestionsKeepsTheChosenLevelsUpToTheEndRow() throws Exception {
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		WritableWorkbook workbook = Workbook.createWorkbook(xls);
		WritableSheet sheet = workbook.createSheet("questions", 0);
		sheet.addCell(new Label(12, 0, "fin des colonnes"));
		String[] ids = { "00001", "00002", "00003", "00004" };
		double[] marks = { 1, 1, 0, 1 }; // the third row ends the questions
		double[] levels = { 1, 2, 2, 2 };
		for (int row = 1; row <= 4; row++) {
			sheet.addCell(new Number(0, row, marks[row - 1]));
			sheet.addCell(new Label(1, row, ids[row - 1]));
			sheet.addCell(new Number(8, row, levels[row - 1]));
		}
		workbook.write();
		workbook.close();

		QuestionnaireManager bank = QuestionnaireManager.getInstance();
		bank.loadQuestions(new ByteArrayInputStream(xls.toByteArray()), new java.util.ArrayList<String>(Arrays.asList("2")));
		assertEquals(Arrays.asList("00002"), bank.getQuestionIds());
		assertEquals(DrawableResources.q00002, bank.getResourceIds().get("q00002"));
	}

	@Test
	public void timeLimitDependsOnLevelTwo() {
		FrontPageActivity.examMode = false;
		int[] expected = { 1800, 900, 1200 };
		String[][] levels = { { "2" }, { "0", "4" }, { "2", "4" } };
		for (int i = 0; i < levels.length; i++) {
			FrontPageActivity.selectedLevels = new java.util.ArrayList<String>(Arrays.asList(levels[i]));
			new MainActivity();
			assertEquals(expected[i], MainActivity.timeLimitSeconds.intValue());
		}
	}
}
