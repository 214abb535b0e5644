package la.shaomai.android.Utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signature of the merchant search: SHA-1 (upper-case hex) of appkey, the parameters sorted by name as name+value,
 * and the secret. Key and secret come from the settings shaomai.search.appkey and .secret.
 */
public class Sign {
	public static String appkey = System.getProperty("shaomai.search.appkey", "");
	private static String secret = System.getProperty("shaomai.search.secret", "");

	public static String sign(Map<String, String> params) {
		StringBuilder text = new StringBuilder(appkey);
		for (Map.Entry<String, String> param : new TreeMap<String, String>(params).entrySet()) {
			text.append(param.getKey()).append(param.getValue());
		}
		text.append(secret);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes("UTF-8"))) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
