/*
 * Binds each StoreEntity row of the mall list with its name and address, plus a picture whose URL
 * is the pic path with the 250 size suffix. The default mall drawable is the fallback. convert
 * casts the plain row object to StoreEntity.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Context;

import la.shaomai.android.R;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.bean.StoreEntity;

class ShoppingMallAdapter extends ListHelperAdapter {
	final ShoppingMallListActivity activity;

	ShoppingMallAdapter(ShoppingMallListActivity shoppingMallListActivity,
			Context context, int itemLayoutRes) {
		super(context, itemLayoutRes);
		activity = shoppingMallListActivity;
	}

	protected void bindStore(AdapterHelper helper, StoreEntity dataItem) {
		helper.setText(R.id.name_tv, dataItem.getStoreName());

		helper.setImageUrl(R.id.store_img, dataItem.getPic() + "/store250.jpg",
				  R.drawable.mall_default);
		helper.setText(R.id.address_tv, dataItem.getAddress());
	}

	@Override
	protected void convert(AdapterHelper helper, Object item) {
		bindStore(helper, (StoreEntity) item);
	}
}
