/*
 * Runnable posted to the UI thread by CityFilter2 for a non-empty query. It looks up the loading
 * layout by id on each run and makes it invisible while keeping its space in the layout.
 */
package la.shaomai.android;

import android.view.View;
import android.widget.LinearLayout;

class HideLoadingTask implements Runnable {
	final  CityFilter2 filter;
	HideLoadingTask(CityFilter2 filter){
		this.filter=filter;
	}
	@Override
	public void run() {
		LinearLayout loadingLayout = (LinearLayout) filter.activity.findViewById(R.id.loading);
		loadingLayout.setVisibility(View.INVISIBLE);
	}
}
