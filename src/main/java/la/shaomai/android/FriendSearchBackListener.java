/*
 * Click listener that closes the friend search screen when its view is tapped.
 */
package la.shaomai.android;

import android.view.View;

class FriendSearchBackListener implements View.OnClickListener {
	final FriendSearchActivity activity;

	FriendSearchBackListener(final FriendSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
