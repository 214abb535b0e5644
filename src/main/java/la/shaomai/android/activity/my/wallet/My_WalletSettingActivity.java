/*
 * Wallet settings screen with a single row that opens My_UpdateAliPay_Activity for request code 0.
 * The row's label switches to "修改支付宝" in two cases: when an Alipay account is already saved in the
 * "Users" preferences at creation, or when the update screen returns result 1 after a successful
 * bind.
 */
package la.shaomai.android.activity.my.wallet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.base.MyBaseActivity;

public class My_WalletSettingActivity extends MyBaseActivity implements
		OnClickListener {

	private NewAcitonBar actionBar;
	private RelativeLayout aliPayLayout;

	private TextView aliPayText;

	private SharedPreferences prefs;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1 is set by BindAlipayResponseHandler after a successful bind, so the label
		// changes here without reading the preferences again; any other result leaves it
		// unchanged.
		if (requestCode == 0 && resultCode == 1) {
			aliPayText.setText("修改支付宝");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("Users", Context.MODE_PRIVATE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pw_wallet_ait_setting);

		actionBar = new NewAcitonBar(this, "钱包设置");
		actionBar.setLeftDefaultOnClickListener();

		aliPayText = (TextView) findViewById(R.id.wallet_aliPayTextView);

		aliPayLayout = (RelativeLayout) findViewById(R.id.myMessageAboutLayoutItem3);
		aliPayLayout.setOnClickListener(this);

		// With no saved account, the label keeps the text given in the layout.
		if (!prefs.getString("alipay", "").equals("")
				&& prefs.getString("alipay", "") != null) {
			aliPayText.setText("修改支付宝");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myMessageAboutLayoutItem3:
			Intent intent1 = new Intent(this, My_UpdateAliPay_Activity.class);
			// Request code 0 is what onActivityResult matches.
			startActivityForResult(intent1, 0);
			break;
		default:
			break;
		}
	}

}
