/*
 * Robolectric tests of scoring and the results page. The exam ends by Next on the last question
 * and "Oui", by the countdown running out, or by a direct scoreAnswers call, and the
 * PointsPageActivity that follows is checked. Expected totals follow three points per good answer,
 * minus one per bad one and nothing for none, out of 60, with 30 passing and 29 failing. Other
 * tests check that reopening the questions after scoring shows the answers without scoring again,
 * and the menus of both screens.
 */
package ixvavex.web.exam1android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PointsPageActivityTest {

	private static String text(PointsPageActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static void assertResults(PointsPageActivity page, int good, int bad, int none, int total) {
		assertEquals("Bonnes réponses : " + good + " / 20", text(page, R.id.pointTextView3));
		assertEquals("Mauvaises réponses : " + bad + " / 20", text(page, R.id.pointTextView4));
		assertEquals("Sans réponses : " + none + " / 20", text(page, R.id.pointTextView5));
		assertEquals("TOTAL POINTS: " + total + " / 60", text(page, R.id.pointTextView6));
	}

	/**
	 * Shifts the right option by one with wrap-around, 1 to 2 up to 4 to 1, so it always names a
	 * wrong box.
	 */
	private static int wrongOption() {
		return ExamRun.rightOption() % 4 + 1;
	}

	/** Next on the last question, then "Oui": the results page. */
	private static PointsPageActivity finish(MainActivity main) {
		// Next on the last question brings up the end dialog instead of moving on.
		main.nextButton.performClick();
		AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Fin questionnaire", shadowOf(end).getTitle().toString());
		ExamRun.click(end, AlertDialog.BUTTON_POSITIVE);
		return ExamRun.results(main);
	}

	@Test
	public void finishScoresAndShowsTheResults() {
		MainActivity main = ExamRun.start(false, 8);
		// One right answer moves to question 2, and the 18 Nexts below reach question 20.
		ExamRun.answer(main, ExamRun.rightOption());
		for (int i = 1; i < 19; i++) {
			main.nextButton.performClick();
		}
		main.nextButton.performClick();
		AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
		// Declining the end dialog starts nothing and leaves the last question on screen.
		ExamRun.click(end, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(end.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("20/20", main.statusText.getText().toString());

		main.previousButton.performClick();
		main.nextButton.performClick();
		PointsPageActivity page = finish(main);
		// 1 good and 19 unanswered give 3 points, a fail shown in red.
		assertResults(page, 1, 0, 19, 3);
		assertTrue(text(page, R.id.pointTextView0).contains("échoué"));
		assertEquals(Color.RED, ((TextView) page.findViewById(R.id.pointTextView0)).getCurrentTextColor());

		// Sixteen minutes overruns the 15-minute limit, yet the end dialog is still the latest, so
		// finishing stopped the countdown.
		ShadowLooper.idleMainLooper(16, TimeUnit.MINUTES); // the countdown is stopped
		assertEquals("Fin questionnaire", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void timeUpScoresAndShowsTheResults() {
		// Theme 9 is level 2 alone, giving five questions and 1800 seconds.
		MainActivity main = ExamRun.start(false, 9);
		ExamRun.answer(main, ExamRun.rightOption());
		// This tick on the second question is never followed by Next, yet time-up scores it: 2
		// good and 3 none give 6 points.
		ExamRun.box(main, ExamRun.rightOption()).setChecked(true);
		ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
		AlertDialog timeUp = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Temps écoulé!!", shadowOf(timeUp).getTitle().toString());
		ExamRun.click(timeUp, AlertDialog.BUTTON_POSITIVE);
		assertResults(ExamRun.results(main), 2, 0, 3, 6);
	}

	@Test
	public void reviewShowsTheAnswersWithoutScoringTwice() throws Exception {
		ActivityController<MainActivity> run = ExamRun.launch(false, 9);
		MainActivity main = run.get();
		ExamRun.answer(main, ExamRun.rightOption());
		ExamRun.answer(main, wrongOption());
		main.nextButton.performClick();
		main.nextButton.performClick();
		PointsPageActivity page = finish(main);
		// 3 for the good answer minus 1 for the bad one gives 2.
		assertResults(page, 1, 1, 3, 2);
		page.findViewById(R.id.quitButton).performClick();
		assertTrue(page.isFinishing());

		// Rebuilding the questions screen after scoring puts it in review: the right box is green
		// without the answer button, and finishing again gives the same counts, not doubled ones.
		main = run.recreate().get(); // the questions screen comes back rotated
		main.previousButton.performClick();
		assertEquals(Color.GREEN, ExamRun.box(main, ExamRun.rightOption()).getCurrentTextColor());
		boolean hasComment = !MainActivity.questionBank.getComment(MainActivity.currentQuestionId).isEmpty();
		assertEquals(hasComment ? View.VISIBLE : View.GONE, main.commentButton.getVisibility());
		main.nextButton.performClick();
		assertEquals(Color.GREEN, ExamRun.box(main, ExamRun.rightOption()).getCurrentTextColor());
		assertResults(finish(main), 1, 1, 3, 2);

		// The rewritten two-answer bank shows in review too, whether moving back or forward.
		ExamRun.twoRightAnswers();
		main.previousButton.performClick();
		ExamRun.assertOneAndThreeGreen(main);
		main.nextButton.performClick();
		ExamRun.assertOneAndThreeGreen(main);
	}

	@Test
	public void menusToastAndQuit() {
		MainActivity main = ExamRun.start(false, 9);
		Menu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals("Quitter", menu.findItem(R.id.quitter).getTitle().toString());
		String[] toasts = { "Option", "Favoris", "Stats" };
		int[] items = { R.id.option, R.id.favoris, R.id.stats };
		for (int i = 0; i < items.length; i++) {
			shadowOf(main).clickMenuItem(items[i]);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		for (int i = 1; i < 5; i++) {
			main.nextButton.performClick();
		}
		PointsPageActivity page = finish(main);
		// The same item id gives a different toast on the results page.
		shadowOf(page).clickMenuItem(R.id.favoris);
		assertEquals("Aide", ShadowToast.getTextOfLatestToast());
		shadowOf(page).clickMenuItem(R.id.quitter);
		assertTrue(page.isFinishing());

		// Quitting the questions screen also empties the static list of drawn ids.
		shadowOf(main).clickMenuItem(R.id.quitter);
		assertTrue(main.isFinishing());
		assertTrue(MainActivity.questionIds.isEmpty());
	}

	/** Ticks the right box of the first questions, then a wrong one, and scores. */
	private static PointsPageActivity scored(int right, int wrong) {
		MainActivity main = ExamRun.start(false, 8);
		for (int i = 0; i < right; i++) {
			ExamRun.answer(main, ExamRun.rightOption());
		}
		for (int i = 0; i < wrong; i++) {
			ExamRun.answer(main, wrongOption());
		}
		main.scoreAnswers();
		return Robolectric.setupActivity(PointsPageActivity.class);
	}

	@Test
	public void scoringRules() {
		// the right box alone, a wrong box, the right box with another, no tick, then unvisited questions
		MainActivity main = ExamRun.start(false, 8);
		ExamRun.answer(main, ExamRun.rightOption());
		ExamRun.answer(main, wrongOption());
		ExamRun.answer(main, ExamRun.rightOption(), wrongOption());
		ExamRun.answer(main);
		// Right alone is good, wrong alone and right-with-wrong are bad, and the blank plus 16
		// unvisited make 17 none: 3 × 1 − 2 = 1 point.
		main.scoreAnswers();
		assertEquals(1, MainActivity.getGoodCount().intValue());
		assertEquals(2, MainActivity.getBadCount().intValue());
		assertEquals(17, MainActivity.getNoAnswerCount().intValue());
		assertEquals(1, MainActivity.getTotalPoints().intValue());
	}

	@Test
	public void passMarkIsHalfTheMaximum() {
		// Ten right answers give 30 of 60, exactly half, which passes in green.
		PointsPageActivity page = scored(10, 0);
		assertResults(page, 10, 0, 10, 30);
		assertTrue(text(page, R.id.pointTextView0).contains("reçu"));
		assertEquals(Color.GREEN, ((TextView) page.findViewById(R.id.pointTextView0)).getCurrentTextColor());

		page = scored(10, 1);
		assertEquals("TOTAL POINTS: 29 / 60", text(page, R.id.pointTextView6));
		assertTrue(text(page, R.id.pointTextView0).contains("échoué"));
	}
}
