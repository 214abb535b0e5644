/*
 * Posted to the UI thread once cities are loaded; it shows the full list wrapped in an index
 * adapter and only then builds the letter index.
 */
package la.shaomai.android;

import la.shaomai.android.adapter.CityIndexAdapter;

class CityLoadUiRunnable implements Runnable {
	final CityLoadRunnable loader;

	CityLoadUiRunnable(final CityLoadRunnable loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.cityAdapter = new CityListAdapter(loader.activity, loader.activity.cities);
		loader.activity.indexAdapter = new CityIndexAdapter(loader.activity.getLayoutInflater(),
						loader.activity.cityAdapter);
		loader.activity.cityListView.setAdapter(loader.activity.indexAdapter);
		loader.activity.buildIndex();
	}
}
