// Stand-in for the RongCloud IM client: a token connects as the user named before its first ':'; conversations stay in memory, a sent message lands in both users' lists.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
	/**
	 * Every user's conversations live in this one static map, so clients connected as different
	 * users in the same process see each other's messages. RongCloud keeps them through its
	 * server, but here nothing leaves memory and all of it is gone when the process ends.
	 */
	private static final Map<String, List<Conversation>> conversationsByUser = new HashMap<String, List<Conversation>>();
	private static int lastMessageId;
	private final String userId;

	public enum ConversationType {
		PRIVATE;

		public String getName() {
			return name().toLowerCase();
		}
	}

	public interface ConnectCallback {
		enum ErrorCode {
			TOKEN_INCORRECT
		}

		void onSuccess(String userId);

		void onError(ErrorCode errorCode);
	}

	public interface GetUserInfoCallback {
		enum ErrorCode {
			USER_NOT_FOUND
		}

		void onSuccess(UserInfo userInfo);

		void onError(ErrorCode errorCode);
	}

	public static class UserInfo {
		private final String userId;
		private final String name;
		private final String portraitUri;

		public UserInfo(String userId, String name, String portraitUri) {
			this.userId = userId;
			this.name = name;
			this.portraitUri = portraitUri;
		}

		public String getUserId() {
			return userId;
		}

		public String getName() {
			return name;
		}

		public String getPortraitUri() {
			return portraitUri;
		}
	}

	public abstract static class MessageContent implements Parcelable {
		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel dest, int flags) {
		}
	}

	public abstract static class NotificationMessage extends MessageContent {
	}

	public static class Message {
		private final int messageId;
		private final MessageContent content;

		Message(int messageId, MessageContent content) {
			this.messageId = messageId;
			this.content = content;
		}

		public int getMessageId() {
			return messageId;
		}

		public MessageContent getContent() {
			return content;
		}

		public String getObjectName() {
			return content.getClass().getSimpleName();
		}
	}

	public static class Conversation {
		private final String targetId;
		private final String conversationTitle;
		private final List<Message> messages = new ArrayList<Message>();
		private long sentTime;
		private long receivedTime;

		Conversation(String targetId, String conversationTitle) {
			this.targetId = targetId;
			this.conversationTitle = conversationTitle;
		}

		public String getTargetId() {
			return targetId;
		}

		/** A received conversation takes its title from the user info provider. */
		public String getConversationTitle() {
			RongIM.GetUserInfoProvider provider = RongIM.getUserInfoProvider();
			UserInfo info = conversationTitle != null || provider == null ? null : provider.getUserInfo(targetId);
			return info != null ? info.getName() : conversationTitle != null ? conversationTitle : targetId;
		}

		public MessageContent getLatestMessage() {
			return messages.isEmpty() ? null : messages.get(messages.size() - 1).getContent();
		}

		public long getSentTime() {
			return sentTime;
		}

		public long getReceivedTime() {
			return receivedTime;
		}
	}

	private RongIMClient(String userId) {
		this.userId = userId;
	}

	/** Answers on the main looper; an empty token fails and gives no client. */
	public static RongIMClient connect(String token, ConnectCallback callback) {
		// RongCloud checks the token with its server, but here the user id is read from the token
		// itself. "u7:abc" connects as "u7", a token with no ':' connects as the whole token, and
		// a null or empty token gets TOKEN_INCORRECT and a null client.
		String userId = token == null || token.length() == 0 ? null
				: token.indexOf(':') >= 0 ? token.substring(0, token.indexOf(':')) : token;
		new Handler(Looper.getMainLooper()).post(new ConnectRunnable(callback, userId));
		return userId == null ? null : new RongIMClient(userId);
	}

	/** Latest first. */
	public List<Conversation> getConversationList() {
		synchronized (conversationsByUser) {
			return new ArrayList<Conversation>(conversations(userId));
		}
	}

	public List<Message> getMessages(String targetId) {
		synchronized (conversationsByUser) {
			for (Conversation conversation : conversations(userId)) {
				if (conversation.targetId.equals(targetId)) {
					return new ArrayList<Message>(conversation.messages);
				}
			}
			return new ArrayList<Message>();
		}
	}

	/** Adds the message to the conversation with targetId (made with the title if new) and to the target's conversation with this user. */
	public Message sendMessage(ConversationType type, String targetId, String title, MessageContent content) {
		synchronized (conversationsByUser) {
			Message message = new Message(++lastMessageId, content);
			Conversation sent = moveToTop(conversations(userId), targetId, title);
			sent.messages.add(message);
			sent.sentTime = System.currentTimeMillis();
			if (!targetId.equals(userId)) {
				Conversation received = moveToTop(conversations(targetId), userId, null);
				received.messages.add(message);
				received.receivedTime = sent.sentTime;
			}
			return message;
		}
	}

	private static Conversation moveToTop(List<Conversation> conversations, String targetId, String title) {
		Conversation found = new Conversation(targetId, title);
		for (Conversation conversation : conversations) {
			if (conversation.targetId.equals(targetId)) {
				found = conversation;
			}
		}
		conversations.remove(found);
		conversations.add(0, found);
		return found;
	}

	/** Asks the provider set with RongIM.setGetUserInfoProvider, answering on the main looper. */
	public void getUserInfo(String userId, GetUserInfoCallback callback) {
		// No server is asked, unlike RongCloud. A user is "not found" when the provider returns
		// null for it, or for any user while no provider is set.
		new Handler(Looper.getMainLooper()).post(new UserInfoRunnable(userId, callback));
	}

	private static List<Conversation> conversations(String user) {
		List<Conversation> conversations = conversationsByUser.get(user);
		if (conversations == null) {
			conversations = new ArrayList<Conversation>();
			conversationsByUser.put(user, conversations);
		}
		return conversations;
	}

	private static class ConnectRunnable implements Runnable {
		private final ConnectCallback callback;
		private final String userId;

		ConnectRunnable(ConnectCallback callback, String userId) {
			this.callback = callback;
			this.userId = userId;
		}

		public void run() {
			if (userId == null) {
				callback.onError(ConnectCallback.ErrorCode.TOKEN_INCORRECT);
			} else {
				callback.onSuccess(userId);
			}
		}
	}

	private static class UserInfoRunnable implements Runnable {
		private final String userId;
		private final GetUserInfoCallback callback;

		UserInfoRunnable(String userId, GetUserInfoCallback callback) {
			this.userId = userId;
			this.callback = callback;
		}

		public void run() {
			RongIM.GetUserInfoProvider provider = RongIM.getUserInfoProvider();
			UserInfo info = provider == null ? null : provider.getUserInfo(userId);
			if (info == null) {
				callback.onError(GetUserInfoCallback.ErrorCode.USER_NOT_FOUND);
			} else {
				callback.onSuccess(info);
			}
		}
	}
}
