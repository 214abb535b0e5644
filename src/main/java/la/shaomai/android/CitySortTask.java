/*
 * Sorts a city list off the UI thread by natural ordering and publishes it as activity.cities. It
 * then posts CityListUpdater to refresh the list on the UI thread.
 */
package la.shaomai.android;

import java.util.ArrayList;
import java.util.Collections;

class CitySortTask implements Runnable {
	final CityListActivity activity;
	private final ArrayList list;
	CitySortTask(CityListActivity activity,ArrayList list){
		this.activity=activity;
		this.list=list;
	}
	@Override
	public void run() {
		// The elements must be Comparable, and the list is sorted in place, so the caller's own
		// list object is the one stored.
		Collections.sort(list);
		activity.cities = list;
		activity.runOnUiThread(new CityListUpdater(CitySortTask.this));
	}
}
