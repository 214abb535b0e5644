/*
 * Callback for the RongIM.connect call in LoginHandler; both the error code and the success value
 * are printed to standard output, and the login flow goes on either way.
 */
package la.shaomai.android.activity.login;

import android.os.Message;

import io.rong.imlib.RongIMClient.ConnectCallback;
import io.rong.imlib.RongIMClient.ConnectCallback.ErrorCode;

class RongConnectCallback implements ConnectCallback {
	final LoginHandler handler;

	RongConnectCallback(LoginHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onError(ErrorCode arg0) {
		System.out.println(arg0);
	}

	@Override
	public void onSuccess(String arg0) {
		System.out.println(arg0);
		Message msg = new Message();
		msg.what = 1;
	}
}
