/*
 * Handles messages that WeChat passes in through the ShareSDK handler base class, either opening
 * the app or showing the message's extra info.
 */
package la.shaomai.android.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信终端将发送请求和返回结果给这个Activity。
 * 
 */
public class WXEntryActivity extends WechatHandlerActivity {

	/**
	 * When WeChat asks to open the app, brings it forward by starting its own launcher intent.
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// 从微信启动app
		Intent intent = getPackageManager().getLaunchIntentForPackage(
				getPackageName());
		startActivity(intent);
	}

	/**
	 * Toasts extInfo only when the message carries a WXAppExtendObject; null messages and other
	 * media types are ignored.
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null && msg.mediaObject != null) {
			if (msg.mediaObject instanceof WXAppExtendObject) {
				WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
				Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}
