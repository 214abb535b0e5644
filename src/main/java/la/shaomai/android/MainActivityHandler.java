/*
 * On message what 1, which RongConnectCallback sends after connecting, it installs a
 * MessageReceiveListener if RongIM is available; other messages are ignored.
 */
package la.shaomai.android;

import android.os.Handler;
import android.os.Message;

import io.rong.imkit.RongIM;

class MainActivityHandler extends Handler {
	final MainActivity activity;

	MainActivityHandler(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	public void handleMessage(Message message) {
		if (message.what == 1) {
			System.out.println("lai......22222");
			if (RongIM.getInstance() != null) {
				// 设置消息接收监听器。
				RongIM.getInstance().setReceiveMessageListener(
						new MessageReceiveListener(this));
			}
		}
	}
}
