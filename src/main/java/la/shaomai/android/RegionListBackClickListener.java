/*
 * Back button handler that finishes RegionLsitActivity and leaves the saved "disregion" preference
 * unchanged.
 */
package la.shaomai.android;

import android.view.View;

class RegionListBackClickListener implements View.OnClickListener {
	final RegionLsitActivity activity;

	RegionListBackClickListener(RegionLsitActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
