/*
 * Click listener that starts NewFriendActivity, using the contacts fragment's activity as the
 * intent's context.
 */
package la.shaomai.android;

import android.content.Intent;
import android.view.View;

class NewFriendClickListener implements View.OnClickListener {
	final ContactsFragment fragment;

	NewFriendClickListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Opens the list of friend requests.
	 */
	public void onClick(View view) {
		fragment.startActivity(new Intent(fragment.activity, NewFriendActivity.class));
	}
}
