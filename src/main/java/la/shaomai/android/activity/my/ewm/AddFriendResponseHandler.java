/*
 * Handles the server's reply to a friend request sent by MyEwmAddFriendActivity, and reads and
 * writes that activity's loading dialog. On either outcome it first dismisses the dialog and then
 * gives feedback by toast. A successful reply may be diverted to another screen by EqalsLogin.
 * Otherwise its "message" field is read as an integer code that picks the toast and decides
 * whether the activity closes.
 */
package la.shaomai.android.activity.my.ewm;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddFriendResponseHandler extends AsyncHttpResponseHandler {

	final MyEwmAddFriendActivity activity;

	AddFriendResponseHandler(MyEwmAddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBytes,
			Throwable error) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
		activity.loadingDialog.dismiss();
		// The body is decoded with the platform default charset.
		String result = new String(responseBytes);
		// When EqalsLogin returns an Intent, that screen is started and this activity finishes, so
		// the reply's headers and body are not processed further.
		Intent intent = EqalsLogin.boollogin(result, activity);
		if (intent != null) {
			activity.startActivity(intent);
			activity.finish();
		} else {
			HeaderTokenUitl.analysisheader(headers, activity);
			JSONObject object = null;
			try {
				object = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Starts at -1, so a JSONException while reading "message" leaves -1 and shows the
			// same toast as a server answer of -1.
			int judge = -1;
			try {
				judge = Integer.parseInt(object.getString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Code meanings by branch: -1 means already requested, 0 means already friends, any
			// positive value means sent (the activity closes), and other negatives give a generic
			// error.
			if (judge == -1) {
				Toast.makeText(activity, "您已经向该用户请求过添加好友，无需重复请求",
						Toast.LENGTH_SHORT).show();
			} else if (judge == 0) {
				Toast.makeText(activity, "该用户已经是您的好友", Toast.LENGTH_SHORT).show();
			} else if (judge > 0) {
				Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity, "请求错误", Toast.LENGTH_SHORT).show();
			}

		}
	}
}
