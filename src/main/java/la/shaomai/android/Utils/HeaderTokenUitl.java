/*
 * Saves the token and session id found in a reply's headers into the "Users" preferences.
 */
package la.shaomai.android.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.Header;

/**
 * Keeps the session and token that a reply hands back in its headers.
 */
public class HeaderTokenUitl {

	public static void analysisheader(Header[] headers, Context context) {
		if (headers == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences("Users", Context.MODE_PRIVATE).edit();
		for (Header header : headers) {
			if ("token".equalsIgnoreCase(header.getName())) {
				editor.putString("token", header.getValue());
			} else if ("Set-Cookie".equalsIgnoreCase(header.getName())
					&& header.getValue().startsWith("JSESSIONID=")) {
				// Keeps the cookie's first segment and drops the 11 characters of "JSESSIONID=":
				// "JSESSIONID=abc; Path=/" stores "abc".
				editor.putString("sessionid", header.getValue().split(";")[0].substring(11));
			}
		}
		// One commit writes everything found; a later header of the same kind overwrites an
		// earlier one.
		editor.commit();
	}
}
