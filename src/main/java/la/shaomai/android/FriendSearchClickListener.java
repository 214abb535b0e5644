/*
 * Click handler that builds an intent for FriendSearchActivity from the fragment's mainActivity
 * context and starts it through the fragment.
 */
package la.shaomai.android;

import android.content.Intent;
import android.view.View;

class FriendSearchClickListener implements View.OnClickListener {
	final MainChatFragment fragment;

	FriendSearchClickListener(MainChatFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		Intent intent = new Intent(this.fragment.mainActivity,
				FriendSearchActivity.class);
		this.fragment.startActivity(intent);
	}
}
