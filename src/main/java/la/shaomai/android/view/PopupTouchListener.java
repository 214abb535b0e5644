/*
 * Dismisses DropDownPopup's window on any touch of its container, then returns false so the touch
 * itself is not consumed.
 */
package la.shaomai.android.view;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

	final DropDownPopup popup;

	PopupTouchListener(DropDownPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (popup.popupWindow != null) {
			popup.popupWindow.dismiss();
		}
		return false;
	}

}
