// Stand-in for RongCloud's text message.
package io.rong.message;

import io.rong.imlib.RongIMClient;

public class TextMessage extends RongIMClient.MessageContent {
	private final String content;

	private TextMessage(String content) {
		this.content = content;
	}

	public static TextMessage obtain(String content) {
		return new TextMessage(content);
	}

	public String getContent() {
		return content;
	}

	/** Messages here carry no extra. */
	public String getExtra() {
		return null;
	}
}
