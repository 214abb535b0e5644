/*
 * Receives WeChat payment results and turns them into app broadcasts. onCreate and onNewIntent
 * both pass the incoming intent to the WeChat API, which calls back onResp. A payment response
 * sends a broadcast limited to this package, with action wxpay on success or paycheck otherwise,
 * and then closes the activity.
 */
package la.shaomai.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import la.shaomai.android.R;
import la.shaomai.android.base.MyBaseActivity;

/**
 * 微信终端将发送请求和返回结果给这个Activity。
 *
 */
public class WXPayEntryActivity extends MyBaseActivity implements
		IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry_pay);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Stored so that later getIntent calls return the newest intent rather than the one that
		// started the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are ignored; this activity acts only on responses.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Every response is logged, but only payment responses, checked next, lead to a broadcast
		// and finish.
		Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = "
				+ resp.errCode);
		Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = "
				+ resp.errStr);
		// 5：微信支付结果
		if (resp.getType() == 5) {
			Intent intent = new Intent();
			// Limits the broadcast to receivers in this app's own package.
			intent.setPackage(getPackageName());
			if (resp.errCode == 0) {// 支付成功
				intent.setAction("wxpay");
			} else {
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
				intent.setAction("paycheck");
			}
			sendBroadcast(intent);
			finish();
		}
	}
}
