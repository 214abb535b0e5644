/*
 * On a message whose what is 1, prints a trace line and registers a ReceiveMessageListener with
 * RongIM when an instance exists; all other messages are ignored.
 */
package la.shaomai.android.adapter;

import android.os.Handler;
import android.os.Message;

import io.rong.imkit.RongIM;

class ReceiveListenerHandler extends Handler {
	final ConversationAdapter adapter;

	ReceiveListenerHandler(ConversationAdapter adapter) {
		this.adapter = adapter;
	}

	public void handleMessage(Message message) {
		if (message.what == 1) {
			System.out.println("lai......3333.");
			if (RongIM.getInstance() != null)
				RongIM.getInstance().setReceiveMessageListener(
						new ReceiveMessageListener(this));
		}
	}
}
