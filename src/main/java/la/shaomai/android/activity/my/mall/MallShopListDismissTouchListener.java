/*
 * Closes MallShopListActivity's current popupWindow on any touch and returns false so the touch
 * still reaches the view. The popup is read from the activity at touch time.
 */
package la.shaomai.android.activity.my.mall;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class MallShopListDismissTouchListener
		implements OnTouchListener {
	final MallShopListActivity activity;

	MallShopListDismissTouchListener(MallShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		return false;
	}
}
