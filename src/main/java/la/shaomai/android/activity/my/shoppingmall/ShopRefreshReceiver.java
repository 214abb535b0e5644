/*
 * On each broadcast it receives, it clears the shop list, resets the page to 1 and reloads
 * FloorManageActivity as a replace load, not an append.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShopRefreshReceiver extends BroadcastReceiver {

	final FloorManageActivity activity;
	
	ShopRefreshReceiver(FloorManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.adapter.clear();
		activity.page = 1;
		activity.loadShops(false);
	}
}
