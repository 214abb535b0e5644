/*
 * Blocking GET that returns the body as text; it must run off the main thread.
 */
package la.shaomai.android.Utils;

import java.net.HttpURLConnection;
import java.net.URL;

import la.shaomai.android.config.ServerConfig;

/**
 * A blocking GET; the body, or "" when the request fails.
 */
public class HttpRequestSend {
	public static String sendGet(String url, String params) {
		try {
			// params is appended raw after "?", so the caller must encode it.
			HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.route(url) + "?" + params).openConnection();
			// Only the connect timeout is set.
			connection.setConnectTimeout(15000);
			return Utils.read(connection.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			// Any error gives "", which can't be told apart from an empty body.
			return "";
		}
	}
}
