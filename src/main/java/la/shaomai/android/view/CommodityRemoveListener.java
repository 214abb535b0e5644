/*
 * Click handler for the minus control of a CommodityPopup. While hasTags is set, it lowers the
 * count by one, never below zero, and redraws the count text and background. Otherwise it only
 * shows a short toast.
 */
package la.shaomai.android.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

class CommodityRemoveListener implements View.OnClickListener {
	private final Activity activity;
	final CommodityPopup commodityPopup;

	CommodityRemoveListener(CommodityPopup commodityPopup, Activity activity) {
		this.commodityPopup = commodityPopup;
		this.activity = activity;
	}

	@Override public void onClick(View view) {
		if (commodityPopup.hasTags) {
			// At zero the count stays zero, but the text and colour are still redrawn.
			if (commodityPopup.commodity.getCount() > 0) {
				commodityPopup.commodity.setCount(commodityPopup.commodity.getCount() - 1);
			}
			commodityPopup.countView.setText(commodityPopup.commodity.getCount() + "");
			if (commodityPopup.commodity.getCount() > 0) {
				commodityPopup.countLayout.setBackgroundColor(Color.parseColor("#E73828"));
			} else {
				commodityPopup.countLayout.setBackgroundColor(Color.parseColor("#BCBCBC"));
			}
		} else {
			Toast.makeText(activity, "请先选择标签", Toast.LENGTH_SHORT).show();
		}
	}
}
