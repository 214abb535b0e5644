/*
 * Applies the action sheet choice on ShopInfoActivity: whichButton indexes categories, whose value
 * is shown in typeText and whose key is stored as shopType. Dismissal, cancelled or not, changes
 * nothing.
 */
package la.shaomai.android.activity.my.mall;

import la.shaomai.android.view.ActionSheet;
import la.shaomai.android.view.ActionSheetListener;

class ShopInfoActionSheetListener implements ActionSheetListener {
	final ShopInfoActivity activity;

	ShopInfoActionSheetListener(ShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOtherButtonClick(final ActionSheet actionSheet, int whichButton) {
		activity.typeText.setText(activity.categories.get(whichButton).getValue());
		activity.shopType=activity.categories.get(whichButton).getKey();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

}
