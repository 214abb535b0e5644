package la.shaomai.android.Utils;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps a text field to at most max characters and shows how many it holds ("12/30").
 */
public class InputLengthControler {
	public void config(EditText edit, int max, TextView count) {
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
		edit.addTextChangedListener(new InputCountWatcher(count, max));
		count.setText("0/" + max);
	}
}
