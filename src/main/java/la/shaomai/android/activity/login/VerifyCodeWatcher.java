/*
 * Watches the SMS code field on the registration screen. Each edit stage calls onInputChanged, and
 * when the field holds exactly four characters the code is sent to /regeister/conformcode for
 * checking. VerifyCodeResponseHandler reports a wrong code.
 */
package la.shaomai.android.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.loopj.android.http.RequestParams;

import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.config.ApiConfig;

/**
 * 
 * 
 * 描述:当短信的验证码改变后的监听
 * 
 */
class VerifyCodeWatcher implements TextWatcher {
	final My_RegisterActivity activity;

	VerifyCodeWatcher(My_RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.onInputChanged();
		/**
		 * 验证验证码
		 */
		String verifyCode = activity.verifyCodeEdit.getText().toString();
		// The length test decides on its own: typing the fourth character sends a request, and
		// every later edit that leaves four characters sends another, so the code 1234 followed by
		// replacing the 4 with a 5 produces two requests.
		if (verifyCode != null && !verifyCode.equals("")
				&& verifyCode.length() == 4) {
			String url = ApiConfig.baseUrl + "/regeister/conformcode";
			RequestParams params = new RequestParams();
			params.add("code", verifyCode);
			activity.httpClient.get(activity, url,
					HttpParamsUtils.getHeaderNoIn(activity), params,
					new VerifyCodeResponseHandler(this));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		activity.onInputChanged();

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.onInputChanged();

	}

}
