/*
 * Adds a PricePointWatcher so the field keeps at most two decimal places.
 */
package la.shaomai.android.Utils;

import android.widget.EditText;

/**
 * 输入框工具
 */
public class EditTextUtils {

	/** 金额输入: 小数点后最多两位 */
	public static void setPricePoint(EditText editText) {
		editText.addTextChangedListener(new PricePointWatcher());
	}
}
