/*
 * Login screen that collects a phone number and a password, then hands the work to
 * LoginRequestTask on a pool thread and to LoginHandler on the main thread; both use this
 * activity's package-private fields. onClick copies the two inputs into mobile and password before
 * starting the task, and the handler then reads them together with rememberCheckBox and userPrefs
 * to store the session. Leaving by the back key or the exit link resets the Users preferences to a
 * logged-out state before navigating up. Register and find-password open their own screens, and
 * find-password also finishes this one.
 */
package la.shaomai.android.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import la.shaomai.android.App;
import la.shaomai.android.R;
import la.shaomai.android.Utils.ThreadPoolUtils;
import la.shaomai.android.base.MyBaseActivity;

/**
 * 
 * 
 * 描述:登陆界面
 * 
 */
public class My_LoginActivity extends MyBaseActivity implements View.OnClickListener {

	/**
	 * 账号
	 */
	private EditText accountEdit;
	/**
	 * 密码
	 */
	private EditText passwordEdit;
	/**
	 * 忘记密码
	 */
	private TextView forgotPasswordLink;
	/**
	 * 注册
	 */
	private Button registerButton;
	/**
	 * 登录
	 */
	private Button loginButton;
	/**
	 * 退出
	 */
	private TextView exitLink;

	public static String tempAccount = "";
	public static String tempPassword = "";
	public static Integer tempId = null;

	private HashMap<String, String> headerMap = new HashMap<String, String>();
	/**
	 * 退出的对话框监听器
	 */

	DialogInterface.OnClickListener exitListener = new ExitDialogListener(this);

	/**
	 * 服务器响应处理器
	 */
	Handler responseHandler;
	/**
	 * 登录线程
	 */
	Thread loginThread = new Thread(new LoginRequestTask(this));
	/**
	 * 加载对话框
	 */
	Dialog loadingDialog;
	/**
	 * Filled from the package manager by LoginRequestTask, and again by LoginHandler before the
	 * version comparison.
	 */
	String versionName;
	/**
	 * 手机号码\密码
	 */
	String mobile;
	/**
	 * Holds the raw typed text; LoginRequestTask encodes it for the request, and LoginHandler
	 * encodes it again when remembering it.
	 */
	String password;

	/**
	 * 用户数据
	 */
	SharedPreferences userPrefs;
	/**
	 * 复选框
	 */
	CheckBox rememberCheckBox;

	/**
	 * Application instance whose mHandler receives the alias message after a successful login.
	 */
	App app;

	/**
	 * Writes logged-out values to the same Users preferences that LoginHandler fills: islogin
	 * false, id -1 and empty strings. Keys such as shaoPiaoCount, alipay, name and Version keep
	 * their previous values.
	 */
	void clearUserPrefs() {
		SharedPreferences.Editor editor = getSharedPreferences("Users",
				Context.MODE_PRIVATE).edit();
		editor.putBoolean("islogin", false);
		editor.putInt("id", -1);
		editor.putString("sessionid", "");
		editor.putString("nickname", "");
		editor.putString("num", "");
		editor.putString("rong", "");
		editor.putString("token", "");
		editor.putString("usersimage", "");
		editor.putString("usersphone", "");
		editor.putString("userspwd", "");
		editor.commit();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The back key clears preferences and navigates up just as the exit link does, after the
		// default back handling.
		clearUserPrefs();
		NavUtils.navigateUpFromSameTask(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.my_login_back:
			clearUserPrefs();
			NavUtils.navigateUpFromSameTask(this);
			break;

		case R.id.my_login_register:
			startActivity(new Intent(this, My_RegisterActivity.class));
			break;
		case R.id.my_login_go:
			mobile = accountEdit.getText().toString();
			password = passwordEdit.getText().toString();
			// getText().toString() returns a String, so the empty checks are what stop a login; an
			// empty field only shows a toast.
			if (mobile == null || password == null || mobile.equals("")
					|| password.equals("")) {
				Toast.makeText(this, "账号密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// One Thread object, created with this activity when the field is initialised, is
			// handed to the pool on every login tap.
			ThreadPoolUtils.execute(loginThread);
			break;
		case R.id.my_login_findpsw:
			Intent intent = new Intent(this, My_FindpasswordActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplication();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_login);
		accountEdit = (EditText) findViewById(R.id.my_login_account);

		passwordEdit = (EditText) findViewById(R.id.my_login_passwd);

		forgotPasswordLink = (TextView) findViewById(R.id.my_login_findpsw);

		registerButton = (Button) findViewById(R.id.my_login_register);
		loginButton = (Button) findViewById(R.id.my_login_go);
		exitLink = (TextView) findViewById(R.id.my_login_back);

		exitLink.setOnClickListener(this);
		forgotPasswordLink.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		rememberCheckBox = (CheckBox) findViewById(R.id.my_login_pwd_cbox);
		// Remember starts checked, so LoginHandler keeps the encoded password unless the user
		// unticks the box.
		rememberCheckBox.setChecked(true);

		userPrefs = getSharedPreferences("Users", Context.MODE_PRIVATE);
		// These read the fields' starting text; onClick reads them again before each login.
		mobile = accountEdit.getText().toString();
		password = passwordEdit.getText().toString();

		// Must be set before any login tap, because LoginRequestTask posts every result through
		// it.
		responseHandler = new LoginHandler(this);

	}

}
