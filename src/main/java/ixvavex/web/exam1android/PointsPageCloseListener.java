/*
 * Finishes the points page activity it was given when the attached view is clicked, closing that
 * page.
 */
package ixvavex.web.exam1android;

import android.view.View;

class PointsPageCloseListener implements View.OnClickListener {
	final PointsPageActivity activity;
	
	PointsPageCloseListener(PointsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
