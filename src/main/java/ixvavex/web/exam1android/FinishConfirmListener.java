package ixvavex.web.exam1android;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Confirms the end of the quiz: scores the answers, stops the exam timer and opens the result
 * screen.
 */
class FinishConfirmListener implements DialogInterface.OnClickListener{
	final NextQuestionListener owner;
	private final Class targetClass;

	FinishConfirmListener(NextQuestionListener owner, Class c){ // needs the owner listener and the result class
		this.owner = owner;
		this.targetClass = c;
	}	
	@Override
	public void onClick(DialogInterface dialog, int id){

    	
		// Scores only while answers are hidden, so confirming again during the review does not add
		// the same points a second time.
		if(!MainActivity.answersVisible){
    		owner.mainActivity.scoreAnswers();
		}
    	
    	// The timer is created only in exam mode, so it is cancelled only then.
    	if(!MainActivity.trainingMode){
			owner.mainActivity.countDownTimer.cancel();
    	}
		
		MainActivity.resultIntent = new Intent(owner.mainActivity, targetClass);
		// start result activity for results
		owner.mainActivity.startActivityForResult(MainActivity.resultIntent, 222 ) ;
	}
}//end of listener
