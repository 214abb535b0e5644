/*
 * Receives a looked-up user for one chat row. If the user still matches the row's targetId, it
 * stores the user on the holder and passes a what = 1 message carrying the holder to the owner's
 * refreshHandler through sendMessage. Errors are ignored.
 */
package la.shaomai.android.adapter;

import android.os.Message;

import io.rong.imlib.RongIMClient.GetUserInfoCallback;
import io.rong.imlib.RongIMClient.GetUserInfoCallback.ErrorCode;
import io.rong.imlib.RongIMClient.UserInfo;

class UserInfoCallback implements GetUserInfoCallback {
	final ConversationAdapter owner;
	private final ChatViewHolder holder;

	UserInfoCallback(ConversationAdapter conversationAdapter,
			ChatViewHolder holder) {
		this.owner = conversationAdapter;
		this.holder = holder;
	}

	@Override
	public void onError(ErrorCode errorCode) {
	}

	@Override
	public void onSuccess(UserInfo userInfo) {
		// A row reused for another conversation meanwhile keeps that conversation's user.
		if (!userInfo.getUserId().equals(holder.targetId)) {
			return;
		}
		Message msg = new Message();
		msg.what = 1;
		holder.userInfo = userInfo;
		msg.obj = holder;
		owner.refreshHandler.sendMessage(msg);
	}
}
