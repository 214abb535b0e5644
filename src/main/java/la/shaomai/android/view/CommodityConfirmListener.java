/*
 * Confirm handler for a CommodityPopup. It attaches the chosen tag map to the edited commodity
 * copy, or clears the map when the count is zero. It then closes the popup and broadcasts the
 * commodity under the My_Commodity_Activity.UPDATA action with the extra key "commodity".
 */
package la.shaomai.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import la.shaomai.android.activity.my.myshop.My_Commodity_Activity;

class CommodityConfirmListener implements View.OnClickListener {
	private final Activity activity;
	final CommodityPopup commodityPopup;

	CommodityConfirmListener(CommodityPopup commodityPopup, Activity activity) {
		this.commodityPopup = commodityPopup;
		this.activity = activity;
	}

	@Override public void onClick(View view) {
		Intent intent = new Intent();
		intent.setAction(My_Commodity_Activity.UPDATA);
		if (commodityPopup.commodity.getCount() > 0) {
			commodityPopup.commodity.setMap(commodityPopup.selectedTags);
		} else {
			commodityPopup.commodity.setMap(null);
		}
		intent.putExtra("commodity", commodityPopup.commodity);
		commodityPopup.popup.dismiss();
		activity.sendBroadcast(intent);
	}
}
