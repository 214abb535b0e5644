/*
 * Binds each Pd to a product row: the name, the price formatted by Utils.formatDoubleToTwo after a
 * yuan sign, and a preview image from the pic base URL with default_errorimg as fallback. The
 * image gets its own click listener carrying the product id, while taps elsewhere on the row reach
 * the activity's item listener.
 */
package la.shaomai.android.activity.my.myshop.commodity;

import la.shaomai.android.R;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.activity.my.myshop.commodity.bean.Pd;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;

/** Product list: picture, name and price; the picture opens the product's preview. */
class CommodityAdapter extends ListHelperAdapter<Pd> {
	final CommodityManagementActivity activity;

	CommodityAdapter(CommodityManagementActivity activity, int layoutId) {
		super(activity, layoutId);
		this.activity = activity;
	}

	@Override
	protected void convert(AdapterHelper helper, Pd item) {
		helper.setText2(R.id.tv_commodity_name, item.getName());
		helper.setText2(R.id.tv_commodity_money, "￥" + Utils.formatDoubleToTwo(item.getPrice()));
		helper.setImageUrl(R.id.im_commdity_image, item.getPic() + "/preview.jpg", R.drawable.default_errorimg);
		helper.setOnClickListener2(R.id.im_commdity_image, new CommodityPreviewClickListener(activity, item.getId()));
	}
}
