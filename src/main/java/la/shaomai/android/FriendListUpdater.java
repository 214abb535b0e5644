package la.shaomai.android;

import la.shaomai.android.adapter.FriendAdapter4;

/**
 * Runs on the UI thread. Shows the sorted friends in new adapters, then rebuilds the index sections.
 */
class FriendListUpdater implements Runnable {
	final SortFriendsTask task;

	FriendListUpdater(SortFriendsTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		ContactsFragment fragment = task.fragment;
		ContactsFragment.friends = task.friends;
		fragment.contactsAdapter = new FriendListAdapter(fragment, task.friends);
		fragment.friendsAdapter = new FriendAdapter4(fragment.activity.getLayoutInflater(), fragment.contactsAdapter);
		fragment.listView.setAdapter(fragment.friendsAdapter);
		fragment.buildSections();
	}
}
