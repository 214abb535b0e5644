/*
 * Click handler for the plus control of a CommodityPopup. While the popup's hasTags flag is set,
 * it raises the item count by one and redraws the count text and its background. Otherwise it only
 * shows a short toast.
 */
package la.shaomai.android.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

class CommodityAddListener implements View.OnClickListener {
	private final Activity activity;
	final CommodityPopup commodityPopup;

	CommodityAddListener(CommodityPopup commodityPopup, Activity activity) {
		this.commodityPopup = commodityPopup;
		this.activity = activity;
	}

	@Override public void onClick(View view) {
		// hasTags gates every change, and the count has no upper cap.
		if (commodityPopup.hasTags) {
			commodityPopup.commodity.setCount(commodityPopup.commodity.getCount() + 1);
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
