/*
 * Opens ShopInfoActivity for an existing shop. It passes the shop object with its key and type,
 * plus the activity's floor id, store id and floor number.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Intent;
import android.view.View;

import la.shaomai.android.activity.my.mall.ShopInfoActivity;
import la.shaomai.android.bean.mymall.MyMallShopInfo;

class ShopItemClickListener implements View.OnClickListener {

	final ShopAdapter adapter;
	private final MyMallShopInfo shopInfo;

	ShopItemClickListener(ShopAdapter adapter, MyMallShopInfo shopInfo) {
		this.adapter = adapter;
		this.shopInfo = shopInfo;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.activity, ShopInfoActivity.class);
		i.putExtra("data", shopInfo);
		i.putExtra("storeFloorId", adapter.activity.storeFloorId);
		// refreshing is set to false before it is read below, so the "isadd" extra is always false
		// here, and the activity's flag stays false afterward.
		adapter.activity.refreshing = false;
		i.putExtra("key", shopInfo.getKey());
		i.putExtra("type", shopInfo.getType());
		i.putExtra("storeid", adapter.activity.storeId);
		i.putExtra("floorNum", adapter.activity.floorNum);
		i.putExtra("isadd", adapter.activity.refreshing);
		adapter.activity.startActivity(i);
	}
}
