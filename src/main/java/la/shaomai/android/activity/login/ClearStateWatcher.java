/*
 * Text watcher that calls the registration screen's onInputChanged at every stage of an edit, so
 * that screen can recheck its inputs whenever a watched field changes.
 */
package la.shaomai.android.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * 
 * 描述:输入变化时通知注册界面
 * 
 */
class ClearStateWatcher implements TextWatcher {
	final My_RegisterActivity activity;

	ClearStateWatcher(My_RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.onInputChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// onInputChanged runs here and in the two other callbacks, so it runs three times for each
		// edit.
		activity.onInputChanged();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.onInputChanged();
	}
}
