/*
 * Has the same dismiss-on-touch behaviour as ListPopupTouchListener and is used by ListPopup's
 * anchorless constructor. The dismiss is skipped if the popup has no window.
 */
package la.shaomai.android.view;

import android.view.MotionEvent;
import android.view.View;

class ListPopupTouchListenerAlt implements View.OnTouchListener {

	final ListPopup popup;

	ListPopupTouchListenerAlt(ListPopup popup) {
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
