/*
 * Fills each category row with the category's name and picks its background by comparing the
 * category id with the activity's current typeId, so the highlight follows typeId each time the
 * rows are redrawn.
 */
package la.shaomai.android.activity.my.myshop.commodity;

import android.graphics.Color;

import la.shaomai.android.R;
import la.shaomai.android.activity.my.myshop.commodity.bean.PdFenlei;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;

/** Category list: the chosen category stands out in white. */
class CommodityTypeAdapter extends ListHelperAdapter<PdFenlei> {
	final CommodityManagementActivity activity;

	CommodityTypeAdapter(CommodityManagementActivity activity, int layoutId) {
		super(activity, layoutId);
		this.activity = activity;
	}

	@Override
	protected void convert(AdapterHelper helper, PdFenlei item) {
		helper.setText2(R.id.tv_fengleiname, item.getTypeName());
		// Only the row whose id equals activity.typeId is white; every other row is light grey.
		helper.setBackgroundColor2(R.id.tv_fengleiname, item.getId() == activity.typeId ? Color.WHITE : Color.parseColor("#eeeeee"));
	}
}
