/*
 * Enters search mode on MallShopListActivity by calling switchSearchMode with true; the matching
 * reset listener passes false and also hides the keyboard.
 */
package la.shaomai.android.activity.my.mall;

import android.view.View;
import android.view.View.OnClickListener;

class MallShopListSearchClickListener implements OnClickListener {
	final MallShopListActivity activity;

	MallShopListSearchClickListener(MallShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.switchSearchMode(true);
	}
}
