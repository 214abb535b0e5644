/*
 * Pager adapter for the chat screen with one page per entry in MainChatFragment.pageTitles:
 * position 0 is a MsgFragment and position 1 a ContactsFragment.
 */
package la.shaomai.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ChatPagerAdapter extends FragmentPagerAdapter {
	final MainChatFragment fragment;

	public ChatPagerAdapter(MainChatFragment chatFragment,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.fragment = chatFragment;
	}

	public int getCount() {
		return this.fragment.pageTitles.length;
	}

	public Fragment getItem(int position) {
		// getItem returns null for any position other than 0 or 1, while getCount follows
		// pageTitles.length.
		Fragment pageFragment = null;
		switch (position) {
		case 0:
			pageFragment = MsgFragment.newInstance(position);
			break;
		case 1:
			pageFragment = ContactsFragment.newInstance(position);
		}

		return pageFragment;
	}

	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index in range, and titles are shown upper-cased.
		return this.fragment.pageTitles[(position % this.fragment.pageTitles.length)]
				.toUpperCase();
	}
}
