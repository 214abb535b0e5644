/*
 * Formats WeekFragment chart values as percentages with one decimal in the default locale, so
 * 12.34 becomes "12.3%". Zero and negative values get an empty label.
 */
package la.shaomai.android.activity.my.shoppingmall;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.Locale;

class PercentValueFormatter2 implements ValueFormatter {

	final WeekFragment fragment;
	
	PercentValueFormatter2(WeekFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public String getFormattedValue(float v) {
		if(v > 0){
			return String.format(Locale.getDefault(), "%.1f%%", v);
		}else{
			return "";
		}
	}
}
