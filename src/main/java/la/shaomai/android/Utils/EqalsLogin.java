package la.shaomai.android.Utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import la.shaomai.android.activity.login.My_LoginActivity;

import org.apache.http.Header;

/**
 * Whether a login is needed: the server answers "nologin" (as the body or its message) when the session is
 * unknown; the caller then opens the returned login intent.
 */
public class EqalsLogin {
	public static final String NO_LOGIN = "nologin";

	public static Intent boollogin(String result, Context context) {
		if (result != null && (result.equals(NO_LOGIN) || result.contains("\"" + NO_LOGIN + "\""))) {
			context.getSharedPreferences("Users", Context.MODE_PRIVATE).edit()
					.putBoolean("islogin", false).commit();
			return new Intent(context, My_LoginActivity.class);
		}
		return null;
	}

	public static Intent boollogin(JSONObject result, Context context) {
		return boollogin(result.getString("message"), context);
	}

	public static void analysisheader(Header[] headers, Context context) {
		HeaderTokenUitl.analysisheader(headers, context);
	}
}
