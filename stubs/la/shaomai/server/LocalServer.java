// Local replacement of the app's backend: an HTTP server on 127.0.0.1 with its data in memory.
package la.shaomai.server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Every request is answered by a public method of one of the API classes, named after the
 * path without its context and suffix: /App/user/login -> user_login, /app/order/cancel.in ->
 * order_cancel. The first path segment (App, app, api, ShaoMai, Shop, AppServer, Manage) is an
 * alias. A path no method answers is looked up as a stored picture. A call ending in .in or .su
 * (login needed) without a known user answers {"message":"nologin"}.
 */
public class LocalServer implements HttpHandler {
	static final List<String> CONTEXTS = Arrays.asList("App", "app", "api", "ShaoMai", "Shop", "AppServer", "Manage");
	private static final Random RANDOM = new Random();
	private static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());

	public final Db db;
	private final List<Object> apis;
	private HttpServer server;

	public LocalServer() {
		db = new Db();
		apis = Arrays.<Object>asList(new SystemApi(db), new UserApi(db), new ShopApi(db), new PdApi(db),
				new OrderApi(db), new WalletApi(db), new ShaopiaoApi(db), new StoreApi(db), new ImageApi(db));
	}

	/** Starts on a free port (0) or the given one; returns the base address. */
	public String start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** What the server wrote to its log, such as the codes it sends by SMS. */
	public static List<String> log() {
		return new ArrayList<String>(LOG);
	}

	/** Sends a random code of that many digits to the phone after the text: the log, where a user reads it. */
	static String sms(String mobile, String text, int digits) {
		int low = (int) Math.pow(10, digits - 1);
		String code = String.valueOf(low + RANDOM.nextInt(9 * low));
		log("SMS to " + mobile + ": " + text + code);
		return code;
	}

	static void log(String line) {
		LOG.add(line);
		System.out.println("[server] " + line);
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			Req req = new Req(exchange, readBody(exchange)).with(db);
			Object result;
			byte[] body;
			// One request at a time, until its answer is written out: the data, the sessions and the stored
			// pictures are plain lists and maps.
			synchronized (db) {
				result = dispatch(req);
				body = result instanceof byte[] ? (byte[]) result
						: (result instanceof String ? (String) result : JSON.toJSONString(result)).getBytes("UTF-8");
			}
			exchange.getResponseHeaders().add("Content-Type", result instanceof byte[] ? "image/png" : "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private Object dispatch(Req req) throws Throwable {
		List<String> segments = new ArrayList<String>(Arrays.asList(req.path.substring(1).split("/")));
		if (!segments.isEmpty() && CONTEXTS.contains(segments.get(0))) {
			segments.remove(0);
		}
		if (req.path.matches(".*\\.(in|su)$") && req.user() == null) {
			return "{\"message\":\"nologin\"}";
		}
		while (!segments.isEmpty()) {
			String name = join(segments).replaceAll("\\.(in|su)$", "");
			for (Object api : apis) {
				Method method;
				try {
					method = api.getClass().getMethod(name, Req.class);
				} catch (NoSuchMethodException e) {
					continue;
				}
				try {
					return method.invoke(api, req);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
			segments.remove(0);
		}
		return ((ImageApi) apis.get(apis.size() - 1)).fallback(req);
	}

	private static String join(List<String> segments) {
		StringBuilder name = new StringBuilder();
		for (String segment : segments) {
			name.append(name.length() == 0 ? "" : "_").append(segment);
		}
		return name.toString();
	}

	private static byte[] readBody(HttpExchange exchange) throws Exception {
		return read(exchange.getRequestBody());
	}

	/** The whole stream; it is left open. */
	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
