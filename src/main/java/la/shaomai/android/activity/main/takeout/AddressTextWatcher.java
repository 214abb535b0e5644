/*
 * Forwards each non-empty edit of the address field to the activity's find, which geocodes it.
 * Clearing the field starts no lookup, so the previous list of places stays.
 */
package la.shaomai.android.activity.main.takeout;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Looks up the places near the address as it is typed.
 */
class AddressTextWatcher implements TextWatcher {
	final SelectAddressActivity activity;

	AddressTextWatcher(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.find(s.toString());
		}
	}
}
