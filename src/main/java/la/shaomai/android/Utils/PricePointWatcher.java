package la.shaomai.android.Utils;

import android.text.Editable;
import android.text.TextWatcher;

/** Cuts what is typed after the second decimal and puts a 0 before a leading point. */
class PricePointWatcher implements TextWatcher {
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int point = s.toString().indexOf('.');
		if (point == 0) {
			s.insert(0, "0");
		} else if (point > 0 && s.length() - point > 3) {
			s.delete(point + 3, s.length());
		}
	}
}
