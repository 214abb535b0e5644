/*
 * Builds a full-screen popup with four number pickers for a start and end time, and shows it below
 * anchorView during construction. The constructor hides the soft keyboard, inflates the layout,
 * and sets up the pickers' ranges and zero-padding formatters. It also wires cancel, confirm and
 * touch listeners that share the package-private popup and picker fields. Callers may then call
 * setTime to preset the pickers on the already visible popup.
 */
package la.shaomai.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import la.shaomai.android.R;
import la.shaomai.android.Utils.Utils;

public class TimePickerPopup {

	PopupWindow popup;
	NumberPicker startMinute;
	NumberPicker endHour;
	NumberPicker endMinute;
	NumberPicker startHour;
	private Button confirmButton;
	private Button cancelButton;

	public TimePickerPopup(Activity activity, View anchorView) {
		// Hides the soft keyboard only when the window already has a decor view to take a window
		// token from.
		View peekDecorView = activity.getWindow().peekDecorView();
		if (peekDecorView != null) {
			InputMethodManager inputmanger = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(peekDecorView.getWindowToken(),
					0);
		}
		View layout = LayoutInflater.from(activity).inflate(
				R.layout.timepicker_popup, null);
		int[] screenSize = Utils.getDisplayScreenResolution(activity);
		bindPickers(layout);
		// The popup is created at screen size, then set to MATCH_PARENT in both directions.
		popup = new PopupWindow(layout, screenSize[0], screenSize[1], true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		confirmButton = (Button) layout
				.findViewById(R.id.btn_goodtime_popup_sure);
		cancelButton = (Button) layout
				.findViewById(R.id.btn_goodtime_popup_cancle);
		cancelButton.setOnClickListener(new TimePickerCancelListener(this));
		confirmButton.setOnClickListener(new TimePickerConfirmListener(this,
				activity));
		// Shown at once, directly below the anchor with no offset.
		popup.showAsDropDown(anchorView, 0, 0);
		FrameLayout root = (FrameLayout) layout
				.findViewById(R.id.ll_commodity_popup_root);
		// A touch that reaches the root layout itself dismisses the popup.
		root.setOnTouchListener(new TimePickerTouchListener(this));
	}

	private void bindPickers(View layout) {
		startHour = (NumberPicker) layout
				.findViewById(R.id.numberPicker_shop_hour_start);
		startMinute = (NumberPicker) layout
				.findViewById(R.id.numberPicker_shop_minute_start);
		endHour = (NumberPicker) layout
				.findViewById(R.id.numberPicker_shop_hour_end);
		endMinute = (NumberPicker) layout
				.findViewById(R.id.numberPicker_shop_minute_end);
		startHour.setFormatter(new StartHourFormatter(this));
		// Hours run from 0 to 24 inclusive, and minutes from 0 to 59.
		startHour.setMaxValue(24);
		startHour.setMinValue(0);
		endHour.setFormatter(new EndHourFormatter(this));
		endHour.setMaxValue(24);
		endHour.setMinValue(0);
		startMinute.setFormatter(new StartMinuteFormatter(this));
		startMinute.setMaxValue(59);
		startMinute.setMinValue(0);
		endMinute.setFormatter(new EndMinuteFormatter(this));
		endMinute.setMaxValue(59);
		endMinute.setMinValue(0);
	}

	/**
	 * Zero-pads values below 10, so 3 gives "03" and 15 gives "15". The confirm listener builds
	 * its text with this method.
	 */
	String padTwoDigits(int i) {
		String string = String.valueOf(i);
		if (i < 10) {
			string = "0" + i;
		}
		return string;
	}

	/**
	 * Presets the four pickers in start-hour, start-minute, end-hour, end-minute order. It works
	 * after construction because the constructor has already bound the pickers.
	 */
	public void setTime(int startHour, int startMinute, int endHour,
			int endMinute) {
		this.startHour.setValue(startHour);
		this.startMinute.setValue(startMinute);
		this.endHour.setValue(endHour);
		this.endMinute.setValue(endMinute);
	}
}
