/*
 * Handles the reply to the SMS code request. On any successful HTTP reply it sets smsState to 1
 * and stores the value of the first Set-Cookie header on the registration activity. It shows
 * "sent" when the body is exactly "1", and otherwise asks the user to check the phone number.
 */
package la.shaomai.android.activity.login;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.ToastSystem;

import org.apache.http.Header;

/**
 * 
 * 
 * 描述:发送短信验证码的返回处理
 * 
 */
class SmsResponseHandler extends AsyncHttpResponseHandler {
	final My_RegisterActivity activity;

	SmsResponseHandler(My_RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, ToastSystem.WLYC, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String response = new String(arg2);
		System.out.println(response);
		// Set even when the body is not "1".
		activity.smsState = 1;
		for (int i = 0; i < arg1.length; i++) {
			// The header name match is case-sensitive, so only the exact name Set-Cookie is picked
			// up, and the loop stops at the first match.
			if (arg1[i].getName().equals("Set-Cookie")) {
				activity.cookie = arg1[i].getValue();
				break;
			}
		}
		if (response.equals("1")) {
			Toast.makeText(activity, "短信已发送", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(activity, "请核对手机号码",
					Toast.LENGTH_SHORT).show();
		}
	}

}
