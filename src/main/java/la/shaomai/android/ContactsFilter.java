/*
 * Filters the contacts fragment's shared static friend list by a typed key, then installs new
 * adapters built from the matches in the fragment's list view. performFiltering builds the match
 * list, and publishResults wraps it in a FriendListAdapter inside a FriendAdapter4.
 */
package la.shaomai.android;

import android.widget.Filter;

import java.util.ArrayList;

import la.shaomai.android.adapter.FriendAdapter4;
import la.shaomai.android.bean.FriendEntity;

/**
 * Keeps the friends whose nickname contains the text or whose pinyin starts with it.
 */
class ContactsFilter extends Filter {
	final ContactsFragment fragment;

	ContactsFilter(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		// A null constraint becomes "", which every nickname contains, so every friend matches.
		// The nickname is lower-cased, but the stored pinyin is compared as it is.
		String key = constraint == null ? "" : constraint.toString().toLowerCase();
		ArrayList<FriendEntity> found = new ArrayList<FriendEntity>();
		// Reads the static full list rather than the rows now shown, so each key filters the whole
		// set instead of narrowing the last result.
		for (FriendEntity friend : ContactsFragment.friends) {
			if (friend.getNickname().toLowerCase().contains(key) || friend.getPinyin().startsWith(key)) {
				found.add(friend);
			}
		}
		FilterResults results = new FilterResults();
		results.values = found;
		results.count = found.size();
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		fragment.contactsAdapter = new FriendListAdapter(fragment, (ArrayList<FriendEntity>) results.values);
		fragment.friendsAdapter = new FriendAdapter4(fragment.activity.getLayoutInflater(), fragment.contactsAdapter);
		fragment.listView.setAdapter(fragment.friendsAdapter);
	}
}
