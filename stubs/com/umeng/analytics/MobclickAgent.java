// Stand-in for Umeng analytics: records nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Every method is empty, whereas Umeng's agent configures and sends analytics.
 */
public class MobclickAgent {
	public static void setDebugMode(boolean debug) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onKillProcess(Context context) {
	}
}
