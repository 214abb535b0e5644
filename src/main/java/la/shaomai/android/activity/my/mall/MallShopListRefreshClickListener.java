/*
 * Reruns the shop search on MallShopListActivity when the attached view is clicked, without hiding
 * the keyboard as the Enter key path does.
 */
package la.shaomai.android.activity.my.mall;

import android.view.View;
import android.view.View.OnClickListener;

class MallShopListRefreshClickListener implements OnClickListener {
	final MallShopListActivity activity;

	MallShopListRefreshClickListener(MallShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.search();
	}
}
