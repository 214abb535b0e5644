package la.shaomai.android.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class TestDate {
	public static String formatDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	public static String formatDateTimeShort(Date date) {
		return new SimpleDateFormat("MM-dd HH:mm").format(date);
	}
}
