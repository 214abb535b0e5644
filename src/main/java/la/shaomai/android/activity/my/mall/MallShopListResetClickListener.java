/*
 * Hides the keyboard and then leaves search mode on MallShopListActivity by calling
 * switchSearchMode with false when clicked.
 */
package la.shaomai.android.activity.my.mall;

import android.view.View;
import android.view.View.OnClickListener;

class MallShopListResetClickListener implements OnClickListener {
	final MallShopListActivity activity;

	MallShopListResetClickListener(MallShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
		activity.switchSearchMode(false);
	}
}
