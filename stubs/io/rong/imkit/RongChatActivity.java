// Stand-in for the RongCloud IM kit's chat screen: the messages of a private chat, a text box, a send button and, with a location provider, a location button.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imlib.RongIMClient;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.List;

public class RongChatActivity extends Activity {
	private String targetId;
	private String title;
	private List<RongIMClient.Message> messages;
	private ArrayAdapter<String> adapter;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		targetId = getIntent().getStringExtra("targetId");
		title = getIntent().getStringExtra("title");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(this);
		titleView.setText(title);
		root.addView(titleView);
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageClickListener());
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		input = new EditText(this);
		bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new SendClickListener());
		bar.addView(send);
		if (RongIM.locationProvider != null) {
			Button location = new Button(this);
			location.setText("位置");
			location.setOnClickListener(new LocationClickListener());
			bar.addView(location);
		}
		root.addView(bar);
		setContentView(root);
		showMessages();
	}

	/**
	 * The list is reloaded only when the screen opens and after this screen sends. Unlike
	 * RongCloud's conversation screen, messages sent from elsewhere show up only once the screen
	 * is reopened.
	 */
	private void showMessages() {
		messages = RongIM.getInstance().client.getMessages(targetId);
		adapter.clear();
		for (RongIMClient.Message message : messages) {
			adapter.add(message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent()
					: "[" + message.getObjectName() + "]");
		}
	}

	private class SendClickListener implements View.OnClickListener {
		public void onClick(View v) {
			String text = input.getText().toString();
			if (text.length() > 0) {
				RongIM.getInstance().client.sendMessage(RongIMClient.ConversationType.PRIVATE, targetId, title,
						TextMessage.obtain(text));
				input.setText("");
				showMessages();
			}
		}
	}

	private class LocationClickListener implements View.OnClickListener, RongIM.LocationProvider.LocationCallback {
		public void onClick(View v) {
			RongIM.locationProvider.onStartLocation(RongChatActivity.this, this);
		}

		public void onSuccess(LocationMessage message) {
			RongIM.getInstance().client.sendMessage(RongIMClient.ConversationType.PRIVATE, targetId, title, message);
			showMessages();
		}
	}

	private class MessageClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The boolean from onClickMessage is ignored, and onClickUserPortrait is never called
			// here, whereas RongCloud's kit skips its own handling when the listener returns true.
			if (RongIM.behaviorListener != null) {
				RongIM.behaviorListener.onClickMessage(RongChatActivity.this, messages.get(position));
			}
		}
	}
}
