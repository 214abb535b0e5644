/*
 * Receive listener for incoming chat messages that only logs. For a TextMessage it prints the text
 * and whether extra data is present; other content types are ignored, and left is unused.
 */
package la.shaomai.android;

import io.rong.imkit.RongIM.OnReceiveMessageListener;
import io.rong.imlib.RongIMClient.Message;
import io.rong.message.TextMessage;

class MessageReceiveListener implements OnReceiveMessageListener {

	final MainActivityHandler handler;

	MessageReceiveListener(MainActivityHandler handler) {
		this.handler = handler;
	}

	public void onReceived(Message message, int left) {
		if (message.getContent() instanceof TextMessage) {
			String content = ((TextMessage) message.getContent()).getContent();
			System.out.println(content);
		}
		if (message.getContent() instanceof TextMessage) {
			TextMessage textMessage = (TextMessage) message
					.getContent();
			System.out.println("222tct.extra:" + (textMessage.getExtra() != null));
		}
	}
}
