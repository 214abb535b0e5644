/*
 * Opens a time picker when the business-hours field is tapped, seeding it from the field's current
 * text in the form "H:M-H:M", or with 9:00 to 18:00 when the field is empty.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.view.View;
import android.view.View.OnClickListener;

import la.shaomai.android.view.TimePickerPopup;

class BusinessHoursClickListener implements OnClickListener {

	final MyMallDetailActivity activity;
	
	BusinessHoursClickListener(MyMallDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		TimePickerPopup  timeSelect = new TimePickerPopup(activity, activity.actionBar.getTv_publictop_left());
		String time = activity.hoursText.getText().toString();
		if (time == null || time.equals("")) {
			timeSelect.setTime(9, 0, 18, 0);
		} else {
			// Splits at "-" and then at ":", so "09:30-18:00" gives setTime(9, 30, 18, 0); text
			// lacking either separator makes the array index below throw.
			String[] times = time.split("-");
			String[] starts = times[0].split(":");
			String[] ends = times[1].split(":");
			timeSelect.setTime(Integer.parseInt(starts[0]), Integer.parseInt(starts[1]), Integer.parseInt(ends[0]), Integer.parseInt(ends[1]));
		}
	}

}
