/*
 * Applies a floor picked from the popup list on ShopInfoActivity: the same position indexes
 * floorLabels for the shown text and floorPlans for the id stored in shopInfo, so both lists must
 * share one order. The popup then closes.
 */
package la.shaomai.android.activity.my.mall;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

class ShopInfoFloorItemClickListener implements
		OnItemClickListener {
	final ShopInfoActivity activity;
	private final PopupWindow popupWindow;

	ShopInfoFloorItemClickListener(ShopInfoActivity activity,
			PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.floorText.setText(activity.floorLabels.get(position));
		activity.shopInfo.setShopFloorId(activity.floorPlans.get(position).getId());
		popupWindow.dismiss();
	}
}
