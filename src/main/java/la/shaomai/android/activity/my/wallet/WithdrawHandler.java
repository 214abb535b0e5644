/*
 * Handles the withdrawal reply, whose body is a plain code, not JSON. loadingDialog is dismissed
 * first in both callbacks, and a login intent replaces this screen. "1" finishes any open wallet
 * screen and opens a new one, "-1" reports a system error, and any other reply reports
 * insufficient balance.
 */
package la.shaomai.android.activity.my.wallet;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class WithdrawHandler extends AsyncHttpResponseHandler {

	final My_WithdrawActivity activity;

	WithdrawHandler(My_WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.loadingDialog.dismiss();
		String respon = new String(responseBody);
		System.out.println(respon);
		Intent intent = EqalsLogin.boollogin(respon, activity);
		if (intent != null) {
			activity.startActivity(intent);
			activity.finish();
		} else if (!respon.equals("noResult")) {

			// Headers are passed to HeaderTokenUitl.analysisheader only here, after the intent and
			// "noResult" checks.
			HeaderTokenUitl.analysisheader(headers, activity);
			if (respon.equals("1")) {

				Toast.makeText(activity, "提现成功", Toast.LENGTH_SHORT).show();
				// The instance field is static; finishing it first keeps two wallet screens from
				// stacking once the new one opens.
				if (My_WalletActivity.instance != null) {
					My_WalletActivity.instance.finish();
				}
				Intent intent1 = new Intent(activity, My_WalletActivity.class);
				activity.startActivity(intent1);
				activity.finish();
			} else if (!respon.equals("-1")) {
				Toast.makeText(activity, "余额不足", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "系统错误", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
