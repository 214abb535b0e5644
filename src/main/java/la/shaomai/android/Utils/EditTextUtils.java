package la.shaomai.android.Utils;

import android.widget.EditText;

/**
 * 输入框工具
 */
public class EditTextUtils {
	/** Keeps a price field to at most two decimals; a leading point becomes "0.". */
	public static void setPricePoint(EditText editText) {
		editText.addTextChangedListener(new PricePointWatcher(editText));
	}
}
