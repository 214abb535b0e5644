package la.shaomai.android.activity.main;

import android.view.View;
import android.widget.AdapterView;

/**
 * A category of the shop page opens the menu at that category.
 */
class ShopTypeClickListener implements AdapterView.OnItemClickListener {
	final ShopDetailActivity activity;

	ShopTypeClickListener(ShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openMenu(activity.sortModes.get(position).getId());
	}
}
