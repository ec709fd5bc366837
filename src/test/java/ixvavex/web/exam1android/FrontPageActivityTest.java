package ixvavex.web.exam1android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrontPageActivityTest {

	@Test
	public void launcherShowsTrainingBoxThemesAndAbout() {
		FrontPageActivity front = Robolectric.setupActivity(FrontPageActivity.class);
		CheckBox training = (CheckBox) front.findViewById(R.id.examModeButton);
		assertTrue(training.isShown());
		assertEquals(training, FrontPageActivity.getFormTypeButton());
		assertTrue(((Button) front.findViewById(R.id.themeButton)).isShown());
		assertTrue(((Button) front.findViewById(R.id.aboutButton)).isShown());
	}
}
