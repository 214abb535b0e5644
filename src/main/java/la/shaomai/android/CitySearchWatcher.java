/*
 * Forwards every edit of a search field to the city activity's query listener, so typing filters
 * the cities the same way a search-view query does.
 */
package la.shaomai.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the city list as the search box text changes.
 */
class CitySearchWatcher implements TextWatcher {
	final LocationCityActivity activity;

	CitySearchWatcher(LocationCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after the edit is applied, so s holds the whole new text, not just the changed
		// span.
		activity.queryTextListener.onQueryTextChange(s.toString());
	}
}
