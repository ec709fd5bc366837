/*
 * Steps the exam back one question. It saves the current answers, decrements the shared index, and
 * redraws the previous question from the question bank: image, option texts, checked states,
 * highlight colours, comment button and progress label. At index 0 it instead disables the
 * previous button and shows a toast.
 */
package ixvavex.web.exam1android;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class PreviousClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	private final Context context;
	
	PreviousClickListener(MainActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		activity.saveAnswers();
		
		// Index 0 is the first question, so stepping back happens only above it; after stepping
		// back there is always a later question, so next is re-enabled.
		if (MainActivity.questionIndex > 0) {
			MainActivity.questionIndex--;
			activity.nextButton.setClickable(true);
			activity.nextButton.setEnabled(true);
			
			MainActivity.currentQuestionId = MainActivity.questionIds.get(MainActivity.questionIndex);
			
			// handlePrevious reloads checked states using currentQuestionId, so the id must be
			// updated on the line above first, or the states of the question just left would be
			// read.
			MainActivity.questionBank.handlePrevious();
			
			// Every option is reset to white first so green highlighting from the question just
			// left does not carry over.
			activity.option1Box.setTextColor(Color.WHITE);
			activity.option2Box.setTextColor(Color.WHITE);
			activity.option3Box.setTextColor(Color.WHITE);
			activity.option4Box.setTextColor(Color.WHITE);

			
			// Correct options are highlighted again only while answers are shown.
			if (MainActivity.answersVisible) {
				String goodAnswer = MainActivity.questionBank.getCorrectAnswer(MainActivity.currentQuestionId);
				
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
			
			String commentAnswers = MainActivity.questionBank.getComment(MainActivity.currentQuestionId);
			Log.i("##commentAnswers :#", commentAnswers+"#");
			// The comment button is shown only when a non-empty comment exists and either training
			// mode or shown answers allow it; in every other case it is hidden and disabled.
			if (commentAnswers.equals(null) || commentAnswers.equals("")) {
				activity.commentButton.setVisibility(Button.GONE);
				activity.commentButton.setEnabled(false);
			} else if (MainActivity.trainingMode == true || MainActivity.answersVisible) {
				activity.commentButton.setVisibility(Button.VISIBLE);
				activity.commentButton.setEnabled(true);				
			} else {
				activity.commentButton.setVisibility(Button.GONE);
				activity.commentButton.setEnabled(false);
			}
			
			// The image key is "q" plus the id, e.g. "q12"; a NullPointerException here opens an
			// error dialog with the id and question text, and the rest of the redraw still runs.
			try {
				activity.questionImage.setImageResource(MainActivity.questionImages
						.get("q"+MainActivity.currentQuestionId));
			} catch (NullPointerException ex) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("Erreur logiciel .. :(");
				builder.setMessage("2131165208["+MainActivity.currentQuestionId+"] " +
						"La question: " + MainActivity.questionBank.getQuestionText(MainActivity.currentQuestionId))
					.setPositiveButton("Ok", new PreviousErrorDismissListener(this));
				AlertDialog errorDialog = builder.create();
				errorDialog.show();
			}
			
			Log.i("####currentQuestionId == ", MainActivity.currentQuestionId);
			
			activity.option1Box.setText(MainActivity.questionBank.getOption1(MainActivity.currentQuestionId));
			activity.option2Box.setText(MainActivity.questionBank.getOption2(MainActivity.currentQuestionId));
			activity.option3Box.setText(MainActivity.questionBank.getOption3(MainActivity.currentQuestionId));
			activity.option4Box.setText(MainActivity.questionBank.getOption4(MainActivity.currentQuestionId));
			
			Log.i("_______ id 1 ", ""+MainActivity.questionBank.isChecked(MainActivity.currentQuestionId, 1));
			Log.i("_______ id 2 ", ""+MainActivity.questionBank.isChecked(MainActivity.currentQuestionId, 2));
			Log.i("_______ id 3 ", ""+MainActivity.questionBank.isChecked(MainActivity.currentQuestionId, 3));
			Log.i("_______ id 4 ", ""+MainActivity.questionBank.isChecked(MainActivity.currentQuestionId, 4));

			// These states come from the answers reloaded by handlePrevious above; options never
			// set read as false.
			activity.option1Box.setChecked(MainActivity.questionBank.isChecked(MainActivity.currentQuestionId, 1));
			activity.option2Box.setChecked(MainActivity.questionBank.isChecked(MainActivity.currentQuestionId, 2));
			activity.option3Box.setChecked(MainActivity.questionBank.isChecked(MainActivity.currentQuestionId, 3));
			activity.option4Box.setChecked(MainActivity.questionBank.isChecked(MainActivity.currentQuestionId, 4));

			
			// The label is 1-based: index 4 with 20 questions shows "5/20".
			activity.statusText.setText((MainActivity.questionIndex+1)+"/"+MainActivity.questionCount);
		} else {
			// Reached only at index 0; the answers were still saved at the top of onClick.
			activity.previousButton.setClickable(false);
			activity.previousButton.setEnabled(false);
			Toast.makeText(activity, "Debut des questions pour ce niveau", Toast.LENGTH_LONG).show();
		}
	}
}
