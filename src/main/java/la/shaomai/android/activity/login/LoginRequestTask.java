/*
 * Runs the login request on a pool thread. It encodes the entered password, reads the installed
 * version name, and builds a GET URL with mobile, encoded password and version as query
 * parameters. It reports through the activity's responseHandler: what 1 before sending, 2 with the
 * body when it contains "success", 4 with the body otherwise, and 3 when the request or the read
 * throws. The body string travels in msg.obj for LoginHandler to parse.
 */
package la.shaomai.android.activity.login;

import android.content.pm.PackageManager;
import android.os.Message;

import la.shaomai.android.Utils.HttpClientHelper;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.PasswordEncoder;
import la.shaomai.android.config.ApiConfig;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 
 * 
 * 描述:登录的任务线程
 * 
 */
class LoginRequestTask implements Runnable {
	final My_LoginActivity activity;

	LoginRequestTask(My_LoginActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// LoginHandler passes the same two arguments when it saves the remembered password, so
		// both produce the same encoded value.
		String MD5password = "1314";
		String md5Password = new PasswordEncoder(MD5password, "md5")
				.encode(activity.password);
		try {
			// If the lookup fails, versionName keeps its earlier value; if it is still null,
			// string concatenation puts the text null into the URL.
			activity.versionName = activity.getPackageManager()
					.getPackageInfo("la.shaomai.android", 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		String loginUrl = ApiConfig.baseUrl + ApiConfig.loginPath + "?mobile="
				+ activity.mobile + "&password=" + md5Password + "&version="
				+ activity.versionName;
		HttpGet request = new HttpGet(loginUrl);
		HttpParams httpParams = new BasicHttpParams();
		// Only a 15000 ms connection timeout is set here.
		HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
		request.setParams(httpParams);
		request.setHeaders(HttpParamsUtils.getHeaderNoIn(activity));
		// Sent before the request runs so that the loading dialog exists by the time a result
		// message is handled; a handler processes its messages in the order they were sent.
		activity.responseHandler.sendEmptyMessage(1);

		try {
			HttpResponse response = HttpClientHelper.getHttpClient().execute(
					request);
			byte[] responseBytes = EntityUtils.toByteArray(response.getEntity());
			String jsonString = new String(responseBytes);

			// Same substring test as the find-password handler: "success" anywhere in the body
			// selects what 2.
			if (jsonString.contains("success")) {

				Message msg = activity.responseHandler.obtainMessage();
				msg.what = 2;
				msg.obj = jsonString;
				activity.responseHandler.sendMessage(msg);
			} else {
				Message msg = activity.responseHandler.obtainMessage();
				msg.obj = jsonString;
				msg.what = 4;
				activity.responseHandler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			activity.responseHandler.sendEmptyMessage(3);
		}
	}
}
