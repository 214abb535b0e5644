/*
 * Each instance holds one product id and, when its view is clicked, starts
 * MyProductDetailsActivity from the owning CommodityManagementActivity, passing that id as pdid
 * and false as ismyshop.
 */
package la.shaomai.android.activity.my.myshop.commodity;

import android.content.Intent;
import android.view.View;

import la.shaomai.android.activity.my.myshop.MyProductDetailsActivity;

/** Opens the merchant's preview of a product: its description and pictures. */
class CommodityPreviewClickListener implements View.OnClickListener {
	private final CommodityManagementActivity activity;
	/**
	 * The product id sent to the details screen as the pdid extra.
	 */
	private final int pdid;

	CommodityPreviewClickListener(CommodityManagementActivity activity, int pdid) {
		this.activity = activity;
		this.pdid = pdid;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyProductDetailsActivity.class);
		intent.putExtra("ismyshop", false);
		intent.putExtra("pdid", pdid);
		activity.startActivity(intent);
	}
}
