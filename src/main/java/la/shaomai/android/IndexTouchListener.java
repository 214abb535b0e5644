/*
 * Touch handler for the city list's section index bar. While a finger is down or moving, it
 * highlights the bar, shows the tip and asks the activity to scroll to the touched height. Any
 * other action clears the bar background and hides the tip.
 */
package la.shaomai.android;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class IndexTouchListener implements View.OnTouchListener {
	
	final CityListActivity activity;
	
	IndexTouchListener(CityListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ((event.getAction() == MotionEvent.ACTION_MOVE)|| (event.getAction() == MotionEvent.ACTION_DOWN)) {
			activity.sectionBar.setBackgroundResource(R.drawable.bar_bg);
			float y = event.getY();
			float x = event.getX();
			// A touch at or beyond the top or left edge still shows the tip but does not scroll.
			if (x > 0 && y > 0) {
				activity.showTipAndScroll(y);
			}
			activity.tipLayout.setVisibility(View.VISIBLE);
			
		} else {
			activity.sectionBar.setBackgroundColor(Color.TRANSPARENT);
			activity.tipLayout.setVisibility(View.GONE);
		}
		// Returning true for every event keeps the move and up events of the gesture coming to
		// this listener.
		return true;
	}

}
