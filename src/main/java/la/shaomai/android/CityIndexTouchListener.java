/*
 * Drives the side letter index: while a finger is down or moving it highlights the sidebar,
 * scrolls the list to the touched height and shows the header; any other action clears both.
 */
package la.shaomai.android;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class CityIndexTouchListener implements View.OnTouchListener {
	final LocationCityActivity activity;

	CityIndexTouchListener(LocationCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.indexLayout.setBackgroundResource(R.drawable.sidebar_background);
			float touchX = event.getX();
			float touchY = event.getY();
			// Touches on or beyond the view's top or left edge give zero or negative coordinates
			// and do not scroll.
			if (touchX > 0 && touchY > 0) {
				activity.scrollToLetter(touchY);
			}
			activity.headerLayout.setVisibility(View.VISIBLE);
		} else {
			activity.indexLayout.setBackgroundColor(Color.TRANSPARENT);
			activity.headerLayout.setVisibility(View.GONE);
		}
		return true;
	}

}
