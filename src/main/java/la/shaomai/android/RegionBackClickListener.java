/*
 * Back button handler that finishes RegionActivity without saving a city or region.
 */
package la.shaomai.android;

import android.view.View;

class RegionBackClickListener implements View.OnClickListener {
	final RegionActivity activity;

	RegionBackClickListener(RegionActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
