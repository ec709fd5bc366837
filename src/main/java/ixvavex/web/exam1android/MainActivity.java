/*
 * Runs one exam or training session. The constructor picks the question count and time limit from
 * the front page's chosen levels and mode. onCreate loads the question bank once per session,
 * draws distinct random question ids, shows the first one and wires the navigation, answer,
 * comment and timer helpers. Session data lives in static fields, so it outlives a recreated
 * screen and is shared with the listener classes that read and write it directly. saveAnswers
 * records the four boxes for the current id, and scoreAnswers later turns the stored answers into
 * points and counts read by the results page.
 */
package ixvavex.web.exam1android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class MainActivity extends Activity {
	public static String currentQuestionId;
	/**
	 * Ids drawn for this session, in the order they are asked; questionIndex points into this
	 * list.
	 */
	static ArrayList<String> questionIds;
	static HashMap<String, Integer> questionImages; // image resource ids
	static QuestionnaireManager questionBank;
	static int questionIndex;
	/**
	 * Copied from the front page in the constructor; it decides whether the timer runs, whether
	 * the answer button shows and when comments are visible.
	 */
	static boolean trainingMode = false;
	
	// masquer les réponses par défaut
	static boolean answersVisible = false;
	public static Integer questionCount; // nombre de questions par examen
	public static Integer timeLimitSeconds;
	static Intent resultIntent;
	/**
	 * Static, so it stays true while the process lives; onCreate uses it to tell a new session
	 * from a recreated screen and to skip reloading.
	 */
	private static boolean hasLoaded;
	private static InputStream questionStream;
	// A map to hold the user's answers to the questionnaire
	private static HashMap<String, SparseBooleanArray> answers;
	private static ArrayList<String> levels;
	/**
	 * Accumulated by scoreAnswers and reset only by the constructor of a new session or by
	 * resetState.
	 */
	private static Integer totalPoints, noAnswerCount, goodCount, badCount;
	private static Random random;

	TextView statusText, timerView;
	String pendingText; // remaining time, written by the countdown
	long millisLeft; // remaining time in ms, kept when the screen is recreated

	CheckBox option1Box, option2Box, option3Box, option4Box;
	String commentAnswers;
	ImageView questionImage;
	Button nextButton, previousButton, commentButton;
	private Button answerButton;
	CountDownTimer countDownTimer;

	/**
	 * Returns the static instance kept by MainActivityHolder.
	 */
	public static MainActivity getInstance() {
		return MainActivityHolder.instance;
	}

	/**
	 * @param answersVisible
	 *            the answersVisible to set
	 */
	public static void setAnswersVisible(boolean answersVisible) {
		MainActivity.answersVisible = answersVisible;
	}
	/**
	 * Reset state
	 */
	public static void resetState() {
		questionIds = new ArrayList<String>();
		questionImages = new HashMap<String, Integer>();
		answers = new HashMap<String, SparseBooleanArray>();
		// Clearing the flag makes the next onCreate load and draw a fresh set of questions.
		hasLoaded = false;
		questionBank = null;
		currentQuestionId = new String();
		levels = new ArrayList<String>();
		totalPoints = 0;
		noAnswerCount = 0;
		goodCount = 0;
		badCount = 0;		
		random = new Random();
	}

	/**
	 * @return the totalPoints
	 */
	public static Integer getTotalPoints() {
		return totalPoints;
	}

	/**
	 * @return the noAnswerCount
	 */
	public static Integer getNoAnswerCount() {
		return noAnswerCount;
	}

	public static Integer getBadCount() {
		return badCount;
	}

	public static Integer getGoodCount() {
		return goodCount;
	}

	/**
	 * Runs for every new instance before onCreate, so the levels and mode are read again from
	 * FrontPageActivity's static selections each time the screen is built.
	 */
	public MainActivity() {
		// get questions levels from static list
		levels = FrontPageActivity.getSelectedLevels();
		// get the training mode from static bool
		trainingMode = FrontPageActivity.isTrainingMode();
		Log.i("#### formType", trainingMode + "");
		random = new Random();
		if (!hasLoaded) { // a recreated screen keeps the scores
			totalPoints = 0;
			goodCount = 0;
			badCount = 0;
			noAnswerCount = 0;
		}
		// A new instance starts at the first question; onRestoreInstanceState writes a saved index
		// back afterwards.
		questionIndex = 0;

		// Exam mode asks 20 questions and picks the limit from the levels: ["2"] gives 1800 s,
		// ["0","5"] gives 900 s and ["2","5"] gives 1200 s.
		if (!trainingMode) {
			questionCount = 20;
			if (levels.contains("2") && levels.size() == 1) { // if only level 2
				timeLimitSeconds = 1800; // 30 min
			} else if (!levels.contains("2")) {
				timeLimitSeconds = 900;
			} else {
				timeLimitSeconds = 1200; // 20 min
			}
		} else {
			// Training asks 30 questions; the limit is set, but onCreate starts no timer in this
			// mode.
			questionCount = 30;
			timeLimitSeconds = 1800;

		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		Log.i("#### formType####dd", trainingMode + "");
		// The bank is fetched before the load branch because both branches read images, options
		// and comments from it.
		questionBank = QuestionnaireManager.getInstance();

		questionImage = (ImageView) findViewById(R.id.imageView1);
		// The results screen class is taken from its holder instance and handed to the Next
		// listener and the timer, which start it at the end of the exam.
		Class resultActivity = PointsPageActivity.getInstance().getClass();

		option1Box = (CheckBox) findViewById(R.id.checkBox01);
		option2Box = (CheckBox) findViewById(R.id.checkBox02);
		option3Box = (CheckBox) findViewById(R.id.checkBox03);
		option4Box = (CheckBox) findViewById(R.id.checkBox04);

		statusText = (TextView) findViewById(R.id.statusTextView);

		Log.i("#### HAS LOADED", hasLoaded + "");
		if (!hasLoaded) { // si questions ne sont pas chargees
			answers = new HashMap<String, SparseBooleanArray>();
			questionIds = new ArrayList<String>();
			option1Box.setChecked(false);
			option2Box.setChecked(false);
			option3Box.setChecked(false);
			option4Box.setChecked(false);
			option1Box.setTextColor(Color.WHITE);
			option2Box.setTextColor(Color.WHITE);
			option3Box.setTextColor(Color.WHITE);
			option4Box.setTextColor(Color.WHITE);

			// To toast a simple message:

			Toast.makeText(this, "Chargement des questions...2/2",
					2).show();
			// Load the questionnaire from the raw resource
			questionStream = this.getResources().openRawResource(
					R.raw.base_questions);
			// With no level chosen, level "3" is loaded by default.
			if (levels.isEmpty() || levels.equals(null)) {
				levels = new ArrayList<String>();
				levels.add("3");
			}
			questionBank.loadQuestions(questionStream, levels);

			ArrayList<String> tempQuestionIds = questionBank.getQuestionIds();

			// sécurité, retourner maximum toutes les questions disponibles
			while (questionIds.size() < questionCount
					&& questionIds.size() < tempQuestionIds.size()) { // copie des ids tires au hasard de tempQuestionIds vers questionIds

				// Draws until questionCount distinct ids are collected or every available id is
				// taken. A repeated draw is simply retried, so a bank of 12 ids with questionCount
				// 20 yields all 12 in random order.
				int randomIndex = random.nextInt(tempQuestionIds.size());
				if (!(questionIds.contains(tempQuestionIds.get(randomIndex)))) {
					questionIds.add(tempQuestionIds.get(randomIndex));
					Log.i("#### Adding question ID Ramdomly: ",
							tempQuestionIds.get(randomIndex) + "");
				}
			}

			questionImages = questionBank.getResourceIds();
			// Set only after the ids and images are ready, so a later recreation reuses them.
			hasLoaded = true;

			// To toast a simple message:

			Toast.makeText(this, "Chargement des questions terminé!",
					5).show();

			// Images are keyed by "q" plus the question id. The first drawn id is used directly
			// here because currentQuestionId is only set further down this method.
			questionImage.setImageResource(questionImages.get("q" + questionIds.get(0)));
			Log.i("####questionMap.7068",
					questionBank.getQuestionText(currentQuestionId));
			option1Box.setText(questionBank.getOption1(questionIds.get(0)));
			option2Box.setText(questionBank.getOption2(questionIds.get(0)));
			option3Box.setText(questionBank.getOption3(questionIds.get(0)));
			option4Box.setText(questionBank.getOption4(questionIds.get(0)));

		} else { // reselect value in GUI / state changed
			// A recreated screen redraws the image of the question in currentQuestionId and clears
			// the boxes instead of restoring them.
			questionImage.setImageResource(questionImages.get("q" + currentQuestionId));

			 option1Box.setChecked(false);
			 option2Box.setChecked(false);
			 option3Box.setChecked(false);
			 option4Box.setChecked(false);
		}
		// Shows the position against questionCount, e.g. "1/20", even when fewer ids were drawn.
		statusText.setText((questionIndex + 1) + "/" + questionCount);

		// question suivante
		nextButton = (Button) findViewById(R.id.nextButton);
		// currentQuestionId must match the displayed index before the listeners and the comment
		// lookup below use it.
		currentQuestionId = questionIds.get(questionIndex);
		nextButton.setOnClickListener(new NextQuestionListener(
				this, this, resultActivity));

		// question precedente
		previousButton = (Button) findViewById(R.id.previousButton);
		previousButton.setOnClickListener(new PreviousClickListener(this, this) );        

		// highlight answer
		answerButton = (Button) findViewById(R.id.answerButton);
		// The answer highlight button exists only in training mode; in exam mode it is hidden and
		// disabled.
		if (trainingMode) {
			answerButton.setVisibility(View.VISIBLE);
		} else {
			answerButton.setVisibility(View.GONE);
		}
		answerButton.setEnabled(trainingMode);
		answerButton.setOnClickListener(new AnswerHighlightListener(this));

		// show comment of the question
		String commentAnswers = questionBank.getComment(currentQuestionId);
		commentButton = (Button) findViewById(R.id.commentButton);
		Log.i("##commentAnswers 00:#", commentAnswers + "#");
		// The comment button is shown when the question has a non-empty comment and the session is
		// either in training mode or in review after the results page.
		if (!commentAnswers.equals(null) && !commentAnswers.equals("")) { // if there is a comment
			// show the comment in training mode or review
			if (!trainingMode && !answersVisible) {
				Log.i("##eererformType : else", "");
				commentButton.setVisibility(View.GONE);
				commentButton.setEnabled(false);
			} else {
				Log.i("##eererformType :dddddddddd ", "ddddddddd");
				commentButton.setVisibility(View.VISIBLE);
				commentButton.setEnabled(true);
			}
		}

		else {
			commentButton.setVisibility(View.GONE);
			commentButton.setEnabled(true);
		}
		commentButton.setOnClickListener(new CommentClickListener(
				this, this) );        
		
		timerView = (TextView) findViewById(R.id.timerTextView);

		if (!trainingMode) {
			// After a recreation, exam mode resumes from the bundle's millisLeft; otherwise it
			// starts from the full limit, so 900 s becomes 900000 ms. The cast to long happens
			// before the multiplication.
			millisLeft = savedInstanceState == null ? (long) (timeLimitSeconds) * 1000
					: savedInstanceState.getLong("millisLeft");
			// Ticks once per second. The timer gets this activity and the results class so it can
			// update the screen and end the exam.
			countDownTimer = new ExamCountDownTimer(this, 
					// start time in ms , interval between callbacks in ms
					millisLeft, 1000,
					this, resultActivity);
			countDownTimer.start();
		} else {
			timerView.setText("Mode entrainement");
		}

	}

	/** Saves the assessments in the hashmap **/
	public void saveAnswers() {
		// Save the answers in an Array
		SparseBooleanArray answerArray = new SparseBooleanArray(4);
		// Box states are stored under keys 1 to 4, matching the digits that scoreAnswers looks for
		// in the correct-answer strings.
		answerArray.put(1, option1Box.isChecked());
		answerArray.put(2, option2Box.isChecked());
		answerArray.put(3, option3Box.isChecked());
		answerArray.put(4, option4Box.isChecked());
		// Keyed by currentQuestionId, so callers must first set that id to the question on screen;
		// saving the same question again overwrites its earlier answer.
		answers.put(currentQuestionId, answerArray);
	}

	public HashMap<String, SparseBooleanArray> getAnswers() {
		return answers;

	}

	// add scores here
	public void scoreAnswers() {
		// Fetch the answers and put in CorrectAnswers
		for (String qId : questionIds) {
			// Each call scores every drawn question. A question counts as good and earns 3 points
			// when exactly one box is checked and its number is contained in the correct answer.
			// It counts as unanswered when all four boxes are unchecked or nothing was saved.
			// Anything else counts as bad and costs 1 point.
			String correctAnswer = questionBank.getCorrectAnswer(qId);

			// test si réponse correcte

			try {
				SparseBooleanArray selectedAnswers = answers.get(qId); // null if unanswered

				if (correctAnswer.contains("1") && selectedAnswers.get(1)
						&& (!selectedAnswers.get(2) && !selectedAnswers.get(3) && !selectedAnswers
								.get(4))) {
					// For 20 questions with 14 good, 3 bad and 3 unanswered, the total becomes
					// 14*3 - 3 = 39 points.
					totalPoints += 3;
					goodCount++;

				} else if (correctAnswer.contains("2")
						&& (!selectedAnswers.get(1) && selectedAnswers.get(2)
								&& !selectedAnswers.get(3) && !selectedAnswers
								.get(4))) {
					totalPoints += 3;
					goodCount++;

				} else if (correctAnswer.contains("3")
						&& (!selectedAnswers.get(1) && !selectedAnswers.get(2)
								&& selectedAnswers.get(3) && !selectedAnswers
								.get(4))) {
					totalPoints += 3;
					goodCount++;
				} else if (correctAnswer.contains("4")
						&& (!selectedAnswers.get(1) && !selectedAnswers.get(2)
								&& !selectedAnswers.get(3) && selectedAnswers
								.get(4))) {
					totalPoints += 3;
					goodCount++;
				} else if ((!selectedAnswers.get(1) && !selectedAnswers.get(2)
						&& !selectedAnswers.get(3) && (!selectedAnswers.get(4)))) {
					noAnswerCount++;
				} else {
					badCount++;
					totalPoints -= 1;// mauvaise réponse, on deduit un point
				}
			} catch (NullPointerException e) {
				// A missing entry leaves selectedAnswers null, and the first get on it throws,
				// which lands here and counts the question as unanswered.
				Log.i("#### no answers qId:", qId);
				noAnswerCount++;
			}


		}
		Log.i("#### TOTAL POINTS: ", totalPoints.toString());
		Log.i("#### TOTAL GOODPOINTS: ", goodCount.toString());
		Log.i("#### TOTAL BADPOINTS: ", badCount.toString());
		Log.i("#### TOTAL NOPOINTS: ", noAnswerCount.toString());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!trainingMode) {
			countDownTimer.cancel(); // the recreated screen goes on with the time left
		}
		// When the activity is finishing rather than being recreated, the whole process is ended,
		// which also discards all static session state.
		if (isFinishing()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.layout.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int idPts = item.getItemId();
		boolean status = true;
		// Quitting clears the session before finishing; unknown item ids return false so the
		// framework can handle them.
		switch (idPts) {
		case R.id.option:
			Toast.makeText(this, "Option", Toast.LENGTH_SHORT).show();
			break;
		case R.id.favoris:
			Toast.makeText(this, "Favoris", Toast.LENGTH_SHORT).show();
			break;
		case R.id.stats:
			Toast.makeText(this, "Stats", Toast.LENGTH_SHORT).show();
			break;
		case R.id.quitter:
			resetState();
			finish();
			break;
		default:
			status = false;

		} // end of switch
		return status;
	}// end of on optionItSelected

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Android calls this after onCreate, so the index and current id restored here replace the
		// values onCreate just set up.
		super.onRestoreInstanceState(savedInstanceState);
		String txt = savedInstanceState.getString("statusText");
		statusText.setText(txt);
		// let onCreate know that the activity restored.
		hasLoaded = savedInstanceState.getBoolean("hasloaded");

		questionIndex = savedInstanceState.getInt("questionId");
		currentQuestionId = savedInstanceState.getString("currentQuestionId");

	}

	@Override
	public void onSaveInstanceState(Bundle saveState) {
		super.onSaveInstanceState(saveState);

		// Stores the status text, load flag, index, current id and remaining time; onCreate reads
		// only millisLeft back from the bundle.
		String txt = (String) statusText.getText();
		saveState.putString("statusText", txt);
		// let onCreate know that the activity resumed.
		saveState.putBoolean("hasloaded", hasLoaded);
		saveState.putInt("questionId", questionIndex);
		saveState.putString("currentQuestionId", currentQuestionId);
		saveState.putLong("millisLeft", millisLeft);

	}

} // end of main activiy
