/*
 * Lazily builds one shared DefaultHttpClient under a lock, so concurrent callers get the same
 * instance. Its route planner sends every connection to the host and port parsed from
 * ServerConfig.SERVER, whatever target the request names.
 */
package la.shaomai.android.Utils;

import android.net.Uri;

import la.shaomai.android.config.ServerConfig;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * A plain HttpClient whose connections go to the server ServerConfig names.
 */
public class HttpClientHelper {
	private static DefaultHttpClient httpClient;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
			httpClient.setRoutePlanner(new HttpRoutePlanner() {
				@Override
				public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context) {
					// Parsed on each routing, so later connections follow a changed SERVER.
					// getPort gives -1 when no port is named, which HttpHost treats as the default
					// port.
					Uri server = Uri.parse(ServerConfig.SERVER);
					return new HttpRoute(new HttpHost(server.getHost(), server.getPort()));
				}
			});
		}
		return httpClient;
	}
}
