// Stand-in for the RongCloud IM kit: connects through RongIMClient and opens RongChatActivity for a private chat.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.rong.imlib.RongIMClient;
import io.rong.message.LocationMessage;

import java.util.List;

public class RongIM {
	private static RongIM instance;
	private static GetUserInfoProvider userInfoProvider;
	static LocationProvider locationProvider;
	static ConversationBehaviorListener behaviorListener;
	final RongIMClient client;

	public interface GetUserInfoProvider {
		RongIMClient.UserInfo getUserInfo(String userId);
	}

	public interface ConversationBehaviorListener {
		boolean onClickMessage(Context context, RongIMClient.Message message);

		boolean onClickUserPortrait(Context context, RongIMClient.ConversationType conversationType,
				RongIMClient.UserInfo user);
	}

	public interface LocationProvider {
		interface LocationCallback {
			void onSuccess(LocationMessage message);
		}

		void onStartLocation(Context context, LocationCallback callback);
	}

	public interface OnReceiveMessageListener {
		void onReceived(RongIMClient.Message message, int left);
	}

	private RongIM(RongIMClient client) {
		this.client = client;
	}

	/**
	 * This body is empty, so the app key and notification icon are ignored, whereas RongCloud's
	 * init sets up the SDK with that key.
	 */
	public static void init(Context context, String appKey, int notificationIcon) {
	}

	/** There is an instance from the first connect with a non-empty token on. */
	public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
		RongIMClient client = RongIMClient.connect(token, callback);
		if (client != null) {
			instance = new RongIM(client);
		}
		return instance;
	}

	public static RongIM getInstance() {
		return instance;
	}

	/**
	 * isCacheUserInfo is ignored and the provider is asked again for each title or user lookup,
	 * whereas RongCloud's kit caches the answers when it is true.
	 */
	public static void setGetUserInfoProvider(GetUserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	public static GetUserInfoProvider getUserInfoProvider() {
		return userInfoProvider;
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		behaviorListener = listener;
	}

	public static void setLocationProvider(LocationProvider provider) {
		locationProvider = provider;
	}

	/** With no server, no message comes in to hand on. */
	public void setReceiveMessageListener(OnReceiveMessageListener listener) {
	}

	public List<RongIMClient.Conversation> getConversationList() {
		return client.getConversationList();
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		Intent intent = new Intent(context, RongChatActivity.class).putExtra("targetId", targetId)
				.putExtra("title", title);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
