/*
 * Runnable that fetches the conversation list from RongIM and sends it as message what 1 to
 * MsgFragment's handler, which updates the UI.
 */
package la.shaomai.android;

import android.os.Message;

import io.rong.imkit.RongIM;

class ConversationListLoader implements Runnable {
	final MsgFragment fragment;

	ConversationListLoader(MsgFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		Message message = new Message();
		message.what = 1;
		message.obj = RongIM.getInstance().getConversationList();
		this.fragment.handler.sendMessage(message);
	}
}
