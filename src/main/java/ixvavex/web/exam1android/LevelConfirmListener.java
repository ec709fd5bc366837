package ixvavex.web.exam1android;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Turns the ticked positions into level strings, stores the mode and opens the quiz screen.
 */
class LevelConfirmListener implements DialogInterface.OnClickListener{ // handle the button after choosing the level
	final FrontPageActivity activity;
	private final ArrayList levelIds;
	private final Class targetClass;
	
	LevelConfirmListener(FrontPageActivity activity, ArrayList levelIds, Class c){ // needs activity, the attribute selected and the class to which it will switch
		this.activity = activity;
		this.levelIds = levelIds;
		this.targetClass = c;
	}	
	
	@Override
    public void onClick(DialogInterface dialog, int which){ // function when we clicked on done
        Toast.makeText(activity, "Chargement des questions...1/2", 2).show();

    	// Each entry is a list position. Each one becomes one or more level strings in
    	// FrontPageActivity.selectedLevels, and strings already there are skipped, so confirming
    	// twice adds no duplicates.
    	for (int i = 0 ; i < levelIds.size(); i++) { // code for each selected attribute
    		String levelVal = levelIds.get(i).toString(); // getting the selected attribute at index i
    		Log.i("#########levelVal",":"+levelVal);
    		
			// Position 9 selects level "2" alone, and position 8 expands to levels "0", "1", "4",
			// "5", "6" and "7". Any other position is used as its own level string, so 3 gives
			// "3".
			if(levelVal.equals("9")){
				if(!FrontPageActivity.selectedLevels.contains("2"))
					FrontPageActivity.selectedLevels.add("2");
			}
			else if (levelVal.equals("8")){
				if(!FrontPageActivity.selectedLevels.contains("0"))
					FrontPageActivity.selectedLevels.add("0");
				if(!FrontPageActivity.selectedLevels.contains("1"))
					FrontPageActivity.selectedLevels.add("1");
				if(!FrontPageActivity.selectedLevels.contains("4"))
					FrontPageActivity.selectedLevels.add("4");
				if(!FrontPageActivity.selectedLevels.contains("5"))
					FrontPageActivity.selectedLevels.add("5");
				if(!FrontPageActivity.selectedLevels.contains("6"))
					FrontPageActivity.selectedLevels.add("6");
				if(!FrontPageActivity.selectedLevels.contains("7"))
					FrontPageActivity.selectedLevels.add("7");
			}
			else if(!FrontPageActivity.selectedLevels.contains(levelVal))
				FrontPageActivity.selectedLevels.add(levelVal);
			
			Log.i("#########selectedLevelAdded",":"+levelVal.toString());
		}

		// A checked examModeButton means training mode.
		if(activity.examModeButton.isChecked()){ // if the training check box is checked, then set the training mode flag to true
			Log.i("#########formType selected", "TRUE");
			FrontPageActivity.trainingMode = true;
		}else{
			Log.i("#########formType selected", "FALSE");
			FrontPageActivity.trainingMode = false;
		}
		
        //getting the Class and starting it with result 
    	FrontPageActivity.mainIntent = new Intent(activity, targetClass);
        
    	// Request code 111 identifies this launch when the result comes back.
    	activity.startActivityForResult(FrontPageActivity.mainIntent, 111);
    	
    }
}
