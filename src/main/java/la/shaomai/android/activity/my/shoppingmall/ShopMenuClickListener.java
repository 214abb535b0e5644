/*
 * Builds a drop-down popup of four mall actions, anchored to the action bar's right icon. A new
 * popup and item listener are created on every click, and the item listener reaches the activity
 * through this object.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.view.DropDownPopup;

class ShopMenuClickListener implements View.OnClickListener {
	final ShopMallDetailsActivity activity;

	ShopMenuClickListener(ShopMallDetailsActivity shopMallDetailsActivity) {
		activity = shopMallDetailsActivity;
	}

	@Override
	public void onClick(View v) {
		List<String> list = new ArrayList<>();
		list.add("商场平面图");
		list.add("到这里去");
		list.add("拨打电话");
		list.add("附近停车场");
		// The list order sets the positions that ShopMenuItemClickListener switches on, from 0 to
		// 3.
		DropDownPopup pop = new DropDownPopup(activity, list,
				activity.actionBar.getIm_publictop_right1());
		pop.setOnItemClickListener(new ShopMenuItemClickListener(this));

	}
}
