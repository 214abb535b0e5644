package la.shaomai.android.Utils;

/**
 * 字符串工具
 */
public class StringUtils {

	/** The text in groups of the given length parted by a blank: "12345678", 4 gives "1234 5678". */
	public static String myTextStyleBlank(String text, int length) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; text != null && i < text.length(); i += length) {
			result.append(i == 0 ? "" : " ").append(text.substring(i, Math.min(i + length, text.length())));
		}
		return result.toString();
	}
}
