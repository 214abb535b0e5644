package la.shaomai.android.Utils;

import android.app.Activity;
import android.os.Handler;

/**
 * Alipay payment: the order string of an order, paid through the Alipay SDK off the main thread; the answer comes back as the
 * WeChat result page gives it ("wxpay" when paid, else "paycheck").
 */
public class AlipayUtils1 {
	final Activity activity;
	final Handler handler;

	public AlipayUtils1(Activity activity) {
		this.activity = activity;
		this.handler = new AlipayResultHandler(activity);
	}

	public String getOrderInfo(String subject, String body, String price, String orderId, String phone, String shopPhone) {
		return "out_trade_no=\"" + orderId + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price
				+ "\"&buyer_phone=\"" + phone + "\"&seller_phone=\"" + shopPhone + "\"";
	}

	public void pay(String orderInfo) {
		new Thread(new AlipayPayTask(this, orderInfo)).start();
	}
}
