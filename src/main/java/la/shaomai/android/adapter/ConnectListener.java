/*
 * Receives the result of an IM connect attempt. Errors are only printed; on success, a message
 * with what = 1 goes to the owner's listenerHandler.
 */
package la.shaomai.android.adapter;

import android.os.Message;

import io.rong.imlib.RongIMClient.ConnectCallback;
import io.rong.imlib.RongIMClient.ConnectCallback.ErrorCode;

class ConnectListener implements ConnectCallback {
	final ConversationAdapter owner;

	ConnectListener(ConversationAdapter conversationAdapter) {
		this.owner = conversationAdapter;
	}
	
	@Override
	public void onError(ErrorCode code) {
		System.out.println(code);
	}
	
	@Override
	public void onSuccess(String result) {
		System.out.println("TAG:" + result);
		// handleMessage is called directly rather than through sendMessage, so it runs on the
		// thread that delivers this callback.
		Message msg = new Message();
		msg.what = 1;
		owner.listenerHandler.handleMessage(msg);
	}

}
