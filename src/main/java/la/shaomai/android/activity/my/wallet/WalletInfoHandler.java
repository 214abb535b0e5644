/*
 * Applies the wallet-info reply to My_WalletActivity. On message "1" it reads "money" into
 * propriFund. Unless that is -1, it fills shopList from "list" through fastjson, shows the amount,
 * and makes propriFundLayout visible and clickable with the activity as listener. Message "-1"
 * toasts a failure. The intent and "noResult" checks come first.
 */
package la.shaomai.android.activity.my.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.bean.ShopMode2;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WalletInfoHandler extends AsyncHttpResponseHandler {

	final My_WalletActivity activity;

	WalletInfoHandler(My_WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String respon = new String(responseBody);
		Intent intent = EqalsLogin.boollogin(respon, activity);
		if (intent != null) {
			activity.startActivity(intent);
		} else if (!respon.equals("noResult")) {
			try {
				JSONObject object = new JSONObject(respon);
				// The code is read as a string and compared with "1" and "-1", so codes other than
				// these two do nothing.
				String message = object.getString("message");
				if ("1".equals(message)) {
					activity.propriFund = object.getDouble("money");
					// With -1, propriFund is still stored, but the list, text and layout are left
					// as they were.
					if (activity.propriFund != -1) {
						JSONArray jsonArray = object.getJSONArray("list");
						activity.shopList.clear();

						activity.shopList.addAll(JSON.parseArray(jsonArray.toString(), ShopMode2.class));

						activity.pendingText.setText("¥"
								+ Utils.formatDoubleToTwo(activity.propriFund));

						activity.propriFundLayout
								.setVisibility(View.VISIBLE);
						activity.propriFundLayout
								.setOnClickListener(activity);
					}

				} else if ("-1".equals(message)) {
					Toast.makeText(activity, "获取专有资金失败", Toast.LENGTH_LONG)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
