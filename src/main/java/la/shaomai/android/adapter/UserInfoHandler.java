/*
 * Binds a fetched user to a chat row. For what = 1 it takes the ChatViewHolder from msg.obj and
 * sets the name from the user stored on the holder. It then shows either a fixed drawable or a
 * round avatar loaded through the owner's image loader and context.
 */
package la.shaomai.android.adapter;

import android.os.Handler;
import android.os.Message;

import io.rong.imlib.RongIMClient.UserInfo;

import la.shaomai.android.R;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ILoader.ROUNDANGLE;

/**
 * 处理获取到的用户信息
 */
class UserInfoHandler extends Handler {
	final ConversationAdapter owner;

	UserInfoHandler(ConversationAdapter conversationAdapter) {
		this.owner = conversationAdapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ChatViewHolder holder = ((ChatViewHolder) msg.obj);
			UserInfo userInfo = holder.userInfo;
			holder.nameView.setText(userInfo.getName());
			// User id "1" gets the bundled system_msg_icon. Any other user loads the portrait URI
			// + "/preview.jpg" with all corners rounded.
			if(userInfo.getUserId().equals("1")){
				holder.avatar.setImageResource(R.drawable.system_msg_icon);
			}else{
				owner.imageLoader.load(owner.context,holder.avatar, userInfo.getPortraitUri()+"/preview.jpg",
						LOADER_TYPE.ROUND, DRWABLE.SMALL_LOADING_ROUND,ROUNDANGLE.ALL_ROUND);
			}
		}
	}
}
