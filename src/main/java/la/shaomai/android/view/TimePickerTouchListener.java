/*
 * Touch handler that dismisses the TimePickerPopup on any touch it gets. It returns false so the
 * event is not consumed.
 */
package la.shaomai.android.view;

import android.view.MotionEvent;
import android.view.View;

class TimePickerTouchListener implements View.OnTouchListener {
	final TimePickerPopup picker;

	TimePickerTouchListener(TimePickerPopup picker) {
		this.picker = picker;
	}

	@Override public boolean onTouch(View view, MotionEvent motionEvent) {
		if (picker.popup != null) {
			picker.popup.dismiss();
		}
		return false;
	}
}
