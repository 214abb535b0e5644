/*
 * Close listener for the city search view that adds no behavior and returns whatever the
 * superclass returns.
 */
package la.shaomai.android;

import android.support.v4.widget.SearchViewCompat.OnCloseListenerCompat;

class CitySearchCloseListener extends OnCloseListenerCompat {
	final LocationCityActivity activity;

	CitySearchCloseListener(final LocationCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onClose() {
		return super.onClose();
	}
}
