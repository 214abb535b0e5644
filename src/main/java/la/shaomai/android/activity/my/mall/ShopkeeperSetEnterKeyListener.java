/*
 * On an Enter key down, hides the keyboard and then runs search on ShopkeeperSetActivity,
 * returning true so the key is consumed; the Enter release and every other key return false and
 * pass through.
 */
package la.shaomai.android.activity.my.mall;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

class ShopkeeperSetEnterKeyListener implements OnKeyListener {
	final ShopkeeperSetActivity activity;

	ShopkeeperSetEnterKeyListener(ShopkeeperSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean tickEnter = false;

		if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.hideKeyboard();

			activity.search();

			tickEnter = true;
		}
		return tickEnter;
	}
}
