/*
 * Registers a user in two requests. Tapping the code button sends the 11-character phone number to
 * the code endpoint and starts a 60-second countdown. Tapping register sends the phone, the SMS
 * code, the encoded password and the referrer, with the cookie field as the Cookie header. Text
 * watchers and the agreement box call onInputChanged, which enables register only for a complete
 * form. The response handlers, watchers and timer are separate classes that are given this
 * activity; the package-visible fields are the state they can share with it.
 */
package la.shaomai.android.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.PasswordEncoder;
import la.shaomai.android.activity.my.server.My_ConcernServiceActivity;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.config.ApiConfig;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Registration: the phone gets a code by SMS; phone, code and password create the user.
 */
public class My_RegisterActivity extends MyBaseActivity implements OnClickListener {
	HttpUtils_2 httpClient;
	Dialog loadingDialog;
	/**
	 * Guard against sending register twice: it starts at 1, a register tap only proceeds while it
	 * is 1, and this file only ever increments it.
	 */
	int requestCount = 1;
	int smsState;
	/**
	 * Becomes the Cookie header of the register request; it starts empty and this file only reads
	 * it.
	 */
	String cookie = "";
	Button sendCodeButton;
	EditText verifyCodeEdit;
	private EditText phoneEdit, passwordEdit, referrerEdit;
	private CheckBox agreeBox;
	private Button registerButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_register);
		new NewAcitonBar(this, "注册");
		httpClient = new HttpUtils_2(this);
		phoneEdit = (EditText) findViewById(R.id.et_register_phone);
		verifyCodeEdit = (EditText) findViewById(R.id.et_register_phoneyzm);
		passwordEdit = (EditText) findViewById(R.id.et_register_passwrid);
		referrerEdit = (EditText) findViewById(R.id.et_register_tjm);
		agreeBox = (CheckBox) findViewById(R.id.cb_checksb);
		sendCodeButton = (Button) findViewById(R.id.bt_yzm);
		registerButton = (Button) findViewById(R.id.tv_register);
		phoneEdit.addTextChangedListener(new ClearStateWatcher(this));
		passwordEdit.addTextChangedListener(new ClearStateWatcher(this));
		verifyCodeEdit.addTextChangedListener(new VerifyCodeWatcher(this));
		sendCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreeBox.setOnClickListener(this);
		findViewById(R.id.tv_xy).setOnClickListener(this);
		onInputChanged();
	}

	/** The register button works once phone, code and password are typed and the terms agreed. */
	void onInputChanged() {
		// Lengths count characters, not digits. For example, a phone of 11 characters, a code of 4
		// and a password of 5 leave the button disabled until a sixth password character is typed
		// and the box is checked.
		registerButton.setEnabled(phoneEdit.length() == 11 && verifyCodeEdit.length() == 4
				&& passwordEdit.length() >= 6 && agreeBox.isChecked());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_yzm:
			// Only the length is checked, so any 11 characters are sent as the mobile number.
			if (phoneEdit.length() != 11) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				break;
			}
			RequestParams params = new RequestParams();
			params.add("mobile", phoneEdit.getText().toString());
			httpClient.get(this, ApiConfig.baseUrl + "/regeister/getCode",
					HttpParamsUtils.getHeaderNoIn(this), params, new SmsResponseHandler(this));
			// The countdown starts as soon as the request is queued, whatever the reply: 60000 ms
			// in 1000 ms ticks gives 60 ticks.
			new SendCodeCountDownTimer(this, 60000, 1000).start();
			break;
		case R.id.tv_register:
			if (requestCount != 1) {
				break;
			}
			// Incremented before the request goes out, so taps while the loading dialog is up fall
			// into the break above.
			requestCount++;
			loadingDialog = DialogUtil.createLoadingDialog(this);
			loadingDialog.show();
			RequestParams registerParams = new RequestParams();
			registerParams.add("mobile", phoneEdit.getText().toString());
			registerParams.add("code", verifyCodeEdit.getText().toString());
			// The password is passed through PasswordEncoder before it is added, so the typed text
			// itself is not a request parameter.
			registerParams.add("password", new PasswordEncoder("1314", "md5").encode(passwordEdit.getText().toString()));
			registerParams.add("referrer", referrerEdit.getText().toString());
			httpClient.get(this, ApiConfig.baseUrl + "/regeister/register",
					new Header[] { new BasicHeader("Cookie", cookie) }, registerParams, new RegisterResponseHandler(this));
			break;
		case R.id.tv_xy:
			startActivity(new Intent(this, My_ConcernServiceActivity.class).putExtra("Concernid", '7'));
			break;
		default:
			// The agreement checkbox has no case of its own and ends up here, so checking or
			// unchecking it recomputes whether register is enabled.
			onInputChanged();
			break;
		}
	}
}
