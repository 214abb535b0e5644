/*
 * Refilters the city list on every query change; submitting a query adds nothing to the superclass
 * behavior.
 */
package la.shaomai.android;

import android.support.v4.widget.SearchViewCompat.OnQueryTextListenerCompat;
import android.widget.Filter;

class CitySearchQueryListener extends OnQueryTextListenerCompat {
	final LocationCityActivity activity;

	CitySearchQueryListener(LocationCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// The new adapter over the full list serves only to supply a Filter, and filtering starts
		// asynchronously from there.
		CityListAdapter adapter = new CityListAdapter(activity, activity.cities);
		Filter filter = adapter.getFilter();
		filter.filter(newText.toString());
		return super.onQueryTextChange(newText);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return super.onQueryTextSubmit(query);
	}
	
	
}
