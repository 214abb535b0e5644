/*
 * Shows the location city on the current city view: message 0 shows keyword, message 1 shows
 * "正在定位" (locating) and disables clicks, and other codes are ignored.
 */
package la.shaomai.android;

import android.os.Handler;
import android.os.Message;

class LocationCityHandler extends Handler {
	final LocationCityActivity activity;

	LocationCityHandler(final LocationCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.currentCityView.setText(activity.keyword);
			break;
		case 1:
			activity.currentCityView.setText("正在定位");
			activity.currentCityView.setClickable(false);
			break;
		}
	}
}
