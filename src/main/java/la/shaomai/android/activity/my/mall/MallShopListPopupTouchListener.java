package la.shaomai.android.activity.my.mall;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Dismisses whichever popupWindow MallShopListActivity holds at touch time, skipping when none
 * exists, and returns false so the touched view still gets the event.
 */
class MallShopListPopupTouchListener
		implements OnTouchListener {
	final MallShopListActivity activity;

	MallShopListPopupTouchListener(MallShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		return false;
	}
}
