/*
 * Touch handler that closes the CommodityPopup's window on any touch it receives. It returns
 * false, leaving the event unconsumed so normal dispatch continues.
 */
package la.shaomai.android.view;

import android.view.MotionEvent;
import android.view.View;

class CommodityPopupTouchListener implements View.OnTouchListener {
	final CommodityPopup commodityPopup;

	CommodityPopupTouchListener(CommodityPopup commodityPopup) {
		this.commodityPopup = commodityPopup;
	}

	@Override public boolean onTouch(View view, MotionEvent motionEvent) {
		if (commodityPopup.popup != null) {
			commodityPopup.popup.dismiss();
		}
		return false;
	}
}
