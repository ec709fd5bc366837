package ixvavex.web.exam1android;

import android.content.DialogInterface;

import java.util.ArrayList;

class LevelChoiceListener implements DialogInterface.OnMultiChoiceClickListener{ // handle the select level in a list using checkboxes
	final FrontPageActivity activity;
	private final ArrayList selectedLevels;
	
	LevelChoiceListener(FrontPageActivity activity, ArrayList selectedLevels){	// needs activity and the array of selected values
		this.activity = activity;
		this.selectedLevels = selectedLevels;			
	}
	@Override
	public void onClick(DialogInterface dialogs,int which, boolean isChecked){
		if(isChecked){ //add the index of the level as integer
			selectedLevels.add(which);
		}
		else if(selectedLevels.contains(which)){
			selectedLevels.remove(Integer.valueOf(which));
		}
	}	
}
