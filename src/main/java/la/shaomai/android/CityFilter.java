/*
 * Filters the activity's city list for a search query and swaps in new list adapters built on the
 * result. performFiltering runs on the Filter's worker thread, matches each city by name or
 * pinyin, and posts overlay visibility changes to the UI thread. publishResults then runs on the
 * UI thread: it sets the activity's isFirst flag and containerLayout visibility, then rebuilds the
 * city and index adapters around the filtered list.
 */
package la.shaomai.android;

import android.view.View;
import android.widget.Filter;

import java.util.ArrayList;

import la.shaomai.android.adapter.CityIndexAdapter;
import la.shaomai.android.bean.City.CityObj;

public class CityFilter extends Filter {
	final LocationCityActivity activity;

	public CityFilter(LocationCityActivity activity) {
		this.activity = activity;
	}

	@Override
	protected FilterResults performFiltering(CharSequence filterString) {
		FilterResults results = new FilterResults();
		if (filterString != null && filterString.toString().length() > 0) {
			activity.runOnUiThread(new HideOverlayRunnable(this));

			ArrayList<CityObj> allResults = new ArrayList<CityObj>();
			ArrayList<CityObj> cities;
			synchronized (this) {
				cities = activity.cities;
			}

			for (int i = 0; i < cities.size(); i++) {
				String nameText = cities.get(i).getName();
				String pinyinText = cities.get(i).getPinyin();
				// The query is lowercased before both tests. The name must contain it anywhere,
				// while the pinyin must start with it, so a pinyin of "beijing" matches the query
				// "BEI".
				if (nameText.contains(filterString.toString().toLowerCase())) {
					allResults.add(cities.get(i));
				}
				if (pinyinText
						.startsWith(filterString.toString().toLowerCase())) {
					allResults.add(cities.get(i));
				}
			}
			results.count = allResults.size();
			results.values = allResults;
		} else {
			activity.runOnUiThread(new ShowOverlayRunnable(this));
			synchronized (this) {
				results.count = activity.cities.size();
				results.values = activity.cities;
			}
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence filterString,
			FilterResults results) {
		ArrayList<CityObj> filtered = (ArrayList<CityObj>) results.values;
		activity.isFirst = false;
		if (activity.cities != null && filtered != null) {
			// isFirst is true only when nothing was filtered out, as with an empty query, which
			// returns activity.cities itself.
			if (activity.cities.size() == filtered.size()) {
				activity.isFirst = true;
			}
		}
		// an empty list prints as "[]"
		if (results.values.toString() != null) {
			if (results.values.toString().trim().length() == 2) {
				activity.containerLayout.setVisibility(View.VISIBLE);
			} else {
				activity.containerLayout.setVisibility(View.GONE);
			}
		}
		activity.cityAdapter = new CityListAdapter(activity, filtered);
		activity.indexAdapter = new CityIndexAdapter(activity.getLayoutInflater(),
				activity.cityAdapter);
		activity.cityListView.setAdapter(activity.indexAdapter);
	}
}
