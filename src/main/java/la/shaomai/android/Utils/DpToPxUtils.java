/*
 * Converts dp to pixels, rounding by adding 0.5 before truncating: 3dp at density 1.5 gives 5.
 */
package la.shaomai.android.Utils;

import android.content.Context;

public class DpToPxUtils {
	public static int dipTopx(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
