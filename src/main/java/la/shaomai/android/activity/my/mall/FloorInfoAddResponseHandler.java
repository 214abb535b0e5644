/*
 * Handles the reply to adding a floor on FloorInfoActivity: the request dialog is dismissed on
 * both outcomes, response headers go to HeaderTokenUitl, and the raw body goes to
 * EqalsLogin.boollogin before any JSON parsing. On message 1 the activity finishes; on -1 it stays
 * open with a toast.
 */
package la.shaomai.android.activity.my.mall;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class FloorInfoAddResponseHandler extends AsyncHttpResponseHandler {
	final FloorInfoActivity activity;

	FloorInfoAddResponseHandler(FloorInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		activity.requestDialog.dismiss();
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			activity.requestDialog.dismiss();
			HeaderTokenUitl.analysisheader(headers, activity);// 解析并本地化Header
			String response = new String(responseBody);
			// Unlike the edit handler, boollogin gets the whole body rather than the message
			// field, and a returned Intent skips JSON parsing entirely.
			Intent intent = EqalsLogin.boollogin(response, activity);
			if (intent != null) {
				activity.startActivity(intent);
			} else {
				JSONObject result = JSONObject.parseObject(response);
				String message = result.getString("message");
				if ("-1".equals(message)) { // 失败;
					Toast.makeText(activity, "添加失败！", Toast.LENGTH_SHORT).show();
				} else if ("1".equals(message)) {// 成功
					Toast.makeText(activity, "添加成功！", Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			}
		} catch (JSONException e) {
			// Only fastjson's JSONException is caught here, so a body that is not JSON shows this
			// toast, while a message other than 1 or -1 shows nothing.
			Toast.makeText(activity, "数据异常！", Toast.LENGTH_SHORT).show();
		}

	}
}
