/*
 * Formats a Date through Utils: the full "yyyy-MM-dd HH:mm" form, or the short "MM-dd HH:mm" form
 * without the year.
 */
package la.shaomai.android.Utils;

import java.util.Date;

/**
 * 时间格式
 */
public class TestDate {
	public static String formatDateTime(Date date) {
		return Utils.FormatDate(date.getTime());
	}

	public static String formatDateTimeShort(Date date) {
		return Utils.formatDateTime(date.getTime());
	}
}
