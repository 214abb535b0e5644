/*
 * Click handler that closes the TimePickerPopup without sending a broadcast.
 */
package la.shaomai.android.view;

import android.view.View;

class TimePickerCancelListener implements View.OnClickListener {
	final TimePickerPopup picker;

	TimePickerCancelListener(TimePickerPopup picker) {
		this.picker = picker;
	}

	@Override public void onClick(View view) {
		picker.popup.dismiss();
	}
}
