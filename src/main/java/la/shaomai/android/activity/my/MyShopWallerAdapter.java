/*
 * Shows each MyShopList entry of the shop wallet list as a row with its name and an avatar. The
 * avatar is loaded through setImageUrlDefault from the photo address plus "/preview.jpg". convert,
 * the overridden ListHelperAdapter method, delegates to bindItem.
 */
package la.shaomai.android.activity.my;

import android.content.Context;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.bean.MyShopList;

class MyShopWallerAdapter extends ListHelperAdapter<MyShopList> {
	final MyShopWallerActivity activity;

	MyShopWallerAdapter(MyShopWallerActivity activity,Context context, int layoutId, List<MyShopList> list) {
		super(context, layoutId, list);
		this.activity=activity;
	}

	protected void bindItem(AdapterHelper helper, MyShopList item) {
		helper.setText2(R.id.my_shop_waller_cell_shop_name, item.getName());
		helper.setImageUrlDefault(R.id.my_shop_wallet_cell_avatar_image,
				item.getPhotoUrl()+ "/preview.jpg");
	}

	@Override
	protected void convert(AdapterHelper helper, MyShopList item) {
		bindItem(helper, item);
	}
}
