package la.shaomai.android.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class PricePointWatcher implements TextWatcher {
	private final EditText editText;

	PricePointWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString();
		if (text.startsWith(".")) {
			text = "0" + text;
		}
		if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
			text = text.substring(0, text.indexOf(".") + 3);
		}
		if (!text.equals(s.toString())) {
			editText.setText(text);
			editText.setSelection(text.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
