/*
 * Handles the server's check of the typed SMS code: a body of exactly "-1" opens an alert on the
 * registration screen saying the code is wrong; other bodies and failed requests show nothing.
 */
package la.shaomai.android.activity.login;

import android.app.AlertDialog;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 
 * 
 * 描述:验证验证码的返回处理
 * 
 */
class VerifyCodeResponseHandler extends AsyncHttpResponseHandler {
	final VerifyCodeWatcher watcher;

	VerifyCodeResponseHandler(VerifyCodeWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String response = new String(arg2);
		if (response.equals("-1")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					watcher.activity);
			builder.setTitle("提示");
			builder.setMessage("手机验证码错误");
			// The button has no listener, so pressing it only closes the alert.
			builder.setNegativeButton("确定", null);
			builder.create().show();
		}
	}

}
