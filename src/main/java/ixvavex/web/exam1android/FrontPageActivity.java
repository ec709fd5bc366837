/*
 * Launcher screen that wires a training box, an about button and a themes dialog, and keeps the
 * chosen levels and the training flag in static fields that other classes read later. The dialog
 * is built once in onCreate and shown by the theme button; its confirm listener is given
 * MainActivity as the screen to open.
 */
package ixvavex.web.exam1android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import java.util.ArrayList;

public class FrontPageActivity extends Activity {
	static ArrayList<String> selectedLevels = new ArrayList<String>(); // levels chosen for the questionnaire
	static boolean trainingMode = false; // no countdown, answers at hand
	static Intent mainIntent;
	/**
	 * Static, so it points at the box of the latest onCreate and is null before the first one.
	 */
	static CheckBox examModeButton;

	public static ArrayList<String> getSelectedLevels() {
		return selectedLevels;
	}

	public static boolean isTrainingMode() {
		return trainingMode;
	}

	public static CheckBox getFormTypeButton() {
		return examModeButton;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_front);
		examModeButton = (CheckBox) findViewById(R.id.examModeButton);

		// choix des thèmes, les cases cochées restent d'une ouverture à l'autre comme levelIds
		ArrayList<Integer> levelIds = new ArrayList<Integer>();
		// One flag per theme, sized from the same array the dialog lists so the indexes line up.
		boolean[] checkedThemes = new boolean[getResources().getStringArray(R.array.themes).length];
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMultiChoiceItems(R.array.themes, checkedThemes, new LevelChoiceListener(this, levelIds))
				.setPositiveButton("Ok", new LevelConfirmListener(this, levelIds, MainActivity.class))
				.setNegativeButton("Annuler", new CancelDialogListener(this));

		Button themeButton = (Button) findViewById(R.id.themeButton);
		themeButton.setOnClickListener(new ThemeClickListener(this, builder));

		Button aboutButton = (Button) findViewById(R.id.aboutButton);
		aboutButton.setOnClickListener(new AboutClickListener(this));
	}
}
