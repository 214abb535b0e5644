/*
 * Wraps one static AsyncHttpClient shared by every instance. Each call maps the path through
 * ServerConfig.route and issues a GET whose reply goes to the handler.
 */
package la.shaomai.android.Utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import la.shaomai.android.config.ServerConfig;

import org.apache.http.Header;

/**
 * Network requests: every call is a GET on the server that ServerConfig names.
 */
public class HttpUtils_2 {
	/**
	 * Static, so settings made through getHttpclient apply to all instances.
	 */
	private static AsyncHttpClient httpclient = new AsyncHttpClient();
	private Context context;

	public HttpUtils_2(Context context) {
		this.context = context;
	}

	public AsyncHttpClient getHttpclient() {
		return httpclient;
	}

	public void get(Context context, String url, Header[] headers,
			RequestParams params, AsyncHttpResponseHandler handler) {
		httpclient.get(context, ServerConfig.route(url), headers, params, handler);
	}

	/**
	 * Uses the constructor's context and sends no parameters.
	 */
	public void executeGetRequest(String url, Header[] headers,
			AsyncHttpResponseHandler handler) {
		get(context, url, headers, null, handler);
	}
}
