/*
 * Handles the order-detail reply for My_deliver_order_details_Activity_New. It reads the token
 * header and asks EqalsLogin whether the "message" value calls for another screen. On message "1"
 * it copies the order fields into the activity, then posts message 0 so DetailHandler calls
 * initViews with those fields set. The loading dialog is closed on failure and, through finally,
 * after every success path.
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

class DetailResponseHandler extends AsyncHttpResponseHandler {
	final My_deliver_order_details_Activity_New activity;

	DetailResponseHandler(My_deliver_order_details_Activity_New myDeliverOrderDetailsActivityNew) {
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
			HeaderTokenUitl.analysisheader(headers, activity);
			String response = new String(responseBody);
			JSONObject jsonObject = JSONObject.parseObject(response);
			String message = jsonObject.getString("message");
			// Only the "message" value, not the whole body, is passed to the login check here.
			Intent intent = EqalsLogin.boollogin(message, activity);
			if (null != intent) {
				activity.startActivity(intent);
			} else {
				if ("-1".equals(message)) {
					Toast.makeText(activity, "请求失败！", Toast.LENGTH_SHORT).show();
				} else if ("1".equals(message)) {
					activity.shopName = jsonObject.getString("shopname");
					activity.mobile = jsonObject.getString("mobile");
					activity.nickname = jsonObject.getString("nickname");
					activity.taName=jsonObject.getString("TAname");
					activity.taPhone=jsonObject.getString("TAphone");
					activity.taAddress = jsonObject.getString("TAaddress");
					// fastjson's getIntValue, getLongValue and getDoubleValue yield 0 when a key
					// is missing, so absent numbers appear as zero rather than failing.
					activity.state = jsonObject.getIntValue("state");
					activity.payMarking = jsonObject.getIntValue("payMarking");
					activity.shortcutPay = jsonObject.getIntValue("shortcutpay");
					activity.time = jsonObject.getLongValue("mtime");
					activity.oldPrice = jsonObject.getDoubleValue("oldPrice");
					activity.shopId = jsonObject.getLongValue("shopid");
					activity.taState = jsonObject.getLongValue("TAstate");
					activity.deliveryTime=jsonObject.getLongValue("deliveryTime");
					activity.balance = jsonObject.getDoubleValue("balance");
					activity.lastPrice = jsonObject.getDoubleValue("lastPrice");
					activity.toShopPrice = jsonObject.getDoubleValue("toShop");
					activity.taMoney = jsonObject.getDoubleValue("TAmoney");
					// Sent last so initViews reads the fields only after all of them are assigned;
					// a message other than "1" or "-1" leaves the screen unchanged.
					activity.handler.sendEmptyMessage(0);
				}
			}
		} catch (JSONException e) {
			Toast.makeText(activity, "数据异常！", Toast.LENGTH_SHORT).show();
		}finally{
			activity.loadingDialog.dismiss();
		}
	}
}
