// Stand-in for the JPush SDK: no push service; setting alias and tags succeeds when a network is connected, and the alias is kept in the prefs "cn.jpush.android".
package cn.jpush.android.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Does nothing here, while JPush's init starts its push service, so no registration ID,
	 * message or notification broadcast ever arrives.
	 */
	public static void init(Context context) {
	}

	public static void setPushNotificationBuilder(int id, BasicPushNotificationBuilder builder) {
	}

	/** Answers 0 on the main looper when a network is connected, else 6002 (timeout). */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		// Only connectivity decides the result here; nothing is sent to JPush's server, and the
		// tags are not kept anywhere.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		int code = info != null && info.isConnected() ? 0 : 6002;
		if (code == 0 && alias != null) {
			context.getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE).edit().putString("alias", alias).commit();
		}
		new Handler(Looper.getMainLooper()).post(new ResultRunnable(callback, code, alias, tags));
	}

	private static class ResultRunnable implements Runnable {
		private final TagAliasCallback callback;
		private final int code;
		private final String alias;
		private final Set<String> tags;

		ResultRunnable(TagAliasCallback callback, int code, String alias, Set<String> tags) {
			this.callback = callback;
			this.code = code;
			this.alias = alias;
			this.tags = tags;
		}

		public void run() {
			callback.gotResult(code, alias, tags);
		}
	}
}
