/*
 * Toggles the cart's edit mode from the action bar's right text; isEdit is flipped before
 * updateTotal and the list refresh so both read the new mode.
 */
package la.shaomai.android.activity.my;

import android.view.View;

class CartEditClickListener implements android.view.View.OnClickListener {
	final ShopingCartActivity activity;
	CartEditClickListener(ShopingCartActivity activity) {
	 this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isEdit) {
			activity.actionBar.setRightText("编辑");
		} else {
			activity.actionBar.setRightText("完成");
			activity.checkoutButton.setEnabled(false);
		}
		activity.isEdit = !activity.isEdit;
		activity.updateTotal();
		activity.adapter.notifyDataSetChanged();
	}
}
