/*
 * Thin wrappers over android.util.Log that write every message under one fixed tag, prefixed by
 * the caller's class name and an arrow, so d("Main", "ok") logs "Main-->ok" at debug level.
 */
package la.shaomai.android.Utils;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "LogUtils";

	/**
	 * Compile-time switch checked by every method; setting it false silences all output from this
	 * class.
	 */
	private static final boolean LOGGER = true;

	public static void d(String clazz, String logInfo) {
		if (LOGGER) {
			Log.d(TAG, clazz + "-->" + logInfo);
		}
	}

	public static void e(String clazz, String logInfo) {
		if (LOGGER) {
			Log.e(TAG, clazz + "-->" + logInfo);
		}
	}

	public static void e(String clazz, String logInfo, Throwable throwble) {
		if (LOGGER) {
			Log.e(TAG, clazz + "-->" + logInfo, throwble);
		}
	}

	public static void i(String clazz, String logInfo) {
		if (LOGGER) {
			Log.i(TAG, clazz + "-->" + logInfo);
		}
	}

	public static void v(String clazz, String logInfo) {
		if (LOGGER) {
			Log.v(TAG, clazz + "-->" + logInfo);
		}
	}

	public static void w(String clazz, String logInfo) {
		if (LOGGER) {
			Log.w(TAG, clazz + "-->" + logInfo);
		}
	}
}
