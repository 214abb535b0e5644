/*
 * Handles the reply to an action taken on the order-detail screen. After the token header is read
 * and the login check returns no intent, message "1" shows a success toast and closes the
 * activity, and "-1" shows a failure toast; other values do nothing.
 */
package la.shaomai.android.activity.my.deliverorder;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class OperationResponseHandler extends AsyncHttpResponseHandler {
	final My_deliver_order_details_Activity_New activity;

	OperationResponseHandler(My_deliver_order_details_Activity_New myDeliverOrderDetailsActivityNew) {
		super();
		activity=myDeliverOrderDetailsActivityNew;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// Dismissed first so the dialog closes on every success path, including a login
			// redirect or a parse error.
			activity.loadingDialog.dismiss();
			HeaderTokenUitl.analysisheader(headers, activity);
			String response = new String(responseBody);
			// Here the whole response body goes to the login check, before any JSON parsing.
			Intent intent = EqalsLogin.boollogin(response, activity);
			if (null != intent) {
				activity.startActivity(intent);
			} else {
				JSONObject jsonObject = JSONObject.parseObject(response);
				String message = jsonObject.getString("message");
				if ("-1".equals(message)) {
					Toast.makeText(activity, "操作失败！", Toast.LENGTH_SHORT).show();
				} else if ("1".equals(message)) {
					Toast.makeText(activity, "操作成功！", Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			}
		} catch (JSONException e) {
			Toast.makeText(activity, "数据异常！", Toast.LENGTH_SHORT).show();
		}
	}
}
