/*
 * On a message whose what is 1, registers a SplashMessageListener with RongIM when the RongIM
 * instance exists; all other messages are ignored.
 */
package la.shaomai.android.activity.init;

import android.os.Handler;
import android.os.Message;

import io.rong.imkit.RongIM;

class SplashListenerHandler extends Handler {
	final SplashActivity activity;

	SplashListenerHandler(SplashActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		if (message.what == 1) {
			System.out.println("lai.......1111");
			if (RongIM.getInstance() != null)
				RongIM.getInstance().setReceiveMessageListener(
						new SplashMessageListener(this));
		}
	}
}
