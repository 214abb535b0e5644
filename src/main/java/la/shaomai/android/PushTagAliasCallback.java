/*
 * Logs the outcome of a JPush tag and alias request, where code 0 is success, and retries the
 * alias after a timeout.
 */
package la.shaomai.android;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import la.shaomai.android.jpush.NetworkChecker;

class PushTagAliasCallback implements TagAliasCallback {
	final App app;

	PushTagAliasCallback(final App app) {
		this.app = app;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 0:
			Log.i("JPush", "Set tag and alias success");
			break;
		// 6002 is a timeout; with a network the alias is sent again as message MSG_SET_ALIAS after
		// 1000 * 60 = 60000 ms.
		case 6002:
			Log.i("JPush", "Failed to set alias and tags due to timeout. Try again after 60s.");
			if (NetworkChecker.isConnected(app.getApplicationContext())) {
				// The alias is sent as the message object. Without a network nothing is scheduled,
				// and any other error code is only logged.
				app.mHandler.sendMessageDelayed(
						app.mHandler.obtainMessage(App.MSG_SET_ALIAS, alias),
						1000 * 60);
			} else {
				Log.i("JPush", "No network");
			}
			break;
		default:
			Log.e("JPush", "Failed with errorCode = " + code);
		}

	}

}
