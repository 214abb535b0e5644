/*
 * Click listener that starts ShanghuActivity, using the contacts fragment's activity as the
 * intent's context.
 */
package la.shaomai.android;

import android.content.Intent;
import android.view.View;

class ShanghuClickListener implements View.OnClickListener {
	final ContactsFragment fragment;

	ShanghuClickListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Opens the followed merchants.
	 */
	public void onClick(View view) {
		fragment.startActivity(new Intent(fragment.activity, ShanghuActivity.class));
	}
}
