package la.shaomai.android.Utils;

/**
 * 图片格式处理, one for the app.
 */
public class FormatBitMap {
	private static final FormatBitMap INSTANCE = new FormatBitMap();

	private FormatBitMap() {
	}

	public static FormatBitMap getInstance() {
		return INSTANCE;
	}
}
