/*
 * Receives RongIM messages once ReceiveListenerHandler registers it. For text messages it prints
 * the content and whether an extra is set, and it returns at once for any other content.
 */
package la.shaomai.android.adapter;

import io.rong.imkit.RongIM.OnReceiveMessageListener;
import io.rong.imlib.RongIMClient.Message;
import io.rong.message.TextMessage;

class ReceiveMessageListener implements OnReceiveMessageListener {
	final ReceiveListenerHandler handler;

	ReceiveMessageListener(ReceiveListenerHandler handler) {
		this.handler = handler;
	}

	public void onReceived(Message message, int remainingCount) {
		// only text messages are logged
		if (!(message.getContent() instanceof TextMessage))
			return;
		String s = ((TextMessage) message.getContent())
				.getContent();
		System.out.println(s);
		if ((message.getContent() instanceof TextMessage)) {
			TextMessage text = (TextMessage) message
					.getContent();
			// Prints true or false, not the extra itself.
			System.out.println("333tct.extra:" + (text.getExtra() != null));
			text.getExtra();
		}
	}
}
