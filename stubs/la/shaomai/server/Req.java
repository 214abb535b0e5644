// Local replacement server: one request, its parameters, cookies and the user it comes from.
package la.shaomai.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.shaomai.android.Utils.AES;

public class Req {
	public final String path;
	public final String method;
	public final byte[] body;
	final HttpExchange exchange;
	private final Map<String, String> params = new HashMap<String, String>();
	private final Map<String, String> cookies = new HashMap<String, String>();
	private Db db;

	Req(HttpExchange exchange, byte[] body) throws Exception {
		this.exchange = exchange;
		this.body = body;
		this.path = exchange.getRequestURI().getRawPath();
		this.method = exchange.getRequestMethod();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
		if (cookieHeaders != null) {
			for (String header : cookieHeaders) {
				for (String cookie : header.split(";")) {
					int eq = cookie.indexOf('=');
					if (eq > 0) {
						cookies.put(cookie.substring(0, eq).trim(), cookie.substring(eq + 1).trim());
					}
				}
			}
		}
	}

	Req with(Db db) {
		this.db = db;
		return this;
	}

	/** A parameter's text, "" when it was not sent. */
	public String p(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	public boolean has(String name) {
		return params.containsKey(name) && !params.get(name).equals("");
	}

	public int i(String name, int otherwise) {
		try {
			return (int) Double.parseDouble(p(name).trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	public double d(String name) {
		try {
			return Double.parseDouble(p(name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A JSON object sent as text in a parameter, usually "info"; empty when absent. */
	public JSONObject json(String name) {
		JSONObject object = has(name) ? JSON.parseObject(p(name)) : null;
		return object == null ? new JSONObject() : object;
	}

	public JSONObject info() {
		return json("info");
	}

	public String cookie(String name) {
		return cookies.get(name);
	}

	public void setCookie(String cookie) {
		exchange.getResponseHeaders().add("Set-Cookie", cookie);
	}

	/** The logged-in user: by the token the client re-encrypts per request, else by the session cookie. */
	public JSONObject user() {
		String token = p("token");
		if (!token.equals("")) {
			String plain = AES.getAes().decrypt(token);
			if (plain.contains(",")) {
				JSONObject user = db.byId("users", Db.toInt(plain.substring(0, plain.indexOf(','))));
				if (user != null) {
					return user;
				}
			}
		}
		String session = cookie("JSESSIONID");
		return session == null ? null : db.sessionUser(session);
	}

	public int userId() {
		JSONObject user = user();
		return user == null ? -1 : user.getIntValue("id");
	}
}
