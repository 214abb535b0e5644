/*
 * Handles the reply to a verification-code request from BindMallAlipayActivity. A failure shows a
 * network-error toast. On success the body is parsed as JSON and the headers go to
 * HeaderTokenUitl; a login intent from EqalsLogin, if there is one, is started and the activity
 * closes. Otherwise the "message" field picks which toast to show.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

/**
 * @category 请求验证码的回调
 */
class SmsCodeResponseHandler extends AsyncHttpResponseHandler {
	final BindMallAlipayActivity activity;

	SmsCodeResponseHandler(BindMallAlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		JSONObject json = JSONObject.parseObject(new String(responseBody));
		HeaderTokenUitl.analysisheader(headers, activity);
		Intent login=EqalsLogin.boollogin(json,activity);
		if (login!=null) {
			activity.startActivity(login);
			activity.finish();
		} else {
			// "1" gets the sent toast; any other message value gets the toast asking the user to
			// check the phone number.
			if (json.getString("message").equals("1")) {
				Toast.makeText(activity, "短信已发送", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "请核对手机号码", Toast.LENGTH_SHORT).show();
			}
		}
		
	}

}
