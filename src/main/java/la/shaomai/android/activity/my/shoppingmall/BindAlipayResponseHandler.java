/*
 * Handles the server reply to a request that binds an Alipay account and name to the mall shown by
 * BindMallAlipayActivity. Both callbacks first dismiss the activity's loading dialog. On success
 * the response headers go to HeaderTokenUitl, and EqalsLogin then decides whether a login screen
 * must be opened instead. A JSON reply whose "message" is "1" copies the account and name into the
 * activity's mall, broadcasts it under the "UPDATEMALL" action and closes the activity.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class BindAlipayResponseHandler extends AsyncHttpResponseHandler {

	final BindMallAlipayActivity activity;
	private final String alipayAccount;
	private final String alipayName;
	
	BindAlipayResponseHandler(BindMallAlipayActivity activity,
			String alipayAccount, String alipayName) {
		this.activity = activity;
		this.alipayAccount = alipayAccount;
		this.alipayName = alipayName;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] responseBody,
			Throwable arg3) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int arg0, Header[] header, byte[] responseBody) {
		activity.loadingDialog.dismiss();
		HeaderTokenUitl.analysisheader(header, activity);
		// A non-null intent from EqalsLogin replaces all result handling, so the mall is left
		// unchanged.
		Intent i = EqalsLogin.boollogin(new String(responseBody), activity);
		if (i != null) {
			activity.startActivity(i);
		} else {
			if (JSONObject.parseObject(new String(responseBody))
					.getString("message").equals("1")) {
				Intent it = new Intent();
				activity.mall.setAlipay(alipayAccount);
				activity.mall.setAlipay_name(alipayName);
				it.putExtra("mall", activity.mall);
				it.setAction("UPDATEMALL");
				activity.sendBroadcast(it);
				Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();

			}
		}
	}

}
