package la.shaomai.android.Utils;

/**
 * Picture format handling, one for the app.
 */
public class FormatBitMap {
	private static final FormatBitMap INSTANCE = new FormatBitMap();

	private FormatBitMap() {
	}

	public static FormatBitMap getInstance() {
		return INSTANCE;
	}
}
