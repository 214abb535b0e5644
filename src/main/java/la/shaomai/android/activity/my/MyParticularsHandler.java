/*
 * Applies the results of user-info loading to the profile screen, switching on msg.what. Cases 1
 * and 3 show toasts, and case 2 parses the user JSON and fills the text views and avatar.
 * UserInfoRunnable sends 2 when the reply contains "address" and 4 otherwise.
 */
package la.shaomai.android.activity.my;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import la.shaomai.android.Utils.My_JsonUtils;
import la.shaomai.android.scene.ILoader;

class MyParticularsHandler extends Handler {
	final My_MyparticularsActivity activity;

	MyParticularsHandler(My_MyparticularsActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {			
			case 1:
		        Toast.makeText(activity,"开始下载", Toast.LENGTH_SHORT).show();
		        break;
			case 2:
				// The message body is the raw JSON text. getUsers replaces activity.user, which
				// the avatar handlers later read for the fallback image.
				String userinfo = (String) msg.obj;
				try {
					activity.user = My_JsonUtils.getUsers(userinfo);
					activity.nicknameText.setText(activity.user.getNickname());
					activity.numText.setText(String.valueOf(activity.user.getNum()));
					// Optional fields overwrite the layout's text only when present, so an empty
					// address or sign leaves the existing text; the tag only needs to be non-null.
					if (null!=activity.user.getAddress() && !activity.user.getAddress().equals(""))
						activity.shopNameText.setText(activity.user.getAddress());
					if (null!=activity.user.getTag())
						activity.levelText.setText(activity.user.getTag());
					if (null!=activity.user.getSign() && !activity.user.getSign().equals(""))
						activity.addressText.setText(activity.user.getSign());
					// The avatar is reloaded only while pickStep is 1, the value
					// AvatarUpdateResponseHandler sets once an avatar update ends.
					if (activity.pickStep == 1) {
						try {
							activity.imageLoader.loadImage(activity, activity.avatarImage,activity.user.getImage()+ "/preview.jpg",ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,ILoader.ROUNDANGLE.ALL_ROUND);
						} catch (Exception e) {
							System.out.println("没有图片");
						}
					}
				} catch (Exception e) {
				}
				break;
			case 3:
				Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				String results = (String)msg.obj;
				break;

		}
	}
}
