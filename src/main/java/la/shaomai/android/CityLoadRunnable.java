/*
 * Installs the sorted city list, starts location, and reports the stored location city through the
 * activity's handler before posting the list setup to the UI thread.
 */
package la.shaomai.android;

import java.util.ArrayList;
import java.util.Collections;

class CityLoadRunnable implements Runnable {
	final LocationCityActivity activity;
	private final ArrayList cities;

	CityLoadRunnable(final LocationCityActivity activity, final ArrayList cities) {
		this.activity = activity;
		this.cities = cities;
	}

	@Override
	public void run() {
		// The raw list's elements must be Comparable, or sorting throws.
		Collections.sort(cities);
		activity.cities=cities;
		activity.locationClient.start();
		activity.keyword = activity.app.getLocationCity();
		if (!activity.keyword.equals("")) {
			// strip the trailing "市" (city) suffix
			if (activity.keyword.contains("市")) {
				// Cuts at the last "市", so "上海市" becomes "上海".
				activity.keyword = activity.keyword.substring(0,
						activity.keyword.lastIndexOf("市"));
			}
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
		activity.runOnUiThread(new CityLoadUiRunnable(this));
	}
}
