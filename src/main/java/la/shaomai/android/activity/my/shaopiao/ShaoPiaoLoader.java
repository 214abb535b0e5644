/*
 * Rebuilds the shaopiao shown by ShareShaoPiaoActivity from the launching intent's extras and
 * stores it in the activity's shaopiao field. It then posts the entity as the object of a message
 * with what 1 to the activity's handler, on whichever thread runs it. getExtras returns null when
 * the intent carries no extras, so the launcher must supply them.
 */
package la.shaomai.android.activity.my.shaopiao;

import android.os.Bundle;
import android.os.Message;

import la.shaomai.android.bean.MyShaopiaoEntity;

class ShaoPiaoLoader implements Runnable {
	final ShareShaoPiaoActivity activity;

	ShaoPiaoLoader(ShareShaoPiaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bundle bundle = activity.getIntent().getExtras();
		activity.shaopiao = new MyShaopiaoEntity();
		activity.shaopiao.setId(bundle.getInt("id"));
		activity.shaopiao.setShop_name(bundle.getString("Shop_name"));
		activity.shaopiao.setShop_image(bundle.getString("Shop_image"));
		activity.shaopiao.setUser_image(bundle.getString("User_image"));
		activity.shaopiao.setMin_consume(bundle.getInt("min_consume"));
		activity.shaopiao.setValue(bundle.getDouble("value"));
		activity.shaopiao.setUser_name(bundle.getString("user_name"));
		Message message = new Message();
		message.what = 1;
		message.obj = activity.shaopiao;
		activity.handler.sendMessage(message);
	}
}
