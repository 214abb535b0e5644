/*
 * Handles the reply to the find-password request sent by My_FindpasswordActivity. Both outcomes
 * first dismiss the activity's loading dialog and reset its requestCount to 1. A body containing
 * "success" sends the user to the login screen and closes this one. Otherwise the server's info
 * message is shown, or a generic failure toast when the body is not JSON with an info field.
 */
package la.shaomai.android.activity.login;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * 描述:找回密码请求的返回处理
 * 
 */
class FindPasswordResponseHandler extends AsyncHttpResponseHandler {
	final My_FindpasswordActivity activity;

	FindPasswordResponseHandler(My_FindpasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		activity.loadingDialog.dismiss();
		// Undoes the increment made in onClick, so the count goes from 2 back to 1 once the reply
		// arrives.
		activity.requestCount = 1;
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		activity.loadingDialog.dismiss();
		activity.requestCount = 1;
		String response = new String(arg2);
		System.out.println(response);
		// This is a substring test, so "success" anywhere in the body takes this branch.
		if (response.contains("success")) {
			Toast.makeText(activity, "新的密码已经发的您的手机上了",
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity, My_LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			try {
				// A body that is not JSON, or has no info key, throws here and falls through to
				// the generic failure toast.
				JSONObject obj = new JSONObject(response);
				String info = obj.getString("info");
				Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				Toast.makeText(activity, "找回密码失败", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

		}
	}
}
