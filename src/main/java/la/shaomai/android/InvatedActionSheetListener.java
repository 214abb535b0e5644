/*
 * Applies a type chosen in an action sheet: the button index selects an entry in typeList, whose
 * value is shown in typeView and whose key is stored in type; dismissal does nothing.
 */
package la.shaomai.android;

import la.shaomai.android.view.ActionSheet;
import la.shaomai.android.view.ActionSheetListener;

class InvatedActionSheetListener implements ActionSheetListener {
	final InvatedActivity activity;

	InvatedActionSheetListener(final InvatedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		activity.typeView.setText(activity.typeList
				.get(index).getValue());
		activity.type = activity.typeList.get(
				index).getKey();
	}
	
	

}
