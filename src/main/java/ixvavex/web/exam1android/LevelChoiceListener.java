package ixvavex.web.exam1android;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * "which" is the position of the ticked row, stored as an Integer.
 */
class LevelChoiceListener implements DialogInterface.OnMultiChoiceClickListener{ // handle the select level in a list using checkboxes
	final FrontPageActivity activity;
	private final ArrayList levelIds;
	
	LevelChoiceListener(FrontPageActivity activity, ArrayList levelIds){	// needs activity and the array of selected values
		this.activity = activity;
		this.levelIds = levelIds;			
	}
	@Override
	public void onClick(DialogInterface dialogs,int which, boolean isChecked){
		if(isChecked){ //add the index of the level as integer
			levelIds.add(which);
		}
		else if(levelIds.contains(which)){
			// Integer.valueOf makes this remove by value; remove(int) would remove by position
			// instead.
			levelIds.remove(Integer.valueOf(which));
		}
	}	
}
