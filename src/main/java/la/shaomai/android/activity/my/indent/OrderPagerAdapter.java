/*
 * Supplies the order screen's pager with one fragment per tab, with the tab count taken from
 * MyOrderActivity.tabTitles.
 */
package la.shaomai.android.activity.my.indent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import la.shaomai.android.base.MyBaseFragment;

class OrderPagerAdapter extends FragmentPagerAdapter {
    final MyOrderActivity activity;
    public OrderPagerAdapter(MyOrderActivity activity,FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return MyOrderActivity.tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        MyBaseFragment fragment = null;
        // Position 0 gives WaitToPayFragment and position 1 gives PayedFragment, each created with
        // its position. Any other position returns null, so tabTitles must hold two entries.
        switch(position){
            case 0:
                fragment = WaitToPayFragment.newInstance(position);
                break;
            case 1:
                fragment = PayedFragment.newInstance(position);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index within tabTitles, and titles are shown upper-cased.
        return MyOrderActivity.tabTitles[position % MyOrderActivity.tabTitles.length].toUpperCase();
    }
}
