package la.shaomai.android;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import la.shaomai.android.jpush.NetworkChecker;

class JPushTagAliasCallback implements TagAliasCallback {
	final App app;

	JPushTagAliasCallback(App app) {
		this.app = app;
	}

	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
		String logs;
		// 0 is success and 6002 is a timeout; any other code is only logged.
		switch (responseCode) {
		case 0:
			logs = "Set tag and alias success";
			Log.i("JPush", logs);
			break;

		case 6002:
			logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
			Log.i("JPush", logs);
			// Message MSG_SET_TAGS carries the same tags, delayed 6000 * 10 = 60000 ms. Without a
			// network nothing is queued, so no later attempt starts here.
			if (NetworkChecker.isConnected(app.getApplicationContext())) {
				// 延迟 60 秒后重试
				app.mHandler.sendMessageDelayed(
						app.mHandler.obtainMessage(App.MSG_SET_TAGS, tags), 6000 * 10L);
			} else {
				Log.i("JPush", "No network");
			}
			break;

		default:
			logs = "Failed with errorCode = " + responseCode;
			Log.e("JPush", logs);
		}
	}

}
