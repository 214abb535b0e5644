/*
 * Feeds OperationsActivity's pager with fragments from the list given at construction and page
 * titles from OperationsActivity.TAB_TITLES.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class OperationsPagerAdapter extends
		FragmentPagerAdapter {
	final OperationsActivity activity;

	List<Fragment> fragments;
	public OperationsPagerAdapter(OperationsActivity activity, FragmentManager fm,List frgs) {
		super(fm);
		this.activity = activity;
		this.fragments=frgs;
	}

	@Override
	public int getCount() {
		// The count comes from TAB_TITLES rather than from the list, so the list needs at least
		// that many fragments.
		return OperationsActivity.TAB_TITLES.length;
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside TAB_TITLES; the title is shown in upper case.
		return OperationsActivity.TAB_TITLES[position % OperationsActivity.TAB_TITLES.length].toUpperCase();
	}
}
