/*
 * Posted to the UI thread by CityFilter for a non-empty query. It makes container_layout invisible
 * while the view keeps its space in the layout.
 */
package la.shaomai.android;

import android.view.View;
import android.widget.LinearLayout;

class HideOverlayRunnable implements Runnable {
	final CityFilter filter;

	HideOverlayRunnable(final CityFilter filter) {
		this.filter = filter;
	}

	@Override
	public void run() {
		((LinearLayout) filter.activity.findViewById(R.id.container_layout))
				.setVisibility(View.INVISIBLE);
	}
	
}
