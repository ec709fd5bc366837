/*
 * Handles the Next button of the question screen by reading and writing MainActivity's static
 * session fields and its widgets directly. It saves the boxes of the question on screen, then
 * either moves to the next drawn id and redraws it, or, on the last one, disables Next and asks
 * whether to finish. In review mode, after the results page has set answersVisible, the correct
 * options of each new question turn green. The end dialog passes this listener to
 * FinishConfirmListener, which reaches the activity through mainActivity.
 */
package ixvavex.web.exam1android;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class NextQuestionListener implements View.OnClickListener {
	final MainActivity mainActivity;
	/**
	 * Used to build the dialogs shown from this listener.
	 */
	private final Context context;
	/**
	 * Passed on to FinishConfirmListener, which starts it when the user confirms.
	 */
	private final Class resultClass;
	
	NextQuestionListener(MainActivity activity, Context context, Class resultActivity){
		this.mainActivity = activity;
		this.context = context;
		this.resultClass = resultActivity;
	}
	@Override
    public void onClick(View v){
    	// Syncs the id with the index so saveAnswers stores the boxes under the question actually
    	// shown.
    	MainActivity.currentQuestionId = MainActivity.questionIds.get(MainActivity.questionIndex);
   	
    	// enregistre les réponses de la question courante
    	mainActivity.saveAnswers();
 
    	// With 20 ids, index 18 moves on to 19; at index 19 the test 20 > 20 fails and the
    	// end-of-questions branch runs.
    	if( MainActivity.questionIds.size() > MainActivity.questionIndex + 1){
    		// possible de retourner en arriere
    		mainActivity.previousButton.setClickable(true);
    		mainActivity.previousButton.setEnabled(true);
    		
    		MainActivity.questionBank.handleNext();    		
    		MainActivity.questionIndex++;
			// Colours are reset first so a green highlight from the previous question does not
			// carry over.
			mainActivity.option1Box.setTextColor(Color.WHITE);
			mainActivity.option2Box.setTextColor(Color.WHITE);
			mainActivity.option3Box.setTextColor(Color.WHITE);
			mainActivity.option4Box.setTextColor(Color.WHITE);
			MainActivity.currentQuestionId = MainActivity.questionIds.get(MainActivity.questionIndex);
			
			// 	montre les réponses lors de la révision finale
			// 	IF ANSWERS VISIBLE -->DISPLAY MODE--> automatically show the correct answers
			if (MainActivity.answersVisible) {
				String correctAnswer = MainActivity.questionBank
						.getCorrectAnswer(MainActivity.currentQuestionId);
				Log.i("####currentQuestionId == ", MainActivity.currentQuestionId);
				Log.i("#### answer corrext id: ",
						MainActivity.questionBank
								.getCorrectAnswer(MainActivity.currentQuestionId));
				// Each digit found in the correct-answer string turns its option green, so a
				// string holding several digits highlights several options.
				if (correctAnswer.contains("1")) {
					mainActivity.option1Box.setTextColor(Color.GREEN);
				}
				if (correctAnswer.contains("2")) {
					mainActivity.option2Box.setTextColor(Color.GREEN);

				}
				if (correctAnswer.contains("3")) {
					mainActivity.option3Box.setTextColor(Color.GREEN);
				}
				if (correctAnswer.contains("4")) {
					mainActivity.option4Box.setTextColor(Color.GREEN);
				}

			}
			
			String commentAnswers;
			commentAnswers = MainActivity.questionBank.getComment(MainActivity.currentQuestionId);
			Log.i("##commentAnswers :#", commentAnswers + "#");
			// Same visibility rule as in onCreate: the button shows only for a non-empty comment
			// in training mode or review.
			if (!commentAnswers.equals(null) && !commentAnswers.equals("")) { // if there is a comment
				// show the comment in training mode or review
				if (!(MainActivity.trainingMode) && !MainActivity.answersVisible) {
					mainActivity.commentButton.setVisibility(View.GONE);
					mainActivity.commentButton.setEnabled(false);							
				} else {
					mainActivity.commentButton.setVisibility(View.VISIBLE);
					mainActivity.commentButton.setEnabled(true);
				}
			}

			else {
				mainActivity.commentButton.setVisibility(View.GONE);
				mainActivity.commentButton.setEnabled(false);
			}
			
			// The image map returns a null Integer for an unknown key, and unboxing it for
			// setImageResource throws. The catch then opens an error dialog naming the id and
			// question text instead of crashing.
			try { // the image may be missing for this question id
				mainActivity.questionImage.setImageResource(MainActivity.questionImages.get("q"
					+ MainActivity.currentQuestionId) );
			} catch (NullPointerException e) {
				AlertDialog.Builder builderError = new AlertDialog.Builder(context);
				builderError.setTitle("Erreur logiciel .. :(");
				builderError
						.setMessage("2131165208[" + MainActivity.currentQuestionId + "]"
								+ " La question: "
								+ MainActivity.questionBank.getQuestionText(MainActivity.currentQuestionId))
						.setPositiveButton("Ok", 
								new ErrorDialogListener(this) );        
				AlertDialog alertError = builderError.create();
				alertError.show();
			}
			
			Log.i("####questionMap.7068", MainActivity.questionBank
					.getQuestionText(MainActivity.currentQuestionId));
			mainActivity.option1Box.setText(MainActivity.questionBank
					.getOption1(MainActivity.currentQuestionId));
			mainActivity.option2Box.setText(MainActivity.questionBank
					.getOption2(MainActivity.currentQuestionId));
			mainActivity.option3Box.setText(MainActivity.questionBank
					.getOption3(MainActivity.currentQuestionId));
			mainActivity.option4Box.setText(MainActivity.questionBank
					.getOption4(MainActivity.currentQuestionId));

			// if a answer is checked refill checked
			Log.i("_______ id 1 ",
					MainActivity.questionBank
							.isChecked(MainActivity.currentQuestionId, 1)
							+ "");
			Log.i("_______ id 2 ",
					MainActivity.questionBank
							.isChecked(MainActivity.currentQuestionId, 2)
							+ "");
			Log.i("_______ id 3 ",
					MainActivity.questionBank
							.isChecked(MainActivity.currentQuestionId, 3)
							+ "");
			Log.i("_______ id 4 ",
					MainActivity.questionBank
							.isChecked(MainActivity.currentQuestionId, 4)
							+ "");

			// Check states come from the question bank for the new id, not from the answers map
			// that saveAnswers fills.
			mainActivity.option1Box
					.setChecked(MainActivity.questionBank.isChecked(
							MainActivity.currentQuestionId, 1));
			mainActivity.option2Box
					.setChecked(MainActivity.questionBank.isChecked(
							MainActivity.currentQuestionId, 2));
			mainActivity.option3Box
					.setChecked(MainActivity.questionBank.isChecked(
							MainActivity.currentQuestionId, 3));
			mainActivity.option4Box
					.setChecked(MainActivity.questionBank.isChecked(
							MainActivity.currentQuestionId, 4));
			
			//texte ou Question i ..
			mainActivity.statusText.setText(String.valueOf((MainActivity.questionIndex + 1)) + "/"
					+ MainActivity.questionCount);
    	}//end of first if
    	else{ // if we have no more
    		
    			// Next is disabled so the last question cannot reopen this dialog. The dialog
    			// cannot be dismissed without a choice; Oui goes to FinishConfirmListener and Non
    			// to FinishCancelListener.
    			mainActivity.nextButton.setClickable(false);
    			mainActivity.nextButton.setEnabled(false);
    			Toast.makeText(mainActivity, "Fin des questions pour ce niveau", Toast.LENGTH_LONG).show();
    			
    			//TERMINER l'epreuve?
    			AlertDialog.Builder builder = new AlertDialog.Builder(context);
    			builder.setTitle("Fin questionnaire");
    			builder.setMessage("Terminer l'épreuve et voir les résultats?")
    					.setCancelable(false).setPositiveButton("Oui", new FinishConfirmListener(this, resultClass)) // OUI
    					.setNegativeButton("Non", new FinishCancelListener(this)); // NON
    			AlertDialog alert = builder.create();
    			alert.show();


    	}
     }
}//end of next question
