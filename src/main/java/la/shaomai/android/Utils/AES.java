/*
 * Encrypts and decrypts with AES/ECB/PKCS5Padding under a fixed built-in key, carrying the
 * ciphertext as URL-safe Base64. getAes lazily creates one shared instance, and both methods
 * return "" on any error.
 */
package la.shaomai.android.Utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the login token: the server issues it encrypted with the key both sides share.
 */
public class AES {
	private static final byte[] KEY = "shaomai.token.k1".getBytes();
	private static AES aes;

	public static AES getAes() {
		if (aes == null) {
			aes = new AES();
		}
		return aes;
	}

	public String encrypt(byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			// NO_WRAP keeps the text on one line, and decrypt reads the same URL_SAFE alphabet, so
			// the two round-trip.
			return Base64.encodeToString(cipher.doFinal(data), Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	public String decrypt(String data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			// The plaintext is always read back as UTF-8, while encrypt takes whatever raw bytes
			// it is given.
			return new String(cipher.doFinal(Base64.decode(data, Base64.URL_SAFE)), "UTF8");
		} catch (Exception e) {
			// Bad Base64, wrong padding or any other error all give "", so callers can't tell a
			// failure from an empty plaintext.
			return "";
		}
	}
}
