package ixvavex.web.exam1android;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.CheckBox;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Runs the app as a user does: front page, themes, questions. */
class ExamRun {

	/** The launcher, with the static state a new process has. */
	static FrontPageActivity frontPage() {
		// Statics outlive each test in the same JVM, so they are reset here before the launcher is
		// built.
		FrontPageActivity.selectedLevels.clear();
		MainActivity.resetState();
		MainActivity.setAnswersVisible(false);
		return Robolectric.setupActivity(FrontPageActivity.class);
	}

	/** Opens the themes dialog and ticks the given themes. */
	static AlertDialog themes(FrontPageActivity front, int... themes) {
		front.findViewById(R.id.themeButton).performClick();
		// The dialog is only shown once the main looper runs, so it is idled before looking it up.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int theme : themes) {
			// A click toggles, so the same index given twice ends unticked.
			shadowOf(dialog).clickOnItem(theme);
		}
		return dialog;
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Confirms the themes and opens the questions screen that the front page starts. */
	static ActivityController<MainActivity> confirm(FrontPageActivity front, AlertDialog dialog) {
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// This takes the intent off the queue, so a second call finds nothing.
		Intent started = shadowOf(front).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, started).setup();
	}

	static ActivityController<MainActivity> launch(boolean training, int... themes) {
		FrontPageActivity front = frontPage();
		front.examModeButton.setChecked(training);
		return confirm(front, themes(front, themes));
	}

	static MainActivity start(boolean training, int... themes) {
		return launch(training, themes).get();
	}

	static CheckBox box(MainActivity main, int option) {
		// Options are 1 to 4; 0 or 5 throw an index error.
		return new CheckBox[] { main.option1Box, main.option2Box, main.option3Box, main.option4Box }[option - 1];
	}

	/** The right box of the question on screen, 1 to 4. */
	static int rightOption() {
		// Parsed as a double so both "2" and "2.0" give 2; a two-box answer such as "1 et 3"
		// throws here.
		return (int) Double.parseDouble(MainActivity.questionBank.getCorrectAnswer(MainActivity.currentQuestionId));
	}

	/** Ticks the given boxes, then goes to the next question. */
	static void answer(MainActivity main, int... options) {
		for (int option : options) {
			box(main, option).setChecked(true);
		}
		main.nextButton.performClick();
	}

	/** A question sheet: each row gives column 0 (1 for a question), the id, the level and the right answer. */
	static InputStream bank(Object[]... rows) throws Exception {
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		WritableWorkbook workbook = Workbook.createWorkbook(xls);
		WritableSheet sheet = workbook.createSheet("questions", 0);
		// Filling column 12 of the header row makes the sheet span 13 columns, though the rows
		// below fill only columns 0, 1, 7 and 8.
		sheet.addCell(new Label(12, 0, "fin des colonnes"));
		// Row 0 is the header, so questions start on row 1.
		for (int row = 1; row <= rows.length; row++) {
			sheet.addCell(new Number(0, row, (Integer) rows[row - 1][0]));
			sheet.addCell(new Label(1, row, (String) rows[row - 1][1]));
			// The row gives the level third and the answer fourth, but the level goes to column 8
			// and the answer to column 7.
			sheet.addCell(new Number(8, row, (Integer) rows[row - 1][2]));
			sheet.addCell(new Label(7, row, (String) rows[row - 1][3]));
		}
		workbook.write();
		// The bytes are taken only after close, which finishes the file.
		workbook.close();
		return new ByteArrayInputStream(xls.toByteArray());
	}

	/** Reloads the bank with the questions drawn, each with two right answers, 1 and 3. */
	static void twoRightAnswers() throws Exception {
		Object[][] rows = new Object[MainActivity.questionIds.size()][];
		for (int i = 0; i < rows.length; i++) {
			// Every row gets level 1, matching the level list passed below, so every drawn id
			// stays in the bank.
			rows[i] = new Object[] { 1, MainActivity.questionIds.get(i), 1, "1 et 3" };
		}
		MainActivity.questionBank.loadQuestions(bank(rows), new ArrayList<String>(Arrays.asList("1")));
	}

	static void assertOneAndThreeGreen(MainActivity main) {
		assertArrayEquals(new int[] { Color.GREEN, Color.WHITE, Color.GREEN, Color.WHITE },
				new int[] { main.option1Box.getCurrentTextColor(), main.option2Box.getCurrentTextColor(),
						main.option3Box.getCurrentTextColor(), main.option4Box.getCurrentTextColor() });
	}

	/** Opens the results page that the questions screen starts. */
	static PointsPageActivity results(MainActivity main) {
		Intent started = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(PointsPageActivity.class, started).setup().get();
	}
}
