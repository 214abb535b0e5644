/*
 * Runs on the UI thread after CitySortTask has stored the sorted list, rebuilding the name adapter
 * and its wrapping CityAdapter over activity.cities and installing them on the list view.
 */
package la.shaomai.android;

import la.shaomai.android.adapter.CityAdapter;

class CityListUpdater implements Runnable {
	final CitySortTask task;
	CityListUpdater(CitySortTask task){
		this.task=task;
	}
	@Override
	public void run() {
		task.activity.cityNameAdapter = new CityNameAdapter(task.activity, task.activity.cities);
		task.activity.cityAdapter = new CityAdapter(task.activity.getLayoutInflater(),task.activity.cityNameAdapter);
		task.activity.cityListView.setAdapter(task.activity.cityAdapter);
		// Sections are built after the new adapter is set, so they follow the freshly sorted list.
		task.activity.buildSections();
	}
}
