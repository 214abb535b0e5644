/*
 * Main-thread handler that turns the login worker's what codes into UI. Code 1 shows the loading
 * dialog, 2 saves the returned account data to the Users preferences and completes login, 3
 * reports a network error, and 4 shows the server's info text. On success it also sends the user
 * id to the application handler as an alias, connects to RongIM with the stored token, navigates
 * up, and then either shows an update dialog or finishes. It reads mobile, password,
 * rememberCheckBox and userPrefs from My_LoginActivity, which onClick and LoginRequestTask fill
 * beforehand.
 */
package la.shaomai.android.activity.login;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NavUtils;
import android.widget.Toast;

import io.rong.imkit.RongIM;

import la.shaomai.android.App;
import la.shaomai.android.Utils.CompareVersions;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.PasswordEncoder;
import la.shaomai.android.Utils.ToastSystem;

import org.json.JSONObject;

/**
 * 
 * 
 * 描述:登录结果的处理
 * 
 */
@SuppressLint("HandlerLeak")
class LoginHandler extends Handler {
	final My_LoginActivity activity;

	LoginHandler(My_LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		String json_success;
		JSONObject object = null;

		switch (msg.what) {
		case 1:
			// Later cases dismiss the dialog created here, so this message must be handled first;
			// LoginRequestTask sends it before it issues the request.
			activity.loadingDialog = DialogUtil.createLoadingDialog(activity);
			activity.loadingDialog.show();
			break;
		case 2:
			json_success = (String) msg.obj;
			try {
				object = new JSONObject(json_success);
				SharedPreferences.Editor editor = activity.userPrefs.edit();
				// If any expected key is missing, a get call throws into the catch below, which
				// runs before commit, so nothing is saved; the dialog is dismissed and the
				// network-error toast is shown.
				editor.putInt("id", object.getInt("id"));
				editor.putString("sessionid", object.getString("sessionId"));
				String token = object.getString("token");
				String rongToken = object.getString("rong");
				// The nickname is stored from the reply's success field.
				editor.putString("nickname", object.getString("success"));
				editor.putInt("shaoPiaoCount",
						object.getInt("shaoPiaoCount"));
				editor.putInt("focusShopCount",
						object.getInt("focusShopCount"));
				editor.putString("num", object.getString("num"));
				editor.putString("alipay", object.getString("alipay"));
				editor.putString("name", object.getString("name"));
				editor.putString("rong", rongToken);
				editor.putString("token", object.getString("token"));
				editor.putString("usersimage", object.getString("image"));
				editor.putString("Version", object.getString("last_version"));

				// 记住密码,保存加密后的密码,退出的时候在删除掉
				if (activity.rememberCheckBox.isChecked()) {
					editor.putString("userspwd", new PasswordEncoder("1314", "md5").encode(activity.password));
					editor.putString("usersphone", activity.mobile);
					editor.putBoolean("islogin", true);// 跳转过的密码常驻
				} else {
					editor.putBoolean("islogin", false);// 跳转过的密码不能常驻
				}

				editor.commit();

				// The id is read back from the preferences just committed; -1 is the default for a
				// missing id, and then no alias message is sent.
				int userId = activity.userPrefs.getInt("id", -1);
				if (userId != -1) {
					activity.app.mHandler.sendMessage(activity.app.mHandler
							.obtainMessage(App.MSG_SET_ALIAS, String.valueOf(userId)));
				}
				String rong_token = activity.userPrefs.getString("rong", "");
				// The connection is made only when the stored token is non-empty; errors from
				// connect are printed and do not stop the login.
				if (rong_token != null && !"".equals(rong_token)) {
					try {
						RongIM.connect(rong_token, new RongConnectCallback(this));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.loadingDialog.dismiss();
				Toast.makeText(activity, ToastSystem.WLYC, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			// Reached only when parsing and saving succeeded, because the break in the catch above
			// skips these steps.
			NavUtils.navigateUpFromSameTask(activity);
			activity.loadingDialog.dismiss();
			try {
				activity.versionName = activity.getPackageManager()
						.getPackageInfo("la.shaomai.android", 0).versionName;
				// When CompareVersions.isgengxing returns true for the server's last_version
				// against the installed versionName, the update dialog opens with false as its
				// third argument and exitListener to close the screen; otherwise the screen
				// finishes at once.
				boolean flag = CompareVersions.isgengxing(
						object.getString("last_version"), activity.versionName);
				if (flag) {
					CompareVersions.showDialog(activity,
							object.getString("last_version"), false,
							activity.exitListener);
				} else {
					activity.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, ToastSystem.WLYC, Toast.LENGTH_SHORT)
					.show();

			break;
		case 4:
			String json = (String) msg.obj;
			activity.loadingDialog.dismiss();
			String info = "";
			try {
				JSONObject jsonObject = new JSONObject(json);
				info = jsonObject.getString("info");
				// Only this exact info text opens the update dialog, here with true as its third
				// argument; the info toast below still shows afterwards.
				if (info.equals("您目前的版本过低,请更新")) {
					CompareVersions.showDialog(activity,
							jsonObject.getString("last_version"), true,
							activity.exitListener);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// When the body is not JSON or has no info key, info is still empty and the
				// network-error toast takes the place of the info toast; if info was read before a
				// later failure, that text is still shown.
				if (info.length() == 0) {
					Toast.makeText(activity, ToastSystem.WLYC,
							Toast.LENGTH_SHORT).show();
					break;
				}
			}

			Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
