/*
 * List adapter for RongIM conversations in an inbox list. The constructor reads the RongIM token
 * from the "Users" preferences and connects a RongIMClient. getView fills each row from its
 * Conversation: the title, the later of the received and sent times, and the latest message text
 * or a bracketed label for its type. When the client exists, each row also requests the user info
 * of its target id through a UserInfoCallback.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.Conversation;
import io.rong.imlib.RongIMClient.MessageContent;
import io.rong.imlib.RongIMClient.NotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.scene.ImageLoader;

public class ConversationAdapter extends BaseAdapter {
	private List<Conversation> conversations;
	Context context;
	ImageLoader imageLoader;
	private SharedPreferences preferences;
	private RongIMClient imClient;
	private String rongToken;

	public ConversationAdapter(Context context, List<Conversation> conversations) {
		this.context = context;
		this.conversations = conversations;
		this.imageLoader = new ImageLoader();
		preferences = context.getSharedPreferences("Users",
				Context.MODE_PRIVATE);
		rongToken = preferences.getString("rong", "");
		try {
			// If connect throws, imClient stays null and rows are drawn without the user info
			// request.
			imClient = RongIMClient.connect(rongToken,
					new ConnectListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Handler listenerHandler = new ReceiveListenerHandler(this);

	Handler refreshHandler = new UserInfoHandler(this);

	public Conversation getConversation(int position) {
		return conversations.get(position);
	}

	@Override
	public int getCount() {
		return conversations.size();
	}

	@Override
	public Object getItem(int position) {
		return getConversation(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new view gets a ChatViewHolder stored as its tag, and a reused view
		// returns it.
		ChatViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_measage_inbox_listview_item, null);
			holder = new ChatViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}
		Conversation conversation = conversations.get(position);
		holder.nameView.setText(conversation.getConversationTitle());
		// Example: received 1000 and sent 900 shows 1000; on a tie the sent time is taken, which
		// is the same value.
		long time = conversation.getReceivedTime() > conversation
				.getSentTime() ? conversation.getReceivedTime() : conversation
				.getSentTime();
		String dateTime = Utils.formatDateTime(time);
		holder.detailView.setText(dateTime);
		// Reset to the default avatar on every bind, so a recycled row drops the previous
		// conversation's picture.
		holder.avatar.setImageResource(R.drawable.com_hy_ic_default_avatar_avatar);
		MessageContent content = conversation.getLatestMessage();
		if (content instanceof TextMessage) {
			holder.messageView.setText(((TextMessage) content).getContent());
		} else if (content instanceof ImageMessage) {
			holder.messageView.setText("[图片]");
		} else if (content instanceof LocationMessage) {
			holder.messageView.setText("[位置]");
		} else if (content instanceof NotificationMessage) {
			holder.messageView.setText("[通知]");
		} else if (content instanceof RichContentMessage) {
			holder.messageView.setText("[图文]");
		} else if (content instanceof VoiceMessage) {
			// Any other content type leaves whatever text the recycled row already showed.
			holder.messageView.setText("[语音]");
		}

		if (imClient != null) {
			String id = conversation.getTargetId();
			// The holder records the target id it now shows before the user info request is
			// issued.
			holder.targetId = id;

			imClient.getUserInfo(id, new UserInfoCallback(this, holder));

		}
		return convertView;
	}

}
