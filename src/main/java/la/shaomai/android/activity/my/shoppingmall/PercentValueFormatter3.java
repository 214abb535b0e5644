/*
 * Formats chart values as percentages with one decimal in the device locale, such as 12.34 to
 * "12.3%", and hides zero and negative values by returning an empty string.
 */
package la.shaomai.android.activity.my.shoppingmall;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.Locale;

class PercentValueFormatter3 implements ValueFormatter {

	final MonthFragment fragment;
	
	PercentValueFormatter3(MonthFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public String getFormattedValue(float value) {
		if (value > 0) {
			return String.format(Locale.getDefault(),
					"%.1f%%", value);
		} else {
			return "";
		}
	}

}
