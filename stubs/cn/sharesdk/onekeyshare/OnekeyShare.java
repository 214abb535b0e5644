// Stand-in for ShareSDK's OnekeyShare: shows what would be shared in a dialog.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

public class OnekeyShare {
	private String title = "";
	private String text = "";
	private String url = "";

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The URL is dropped here, while OnekeyShare shares the image found at it.
	 */
	public void setImageUrl(String imageUrl) {
	}

	public void show(Context context) {
		new AlertDialog.Builder(context).setTitle("分享").setMessage(title + "\n" + text + "\n" + url)
				.setPositiveButton("确定", null).show();
	}
}
