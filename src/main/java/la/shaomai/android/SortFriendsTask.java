package la.shaomai.android;

import java.util.ArrayList;
import java.util.Collections;

import la.shaomai.android.bean.FriendEntity;

/**
 * Sorts the friends by pinyin off the UI thread, then hands them to FriendListUpdater on the UI thread.
 */
class SortFriendsTask implements Runnable {
	final ContactsFragment fragment;
	final ArrayList<FriendEntity> friends;

	SortFriendsTask(ContactsFragment fragment, ArrayList<FriendEntity> friends) {
		this.fragment = fragment;
		this.friends = friends;
	}

	@Override
	public void run() {
		Collections.sort(friends);
		fragment.activity.runOnUiThread(new FriendListUpdater(this));
	}
}
