/*
 * Connection callback for the chat client. Errors are only printed. On success it prints the user
 * id and passes a what-1 message to MainActivity's handler.
 */
package la.shaomai.android;

import android.os.Message;

import io.rong.imlib.RongIMClient.ConnectCallback;
import io.rong.imlib.RongIMClient.ConnectCallback.ErrorCode;

class RongConnectCallback implements ConnectCallback {
	final MainActivity activity;
	
	RongConnectCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(ErrorCode errorCode) {
		System.out.println(errorCode);
	}

	@Override
	public void onSuccess(String userid) {
		System.out.println(userid);
		Message message = new Message();
		message.what = 1;
		// handleMessage is called directly, so it runs at once on the callback's thread rather
		// than being queued.
		this.activity.handler.handleMessage(message);
	}

}
