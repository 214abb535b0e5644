package la.shaomai.android.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import la.shaomai.android.config.ServerConfig;

/**
 * A blocking GET; the body, or "" when the request fails.
 */
public class HttpRequestSend {
	public static String sendGet(String url, String params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.route(url) + "?" + params).openConnection();
			connection.setConnectTimeout(15000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
