/*
 * Holds one conversation row's avatar, emoji-capable message text, name and order-detail views,
 * found once from the row view. It also holds the targetId and userInfo that UserInfoCallback
 * checks and fills for UserInfoHandler to bind.
 */
package la.shaomai.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;

import io.rong.imlib.RongIMClient.UserInfo;

import la.shaomai.android.R;

public class ChatViewHolder {
	final ConversationAdapter owner;
	ImageView avatar;
	public UserInfo userInfo;
	String targetId;
	EmojiconTextView messageView;
	TextView nameView, detailView;

	public ChatViewHolder(ConversationAdapter conversationAdapter, View view) {
		this.owner = conversationAdapter;
		avatar = (ImageView) view.findViewById(R.id.img_avatar);
		messageView = (EmojiconTextView) view.findViewById(R.id.tv_message);
		nameView = (TextView) view.findViewById(R.id.name_text_view);
		detailView = (TextView) view.findViewById(R.id.tv_orderDetail);
	}
}
