package la.shaomai.android.activity.my.mall;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Handles floor picks (type 1) and condition picks (type 2). Any other type only closes the popup.
 */
class MallShopListOptionClickListener implements OnItemClickListener {
	final MallShopListActivity activity;
	private final int type;
	private final String[] labels;

	MallShopListOptionClickListener(MallShopListActivity activity, int type,
			String[] labels) {
		this.activity = activity;
		this.type = type;
		this.labels = labels;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (type) {
		case 1:
			// position indexes floorNames and floorList together, so they must stay aligned.
			activity.floorText.setText(activity.floorNames[position]);
			activity.storeFloorId=activity.floorList.get(position).getId();
			activity.reloadFirstPage();
			break;
		case 2:
			activity.sortText.setText(labels[position]);
			// Condition keys come from the third list of dataManager.getListList(), in the same
			// order as labels.
			activity.sortOrder = activity.dataManager.getListList().get(2).get(position).getKey();
			activity.reloadFirstPage();
			break;
		}
		// Dismissal is posted as message 1 to handler.
		activity.handler.sendEmptyMessage(1);
	}

}
