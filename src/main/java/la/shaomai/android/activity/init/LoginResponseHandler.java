/*
 * Handles the auto-login reply requested by SplashActivity. It rewrites the login fields of the
 * "Users" preferences, then uses the stored id and RongIM token for follow-up steps. A body
 * containing the text success is parsed as JSON and copied into preferences; any other body resets
 * the fields to logged-out values. After the commit it reads the preferences back. An id of -1
 * skips the alias message to the App handler, and an empty token skips the RongIM connect, which
 * reports to a ConnectCallbackListener.
 */
package la.shaomai.android.activity.init;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.AsyncHttpResponseHandler;

import io.rong.imkit.RongIM;

import la.shaomai.android.App;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends AsyncHttpResponseHandler {
	final SplashActivity activity;

	LoginResponseHandler(SplashActivity activity) {
		this.activity = activity;
	}

	public void onFailure(int statusCode,
			Header[] headers,
			byte[] responseBody, Throwable error) {
	}

	public void onSuccess(int statusCode,
			Header[] headers,
			byte[] responseBody) {
		SharedPreferences sharePreferences = this.activity.getSharedPreferences(
				"Users", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePreferences.edit();
		String loginResultString = new String(responseBody);
		// The check is a substring test on the raw body, not a parsed field; the JSON key success
		// also carries the nickname stored below.
		if (loginResultString.contains("success")) {
			try {
				JSONObject jsonObject = new JSONObject(loginResultString);
				editor.putInt("id", jsonObject.getInt("id"));
				editor.putString("sessionid", jsonObject.getString("sessionId"));
				@SuppressWarnings("unused")
				String jpushToken = jsonObject.getString("token");
				String rongToken = jsonObject.getString("rong");
				editor.putString("nickname", jsonObject.getString("success"));
				editor.putBoolean("islogin", true);
				editor.putString("num", jsonObject.getString("num"));
				editor.putString("rong", rongToken);
				editor.putInt("shaoPiaoCount", jsonObject.getInt("shaoPiaoCount"));
				editor.putInt("focusShopCount", jsonObject.getInt("focusShopCount"));
				editor.putString("token", jsonObject.getString("token"));
				editor.putString("usersimage", jsonObject.getString("image"));
				editor.putString("Version", jsonObject.getString("last_version"));
			} catch (JSONException e) {
				// If a key is missing, the fields put before it stay in the editor and are still
				// committed below, while the remaining fields keep their old values.
				e.printStackTrace();
			}
		} else {
			editor.putBoolean("islogin", false);
			editor.putInt("id", -1);
			editor.putString("sessionid", "");
			editor.putString("nickname", "");
			editor.putString("num", "");
			editor.putString("rong", "");
			editor.putString("token", "");
			editor.putString("usersimage", "");
		}
		editor.putBoolean("isfirst", true);
		editor.commit();
		// Read back after the commit so both branches share one path; a failed login leaves -1
		// here, so no alias is set.
		int id = sharePreferences.getInt("id", -1);
		if (id != -1) {
			this.activity.app.mHandler.sendMessage(this.activity.app.mHandler
					.obtainMessage(App.MSG_SET_ALIAS, String.valueOf(id)));
		}

		// In the failure branch the token was just cleared, so RongIM connects only after a
		// successful login that carried a rong value.
		String token = sharePreferences.getString("rong", "");
		if ((token != null) && (!"".equals(token))) {
			try {
				RongIM.connect(token, new ConnectCallbackListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
