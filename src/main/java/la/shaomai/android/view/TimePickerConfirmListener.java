/*
 * Confirm handler for TimePickerPopup. It reads the four pickers and joins them as "HH:MM-HH:MM".
 * It broadcasts the text under action "data" with extra "data", then closes the popup.
 */
package la.shaomai.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class TimePickerConfirmListener implements View.OnClickListener {
	private final Activity activity;
	final TimePickerPopup picker;

	TimePickerConfirmListener(TimePickerPopup picker, Activity activity) {
		this.picker = picker;
		this.activity = activity;
	}

	@Override public void onClick(View view) {

		// The separators are attached to the parts: start 9:05 and end 18:30 give "09:" + "05-" +
		// "18:" + "30" = "09:05-18:30".
		String shophour_start = picker.padTwoDigits(picker.startHour.getValue()) + ":";
		String shopminute_start = picker.padTwoDigits(picker.startMinute.getValue()) + "-";
		String shophour_end = picker.padTwoDigits(picker.endHour.getValue()) + ":";
		String shopminute_end = picker.padTwoDigits(picker.endMinute.getValue());

		Intent intent = new Intent();
		intent.setAction("data");
		intent.putExtra("data",
				shophour_start + shopminute_start + shophour_end + shopminute_end);
		activity.sendBroadcast(intent);
		picker.popup.dismiss();
	}
}
