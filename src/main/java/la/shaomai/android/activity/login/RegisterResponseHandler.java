/*
 * Handles the reply to a registration request from My_RegisterActivity. Every path resets
 * requestCount to 1 and dismisses the loading dialog. A failure shows the network-error toast. A
 * body containing "info" shows that field's text and leaves the screen open, and any other body
 * counts as success: a toast is shown and the registration screen closes.
 */
package la.shaomai.android.activity.login;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.ToastSystem;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * 描述:注册请求的返回处理
 * 
 */
class RegisterResponseHandler extends AsyncHttpResponseHandler {
	final My_RegisterActivity activity;

	RegisterResponseHandler(My_RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		activity.requestCount = 1;
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, ToastSystem.WLYC, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		activity.loadingDialog.dismiss();
		String response = new String(arg2);
		System.out.println(response);
		activity.requestCount = 1;
		// The substring alone picks the branch; if the body then turns out not to be JSON with an
		// info string, the exception is only printed and no toast appears.
		if (response.contains("info")) {
			JSONObject object;
			try {
				object = new JSONObject(response);
				String info = object.getString("info");
				Toast.makeText(activity, info,
						Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {

				e.printStackTrace();
			}

		} else {
			Toast.makeText(activity, "注册成功",
					Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

}
