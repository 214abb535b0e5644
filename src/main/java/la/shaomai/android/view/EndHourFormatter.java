/*
 * Formats values for the end-hour picker, zero-padding single digits so 7 shows as "07" and 12
 * stays "12".
 */
package la.shaomai.android.view;

import android.widget.NumberPicker;

class EndHourFormatter implements NumberPicker.Formatter {
	final TimePickerPopup picker;

	EndHourFormatter(TimePickerPopup timePickerPopup) {
		picker = timePickerPopup;
	}

	@Override public String format(int i) {
		String string = String.valueOf(i);
		if (i < 10) {
			string = "0" + string;
		}
		return string;
	}
}
