/*
 * Encrypts a token with the current millisecond timestamp appended, using the shared AES instance,
 * and decrypts text back, keeping only the part before its first comma followed by a comma.
 */
package la.shaomai.android.Utils;

public class Jxtoken {
	AES aes;

	public Jxtoken() {
		aes = AES.getAes();
	}

	/**
	 * 加密token
	 */
	public String jiamtoken(String token) {
		byte[] buffer = null;
		try {
			long tsLong = System.currentTimeMillis();
			String ts = Long.toString(tsLong);
			buffer = (token + ts).getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String jmtoken = aes.encrypt(buffer);
		return jmtoken;
	}

	/**
	 * 解密token
	 */
	public String jiemtoken(String token) {
		try {
			token.getBytes("UTF8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String damtoken = aes.decrypt(token);
		// Example: decrypted text "abc,123" gives "abc,"; text with no comma comes back whole with
		// a comma appended.
		return damtoken.split(",")[0] + ",";
	}
}
