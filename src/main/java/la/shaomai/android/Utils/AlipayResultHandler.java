/*
 * Main-thread handler that turns an Alipay result message into an in-app broadcast: "wxpay" when
 * the text carries status 9000, otherwise a failure toast and "paycheck".
 */
package la.shaomai.android.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

// Alipay's result: resultStatus 9000 is paid.
class AlipayResultHandler extends Handler {
	final Activity activity;

	AlipayResultHandler(Activity activity) {
		// Bound to the main looper, so the toast and the broadcast run there even when the payment
		// thread sends the message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent();
		// The package restriction keeps the broadcast to receivers inside this app.
		intent.setPackage(activity.getPackageName());
		// String.valueOf turns a null obj into "null", which takes the failure branch.
		if (String.valueOf(msg.obj).contains("resultStatus={9000}")) {
			intent.setAction("wxpay");
		} else {
			Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
			intent.setAction("paycheck");
		}
		activity.sendBroadcast(intent);
	}
}
