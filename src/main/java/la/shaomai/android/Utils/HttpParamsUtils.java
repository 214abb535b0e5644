package la.shaomai.android.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Request parameters: the session cookie, the token of logged-in calls, and the reading of reply headers.
 */
public class HttpParamsUtils {

	/** Headers of calls that need the login: the session cookie. */
	public static Header[] getHeader(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Users", Context.MODE_PRIVATE);
		return new Header[] { new BasicHeader("Cookie", "JSESSIONID=" + prefs.getString("sessionid", "")) };
	}

	/** Headers of calls that need no login. */
	public static Header[] getHeaderNoIn(Context context) {
		return new Header[0];
	}

	/** Parameters of logged-in calls: the token made fresh for this request. */
	public static RequestParams getRequest(Context context) {
		RequestParams params = new RequestParams();
		params.put("token", getToken(context));
		return params;
	}

	public static String getToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Users", Context.MODE_PRIVATE);
		String token = prefs.getString("token", "");
		if ("".equals(token)) {
			return "";
		}
		Jxtoken jxtoken = new Jxtoken();
		return jxtoken.jiamtoken(jxtoken.jiemtoken(token));
	}

	public static void analysisheader(Header[] headers, Context context) {
		HeaderTokenUitl.analysisheader(headers, context);
	}

	public static Intent boollogin(String result, Context context) {
		return EqalsLogin.boollogin(result, context);
	}
}
