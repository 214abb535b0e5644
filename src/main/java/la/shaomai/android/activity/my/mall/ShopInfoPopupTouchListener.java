/*
 * Dismisses the PopupWindow given at construction on any touch of the attached view on
 * ShopInfoActivity; a null popup makes it a no-op.
 */
package la.shaomai.android.activity.my.mall;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.PopupWindow;

class ShopInfoPopupTouchListener
		implements OnTouchListener {
	final ShopInfoActivity activity;
	private final PopupWindow popupWindow;

	ShopInfoPopupTouchListener(ShopInfoActivity activity,
			PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// False leaves the event unconsumed, so the view's normal touch handling still runs.
		return false;
	}
}
