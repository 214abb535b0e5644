/*
 * Handles the balance reply for My_WalletActivity. A non-null intent from EqalsLogin.boollogin is
 * started instead of parsing, and the literal reply "noResult" is ignored. Otherwise the JSON
 * "balance" goes into totalMoney and is shown with a yen sign at two decimals.
 */
package la.shaomai.android.activity.my.wallet;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.Utils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BalanceHandler extends AsyncHttpResponseHandler {

	final My_WalletActivity activity;

	BalanceHandler(My_WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The bytes are decoded with the platform default charset, since no charset is passed.
		String respon = new String(responseBody);
		Intent intent = EqalsLogin.boollogin(respon, activity);
		if (intent != null) {
			activity.startActivity(intent);
		} else if (!respon.equals("noResult")) {
			try {
				JSONObject object = new JSONObject(respon);
				// 总金额
				activity.totalMoney = object.getDouble("balance");
				activity.balanceText.setText("¥"
						+ Utils.formatDoubleToTwo(activity.totalMoney));
			} catch (JSONException e) {
				// A malformed reply or a missing "balance" key is only logged, so the old total
				// and text stay.
				e.printStackTrace();
			}
		}
	}
}
