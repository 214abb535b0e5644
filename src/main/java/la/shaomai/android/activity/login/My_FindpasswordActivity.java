/*
 * Find-password screen with a phone field, a submit button and a link back to login. Submit checks
 * the phone with ValidationUtils, shows a loading dialog, increments requestCount and sends a GET
 * to /user/getPassword with the mobile as a parameter. FindPasswordResponseHandler later dismisses
 * the dialog, resets requestCount to 1, and then either returns to login or shows the server's
 * message. The login link replaces this screen with the login screen.
 */
package la.shaomai.android.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.config.ValidationUtils;

/**
 * 
 * 
 * 描述:找回密码的界面
 * 
 */
public class My_FindpasswordActivity extends MyBaseActivity implements
		View.OnClickListener {

	/**
	 * 登录连接
	 */
	private TextView loginLink;
	/**
	 * 手机输入框
	 */
	private EditText mobileInput;
	/**
	 * 提交按钮
	 */
	private Button submitButton;

	/**
	 * Created when the field is initialised, which passes this activity before onCreate has run.
	 */
	private HttpUtils_2 httpClient = new HttpUtils_2(this);
	/**
	 * Set to 1 in onCreate and incremented on each submit, so it is 2 while one request is
	 * pending; FindPasswordResponseHandler resets it to 1.
	 */
	int requestCount;
	/**
	 * A new dialog is created on each submit; the field is package-private so the response handler
	 * can dismiss it.
	 */
	Dialog loadingDialog;

	/**
	 * Must run after setContentView, because the views are looked up in that layout.
	 */
	void initViews() {
		loginLink = (TextView) findViewById(R.id.my_find_password_login);
		mobileInput = (EditText) findViewById(R.id.my_find_password_phone);
		submitButton = (Button) findViewById(R.id.my_find_password_submit);
		submitButton.setOnClickListener(this);
		loginLink.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.my_find_password_submit:
			// When validation fails, no dialog is shown and no request is sent.
			if (ValidationUtils.validatePhone(this, mobileInput)) {
				loadingDialog = DialogUtil.createLoadingDialog(this);
				loadingDialog.show();

				requestCount++;
				Toast.makeText(this, "正在发送信息请稍等", Toast.LENGTH_SHORT).show();
				String url = ApiConfig.baseUrl + "/user/getPassword";
				RequestParams params = new RequestParams();
				params.add("mobile", mobileInput.getText().toString());
				httpClient.get(this, url, HttpParamsUtils.getHeaderNoIn(this),
						params, new FindPasswordResponseHandler(this));
			}
			break;
		case R.id.my_find_password_login:
			startActivity(new Intent(this, My_LoginActivity.class));
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, which fixes the order of
		// these calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_find_password);
		initViews();
		requestCount = 1;
	}
}
