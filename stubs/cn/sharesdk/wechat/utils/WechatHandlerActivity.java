// Stand-in for ShareSDK's WeChat utils: the screen WeChat opens; it hands the request WeChat packs in the intent to the handlers, then closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	/** WeChat's command types: 3 asks the app for a message, 4 shows the app a message. */
	public static final String COMMAND_TYPE = "_wxapi_command_type";
	public static final String EXT_INFO = "_wxappextendobject_extInfo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXMediaMessage msg = new WXMediaMessage();
		if (getIntent().hasExtra(EXT_INFO)) {
			WXAppExtendObject object = new WXAppExtendObject();
			object.extInfo = getIntent().getStringExtra(EXT_INFO);
			msg.mediaObject = object;
		}
		int command = getIntent().getIntExtra(COMMAND_TYPE, 0);
		if (command == 3) {
			onGetMessageFromWXReq(msg);
		} else if (command == 4) {
			onShowMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
