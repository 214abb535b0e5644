/*
 * On the Enter key's down event, hides the keyboard and runs search on MallShopListActivity,
 * returning true to consume it; other keys and the Enter release pass through unhandled.
 */
package la.shaomai.android.activity.my.mall;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

class MallShopListEnterKeyListener implements OnKeyListener {
	final MallShopListActivity activity;

	MallShopListEnterKeyListener(MallShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.hideKeyboard();
			activity.search();
			handled = true;
		}
		return handled;
	}
}
