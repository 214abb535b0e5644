package la.shaomai.android.activity.my.mall;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Subcategory picker. Only column 0 is handled; any other column only closes the popup.
 */
class MallShopListPopupItemClickListener implements OnItemClickListener {
	final MallShopListActivity activity;
	private final int position;
	private final String[][] items;

	MallShopListPopupItemClickListener(MallShopListActivity activity,
			int position, String[][] items) {
		this.activity = activity;
		this.position = position;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		switch (position) {
		case 0:
			// Both items and the first list of dataManager.getListList() are indexed by selectedPosition
			// and then pos, so the label and filterType must come from aligned tables.
			activity.categoryText.setText(items[activity.selectedPosition][pos]);
			MallShopListActivity.filterType = activity.dataManager.getListList()
					.get(0).get(activity.selectedPosition).getChildren().get(pos).getKey();
			activity.reloadFirstPage();
			break;
		}
		// Dismissal is posted as message 1 and runs after this click returns.
		activity.handler.sendEmptyMessage(1);
	}

}
