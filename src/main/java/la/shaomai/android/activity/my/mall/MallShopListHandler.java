/*
 * Dismisses the activity's popupWindow when it receives message 1, the code the option click
 * listeners send after a choice; other codes are ignored.
 */
package la.shaomai.android.activity.my.mall;

import android.os.Handler;
import android.os.Message;

class MallShopListHandler extends Handler {
	final MallShopListActivity activity;

	MallShopListHandler(MallShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1 && activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
	}
}
