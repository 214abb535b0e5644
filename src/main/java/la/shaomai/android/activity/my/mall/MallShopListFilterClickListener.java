/*
 * Opens the drop-down for whichever filter bar cell was tapped on MallShopListActivity, after
 * hiding the keyboard. Each call passes the bar's width, the bar's height plus 58 dp converted to
 * pixels, a type code (0 category, 1 floor, 2 sort), the cell's current text and its option names.
 */
package la.shaomai.android.activity.my.mall;

import android.view.View;
import android.view.View.OnClickListener;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DpToPxUtils;

class MallShopListFilterClickListener implements OnClickListener {
	final MallShopListActivity activity;

	MallShopListFilterClickListener(MallShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
		switch (v.getId()) {
		case R.id.categoryLayout:
			// Category alone uses the two-level popup, with both the top-level names and the
			// sub-name table.
			activity.showCategoryPopup(v.getId(), activity.filterBar.getWidth(),
					activity.filterBar.getHeight()
							+ DpToPxUtils.dipTopx(activity, 58.0F), 0,
					activity.categoryText.getText().toString(),
					activity.categoryNames, activity.subCategoryNames);
			break;
		case R.id.floorLayout:
			activity.showListPopup(v.getId(), activity.filterBar.getWidth(),
					activity.filterBar.getHeight()
							+ DpToPxUtils.dipTopx(activity, 58.0F), 1, activity.floorText
							.getText().toString(), activity.floorNames);
			break;
		case R.id.sortLayout:
			activity.showListPopup(v.getId(), activity.filterBar.getWidth(),
					activity.filterBar.getHeight()
							+ DpToPxUtils.dipTopx(activity, 58.0F), 2,
					activity.sortText.getText().toString(), activity.sortNames);
			break;
		}
	}
}
