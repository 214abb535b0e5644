/*
 * Receives RongIM messages once SplashListenerHandler registers it, and prints the text of text
 * messages; for any other content type it returns at once.
 */
package la.shaomai.android.activity.init;

import io.rong.imkit.RongIM.OnReceiveMessageListener;
import io.rong.imlib.RongIMClient.Message;
import io.rong.message.TextMessage;

class SplashMessageListener implements OnReceiveMessageListener {
	final SplashListenerHandler handler;

	SplashMessageListener(SplashListenerHandler handler) {
		this.handler = handler;
	}

	public void onReceived(Message message, int remainingCount) {
		// only text messages are logged
		if (!(message.getContent() instanceof TextMessage))
			return;
		// The cast depends on the instanceof check above it.
		String s = ((TextMessage) message.getContent())
				.getContent();
		System.out.println(s);
		if ((message.getContent() instanceof TextMessage))
			((TextMessage) message.getContent()).getExtra();
	}
}
