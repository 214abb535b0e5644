/*
 * Posted to the UI thread by CityFilter when the query is empty; makes container_layout visible
 * again.
 */
package la.shaomai.android;

import android.view.View;
import android.widget.LinearLayout;

class ShowOverlayRunnable implements Runnable {
	final CityFilter filter;

	ShowOverlayRunnable(final CityFilter filter) {
		this.filter = filter;
	}

	@Override
	public void run() {
		((LinearLayout) filter.activity.findViewById(R.id.container_layout))
				.setVisibility(View.VISIBLE);
	}
	
}
