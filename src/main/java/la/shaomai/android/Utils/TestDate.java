package la.shaomai.android.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式
 */
public class TestDate {
	public static String formatDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}
}
