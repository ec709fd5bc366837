/*
 * Saves the current answers, then turns the text green for each option whose digit appears in the
 * correct-answer string of the question at the shared index.
 */
package ixvavex.web.exam1android;

import android.graphics.Color;
import android.view.View;

class AnswerHighlightListener implements View.OnClickListener {
	final MainActivity activity;
	
	AnswerHighlightListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveAnswers();
		
		MainActivity.currentQuestionId = MainActivity.questionIds.get(MainActivity.questionIndex);
		String goodAnswer = MainActivity.questionBank.getCorrectAnswer(MainActivity.currentQuestionId);
		
		// Matching is by substring, so an answer "13" greens options 1 and 3, while a numeric cell
		// read as "2.0" greens only option 2.
		if (goodAnswer.contains("1")) {
			activity.option1Box.setTextColor(Color.GREEN);
		}
		if (goodAnswer.contains("2")) {
			activity.option2Box.setTextColor(Color.GREEN);
		}
		if (goodAnswer.contains("3")) {
			activity.option3Box.setTextColor(Color.GREEN);
		}
		if (goodAnswer.contains("4")) {
			activity.option4Box.setTextColor(Color.GREEN);
		}
	}

}
