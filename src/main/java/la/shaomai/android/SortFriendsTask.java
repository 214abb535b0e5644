package la.shaomai.android;

import java.util.ArrayList;
import java.util.Collections;

import la.shaomai.android.adapter.FriendAdapter4;
import la.shaomai.android.bean.FriendEntity;

/**
 * Sorts the friends by pinyin off the UI thread, then runs again on the UI thread to show them.
 */
class SortFriendsTask implements Runnable {
	final ContactsFragment fragment;
	private final ArrayList<FriendEntity> friends;
	private boolean sorted;

	SortFriendsTask(ContactsFragment fragment, ArrayList<FriendEntity> friends) {
		this.fragment = fragment;
		this.friends = friends;
	}

	@Override
	public void run() {
		if (!sorted) {
			Collections.sort(friends);
			sorted = true;
			fragment.activity.runOnUiThread(this);
			return;
		}
		ContactsFragment.friends = friends;
		fragment.contactsAdapter = new FriendListAdapter(fragment, friends);
		fragment.friendsAdapter = new FriendAdapter4(fragment.activity.getLayoutInflater(), fragment.contactsAdapter);
		fragment.listView.setAdapter(fragment.friendsAdapter);
		fragment.buildSections();
	}
}
