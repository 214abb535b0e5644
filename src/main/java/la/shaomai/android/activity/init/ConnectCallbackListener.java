/*
 * Receives the result of the RongIM connection started after auto-login. It prints the error code
 * on failure, and prints the connected user id on success.
 */
package la.shaomai.android.activity.init;

import android.os.Message;

import io.rong.imlib.RongIMClient.ConnectCallback;

class ConnectCallbackListener implements ConnectCallback {
	final LoginResponseHandler handler;

	ConnectCallbackListener(LoginResponseHandler handler) {
		this.handler = handler;
	}

	public void onError(ConnectCallback.ErrorCode errorCode) {
		System.out.println(errorCode);
	}

	public void onSuccess(String userId) {
		System.out.println("ssssss....." + userId);
		Message message=new Message();
		message.what = 1;
	}
}
