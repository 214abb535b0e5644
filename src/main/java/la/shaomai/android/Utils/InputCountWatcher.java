/*
 * TextWatcher that writes "length/max" into a label after each edit, such as "12/30"; it only
 * shows the count and enforces no limit.
 */
package la.shaomai.android.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows a text field's length out of its maximum.
 */
class InputCountWatcher implements TextWatcher {
	private final TextView count;
	private final int max;

	InputCountWatcher(TextView count, int max) {
		this.count = count;
		this.max = max;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Read after the edit is applied, so deletions lower the count too.
		count.setText(s.length() + "/" + max);
	}
}
