// Local replacement server: the picture store. A form upload (multipart POST of the Qiniu SDK)
// stores the file and answers {hash, key}; GET /<hash>[/style] serves it back.
package la.shaomai.server;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageApi {
	private final Db db;
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	ImageApi(Db db) {
		this.db = db;
	}

	public Object fallback(Req r) throws Exception {
		if (r.method.equals("POST")) {
			Map<String, byte[]> form = multipart(r);
			JSONObject result = new JSONObject();
			if (form.get("token") == null || !new String(form.get("token"), "UTF-8").contains(":")) {
				result.put("error", "invalid token");
				return result;
			}
			byte[] file = form.get("file");
			StringBuilder hash = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(file)) {
				hash.append(String.format("%02x", b & 0xff));
			}
			files.put(hash.toString(), file);
			LocalServer.log("stored picture " + hash + " (" + file.length + " bytes)");
			// The SDK takes only an answer with "X-Reqid" for its server's; putAll keeps the case add() lowers.
			r.exchange.getResponseHeaders().putAll(Collections.singletonMap("X-Reqid", Arrays.asList(hash.toString())));
			result.put("hash", hash.toString());
			result.put("key", form.containsKey("key") ? new String(form.get("key"), "UTF-8") : hash.toString());
			return result;
		}
		String key = r.path.substring(1).split("/")[0].replaceAll("_.*", "");
		byte[] file = files.get(key);
		if (file == null) {
			file = seedPicture(key);
		}
		return file != null ? file : "noResult";
	}

	/** A seed picture: pictures/<key>.png, else the picture of its kind (the key before "-"). */
	private static byte[] seedPicture(String key) throws Exception {
		InputStream in = ImageApi.class.getResourceAsStream("pictures/" + key + ".png");
		if (in == null) {
			in = ImageApi.class.getResourceAsStream("pictures/" + key.split("-")[0] + ".png");
		}
		if (in == null) {
			return null;
		}
		return LocalServer.read(in);
	}

	/** The parts of a multipart/form-data body, by name. */
	private static Map<String, byte[]> multipart(Req r) throws Exception {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes("ISO-8859-1");
		String body = new String(r.body, "ISO-8859-1");
		String separator = new String(boundary, "ISO-8859-1");
		for (String part : body.split(java.util.regex.Pattern.quote(separator))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (headerEnd < 0 || name < 0 || name > headerEnd) {
				continue;
			}
			String partName = part.substring(name + 6, part.indexOf('"', name + 6));
			String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			parts.put(partName, content.getBytes("ISO-8859-1"));
		}
		return parts;
	}
}
