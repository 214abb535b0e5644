package la.shaomai.android.Utils;

/**
 * 图片格式化工具（单例）
 */
public class FormatBitMap {
	private static final FormatBitMap INSTANCE = new FormatBitMap();

	public static FormatBitMap getInstance() {
		return INSTANCE;
	}
}
