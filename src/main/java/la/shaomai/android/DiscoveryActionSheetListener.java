/*
 * Applies a category chosen in an action sheet: the button index selects an entry in categories,
 * whose value is shown and whose key is stored; dismissal does nothing.
 */
package la.shaomai.android;

import la.shaomai.android.view.ActionSheet;
import la.shaomai.android.view.ActionSheetListener;

class DiscoveryActionSheetListener implements ActionSheetListener {
	final DiscoveryActivity activity;

	DiscoveryActionSheetListener(final DiscoveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		activity.categoryText.setText(activity.categories.get(index).getValue());
		activity.selectedCategoryId = activity.categories.get(index).getKey();
	}
	
	

}
