/*
 * Lets the user change their password. The save button checks that all three fields are filled and
 * the two new entries match, then sends the encoded old and new passwords with a one-time token to
 * the server. The request is asynchronous, and its reply goes to UpdatePwdResponseHandler, which
 * reads and resets the loadingDialog, submitButton and errorFlag fields shared with this activity.
 * The session id and stored token both come from the "Users" preferences.
 */
package la.shaomai.android.activity.my.set;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.Utils.PasswordEncoder;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.config.ApiConfig;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class My_UpdatepwdActivity extends MyBaseActivity implements OnClickListener {

	Button submitButton;
	private EditText newPwdEdit, confirmPwdEdit, oldPwdEdit;
	Dialog loadingDialog;
	private TextView cancelView;
	/**
	 * Set to 1 in onCreate, on each validation failure and in every response callback; the cancel
	 * tap cancels pending requests only when it equals 1.
	 */
	int errorFlag;

	/**
	 * The cancel branch reaches this wrapper's underlying client to drop requests tied to this
	 * context.
	 */
	private HttpUtils_2 httpUtils = new HttpUtils_2(this);

	void initViews() {
		submitButton = (Button) findViewById(R.id.modify_save_btn);
		submitButton.setOnClickListener(this);
		oldPwdEdit = (EditText) findViewById(R.id.modify_originalpassword_edit);
		newPwdEdit = (EditText) findViewById(R.id.modify_newpassword_edit);
		confirmPwdEdit = (EditText) findViewById(R.id.modify_newpassword_edit_again);

		cancelView = (TextView) findViewById(R.id.m_updatepwd_cancel);
		cancelView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_save_btn:

			String newPwd = newPwdEdit.getText().toString();
			String confirmPwd = confirmPwdEdit.getText().toString();
			String oldPwd = oldPwdEdit.getText().toString();

			// All three fields must be non-empty. For example, old "a", new "b" and confirm "b"
			// pass to the match check, while an empty old field goes to the "cannot be empty"
			// toast.
			if (newPwd != null && !newPwd.equals("") && !confirmPwd.equals("") && confirmPwd != null && oldPwd != null && !oldPwd.equals("")) {
				if (newPwd.equals(confirmPwd)) {
					// The dialog stays up and the button stays unclickable until the response
					// handler dismisses or re-enables them, which blocks a second submission while
					// one is pending.
					loadingDialog = DialogUtil.createLoadingDialog(this);
					loadingDialog.show();
					submitButton.setClickable(false);
					// The same encoder instance encodes both the old and the new password, so
					// neither goes out as typed.
					PasswordEncoder pencoder = new PasswordEncoder("1314", "md5");// 密码加密
					// 请求参数
					String url = ApiConfig.baseUrl + "/user/modifyPassword.in";
					RequestParams params = new RequestParams();
					List<Header> header = new ArrayList<Header>();
					SharedPreferences prefs = this.getSharedPreferences("Users", Context.MODE_PRIVATE);
					header.add(new BasicHeader("Cookie", "JSESSIONID=" + prefs.getString("sessionid", "") + ";"));
					// The stored token is decoded and then re-encoded to produce the token sent
					// with this single request.
					Jxtoken jxt = new Jxtoken();
					String s = prefs.getString("token", "");
					String tt = jxt.jiemtoken(s);
					String once_token = jxt.jiamtoken(tt);

					String posString = pencoder.encode(newPwd);
					String olderString = pencoder.encode(oldPwd);

					// The server receives the one-time token and the two encoded passwords as
					// parameters, and the call goes out as a GET with headers from
					// HttpParamsUtils.
					params.add("token", once_token);
					params.add("password", posString);
					params.add("older", olderString);

					// 请求
					httpUtils.get(this, url, HttpParamsUtils.getHeader(this), params, new UpdatePwdResponseHandler(this));

				} else {
					errorFlag = 1;
					Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
				}
			} else {
				errorFlag = 1;
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		// 返回
		case R.id.m_updatepwd_cancel:
			// 取消请求
			if (errorFlag == 1) {
				// Cancels requests started with this context before closing; the true flag lets
				// running ones be interrupted.
				httpUtils.getHttpclient().cancelRequests(this, true);
			}
			this.finish();
			break;
		}
	}

	// 主要方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 绘制自定义标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_updatepwd);
		initViews();
		// 标记进入请求事务
		errorFlag = 1;
	}
}
