package la.shaomai.android.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式
 */
public class TestDate {
	public static String formatDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	public static String formatDateTimeShort(Date date) {
		return new SimpleDateFormat("MM-dd HH:mm").format(date);
	}
}
