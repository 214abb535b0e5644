/*
 * Handles the password-change reply for My_UpdatepwdActivity, writing directly to its loading
 * dialog, submit button and errorFlag. A network failure re-enables the button. On success,
 * EqalsLogin first decides whether to redirect to login; after that the body "1" means the
 * password changed, and any other body except "noResult" means a wrong old password.
 */
package la.shaomai.android.activity.my.set;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class UpdatePwdResponseHandler extends AsyncHttpResponseHandler {
	final My_UpdatepwdActivity activity;

	UpdatePwdResponseHandler(My_UpdatepwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// The dialog was created and shown in the click handler before the request went out, so it
		// is set by the time either callback runs.
		activity.loadingDialog.dismiss();
		activity.submitButton.setClickable(true);
		activity.errorFlag = 1;
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.loadingDialog.dismiss();
		// Decodes with the platform default charset, and the whole body is then compared as text,
		// so "1" must be the entire reply.
		String response = new String(responseBody);
		activity.errorFlag = 1;
		Intent intent = EqalsLogin.boollogin(response, activity);
		if (intent != null) {
			activity.startActivity(intent);
			activity.finish();
		} else {
			// On "noResult" the dialog is dismissed, but no message appears and the button stays
			// unclickable.
			if (!response.equals("noResult")) {
				// Passes the response headers and the activity to HeaderTokenUitl before the
				// result is checked.
				HeaderTokenUitl.analysisheader(headers, activity);
				if (response.equals("1")) {
					Toast.makeText(activity, "密码修改成功", Toast.LENGTH_LONG).show();
					activity.finish();
				} else {
					activity.submitButton.setClickable(true);
					Toast.makeText(activity, "旧密码错误，请核对后再修改", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
