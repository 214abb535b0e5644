/*
 * Formats chart values as one-decimal percentages in the default locale, e.g. 12.34 gives 12.3%,
 * while zero or negative values give an empty label.
 */
package la.shaomai.android.activity.my.shoppingmall;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.Locale;

class PercentValueFormatter implements ValueFormatter {

    final TodayFragment fragment;

    PercentValueFormatter(TodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value) {

        if (value > 0) {
            return String.format(Locale.getDefault(), "%.1f%%", value);
        } else {
            return "";
        }

    }
}
