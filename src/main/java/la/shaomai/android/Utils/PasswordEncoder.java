package la.shaomai.android.Utils;

import java.security.MessageDigest;

/**
 * Password encryption: the digest (in hex) of the password merged with its salt as "password{salt}".
 */
public class PasswordEncoder {
	private String salt;
	private String algorithm;

	public PasswordEncoder(String salt, String algorithm) {
		this.salt = salt;
		this.algorithm = algorithm;
	}

	public String encode(String rawPass) {
		try {
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			byte[] bytes = digest.digest((rawPass + "{" + salt + "}").getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
