/*
 * Shows the result of a session from MainActivity's static counters: a pass or fail message, the
 * counts of good, bad and unanswered questions, and the total points. Opening it also sets
 * answersVisible, so going back to the questions becomes a review where correct options are
 * highlighted and finishing again does not rescore.
 */
package ixvavex.web.exam1android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class PointsPageActivity extends Activity {

	/**
	 * Copies of MainActivity's totals, taken in onCreate.
	 */
	private static Integer totalPoints = 0, goodCount = 0, badCount = 0, noCount = 0;
	
	private Button quitButton;
	
	public static PointsPageActivity getInstance()   {
        return PointsPageActivityHolder.instance;
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		setContentView(R.layout.activity_points);
		
		//MAKE ANSWERS AND CORRECT VISIBLE WHEN REVIEWING
		MainActivity.setAnswersVisible(true);
		
		FrontPageActivity.getFormTypeButton();
		

		totalPoints=MainActivity.getTotalPoints();
		goodCount=MainActivity.getGoodCount();
		badCount=MainActivity.getBadCount();
		noCount=MainActivity.getNoAnswerCount();
		String msgFR="";
		
		// pass mark: half of the maximum points
		Integer passMark = MainActivity.questionCount * 3;
		// The pass mark is half the maximum, using integer division: 20 questions give 60 / 2 =
		// 30, so 39 points from 14 good, 3 bad and 3 blank pass, while 29 would fail.
		passMark= passMark / 2;
		
		TextView statusText = (TextView) findViewById(R.id.statusTextView);
        statusText.setText("RESULTATS");
               	
		if(totalPoints >= passMark ){			
			msgFR="Vous êtes reçu! Bravo! ;)";
			TextView reussiteTxt = (TextView) findViewById(R.id.pointTextView0);
	        reussiteTxt.setTextColor(Color.GREEN);
		}
		else {
			msgFR="Vous avez échoué, recommencez!       :( ";
			TextView reussiteTxt = (TextView) findViewById(R.id.pointTextView0);
	        reussiteTxt.setTextColor(Color.RED);
		}
						
		////////////////////////////// etat des réponses ////////////
		
		TextView pt = (TextView) findViewById(R.id.pointTextView3);
		// Counts are shown against questionCount, the planned number of questions.
		pt.setText("Bonnes réponses : "+goodCount+" / "+MainActivity.questionCount.toString());
		
		pt = (TextView) findViewById(R.id.pointTextView4);
		pt.setText("Mauvaises réponses : "+badCount+" / "+MainActivity.questionCount.toString());
		
		pt = (TextView) findViewById(R.id.pointTextView5);
		pt.setText("Sans réponses : "+noCount+" / "+MainActivity.questionCount.toString());
		
		pt = (TextView) findViewById(R.id.pointTextView0);
		pt.setText(msgFR);
		
		pt = (TextView) findViewById(R.id.pointTextView6);
		// The maximum is three points per planned question, e.g. 60 for 20.
		pt.setText("TOTAL POINTS: "+ totalPoints +" / "+(MainActivity.questionCount*3));			
		////////////////////////////// FIN etat des réponses ////////////
		
		// quit button
		quitButton = (Button) findViewById(R.id.quitButton);
		quitButton.setOnClickListener(new PointsPageCloseListener(this));  
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.layout.menu, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Same menu as the question screen, except that quitting only finishes this page without
		// resetting the session.
		int idPts = item.getItemId();
		boolean status = true;
		switch (idPts) {
		case R.id.option:
			Toast.makeText(this, "Option", Toast.LENGTH_SHORT).show();
			break;
		case R.id.favoris:
			Toast.makeText(this, "Aide", Toast.LENGTH_SHORT).show();
			break;
		case R.id.stats:
			Toast.makeText(this, "Stats", Toast.LENGTH_SHORT).show();
			break;
		case R.id.quitter:
			finish();
			break;
		default:
			status = false;

		} // end of switch

		return status;

	}// end of on optionItSelected

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
	}
	@Override
	public void onSaveInstanceState(Bundle saveState) {
		super.onSaveInstanceState(saveState);

	}
	
} //end of points page
