package la.shaomai.android.Utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/**
 * 支付宝支付: the order string of an order and its payment. Alipay is billing: here it answers unpaid,
 * as the WeChat result page does (toast and "paycheck").
 */
public class AlipayUtils1 {
	private final Activity activity;

	public AlipayUtils1(Activity activity) {
		this.activity = activity;
	}

	public String getOrderInfo(String subject, String body, String price, String orderId, String phone, String shopPhone) {
		return "out_trade_no=\"" + orderId + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price
				+ "\"&buyer_phone=\"" + phone + "\"&seller_phone=\"" + shopPhone + "\"";
	}

	public void pay(String orderInfo) {
		Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent("paycheck");
		intent.setPackage(activity.getPackageName());
		activity.sendBroadcast(intent);
	}
}
