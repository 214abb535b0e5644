/*
 * Runnable posted to the UI thread by CityFilter2 for an empty query. It looks up the loading
 * layout by id on each run and makes it visible.
 */
package la.shaomai.android;

import android.view.View;
import android.widget.LinearLayout;

class ShowLoadingTask implements Runnable {
	final CityFilter2 filter;
	ShowLoadingTask(CityFilter2 filter){
		this.filter=filter;
	}
	@Override
	public void run() {
		LinearLayout loadingLayout = (LinearLayout) filter.activity.findViewById(R.id.loading);
		loadingLayout.setVisibility(View.VISIBLE);
	}
}
