/*
 * Binds each ShopList entry of the user's shop list to a row. A row shows the name, a "/list.jpg"
 * image with loading120120 as placeholder, and a camera area. The camera area appears only when
 * the shop's permission array contains "updateShopPic". The adapter starts with no data, and
 * ShopListResponseHandler fills it.
 */
package la.shaomai.android.activity.my;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;

import la.shaomai.android.R;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.bean.myshop.bean.ShopList;

class ShopListAdapter extends ListHelperAdapter<ShopList> {
	final My_ShopListActivity activity;

	ShopListAdapter(My_ShopListActivity activity,Context context, int layoutId) {
		super(context, layoutId);
		this.activity=activity;
	}

	protected void bindItem(AdapterHelper helper, ShopList item) {
		helper.setText2(R.id.my_vip_cell_shop_name, item.getName());
		helper.setImageUrl(R.id.my_vip_cell_shop_image,
				item.getPhoto_url()+"/list.jpg", R.drawable.loading120120);
		JSONArray permission = item.getPermission();
		// Hiding first resets a row view that may have been made visible for an earlier item. For
		// example, permissions ["updateShopPic"] end VISIBLE, while null or ["other"] stay GONE.
		helper.getView(R.id.camers_layout).setVisibility(View.GONE);
		if (permission != null) {
			for (int i = 0; i < permission.size(); i++) {

				if (permission.getString(i).equals("updateShopPic")) {
					helper.getView(R.id.camers_layout).setVisibility(
							View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void convert(AdapterHelper helper, ShopList item) {
		bindItem(helper, item);
	}
}
