/*
 * Opens ShopInfoActivity with only the floor context: the floor id, store id and floor number.
 * Unlike ShopItemClickListener, it passes no shop data, key or type.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Intent;
import android.view.View;

import la.shaomai.android.activity.my.mall.ShopInfoActivity;

class FloorShopClickListener implements View.OnClickListener {

	final FloorManageActivity activity;
	
	FloorShopClickListener(FloorManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ShopInfoActivity.class);
		intent.putExtra("storeFloorId", activity.storeFloorId);
		intent.putExtra("storeid", activity.storeId);
		intent.putExtra("floorNum", activity.floorNum);
		activity.startActivity(intent);
	}
}
