/*
 * Supplies the two order tabs of the shop order screen: page 0 is the not-shipped order list and
 * page 1 the shipped list, with the page count and titles taken from the activity's CONTENT array.
 */
package la.shaomai.android.activity.my.myshop.indent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import la.shaomai.android.base.MyBaseFragment;

class GoogleMusicAdapter extends FragmentPagerAdapter {
    final MyShopIndentActivity activity;

    public GoogleMusicAdapter(MyShopIndentActivity myShopIndentActivity,
                              FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        this.activity = myShopIndentActivity;
    }

    @Override
    public int getCount() {
        return MyShopIndentActivity.CONTENT.length;
    }

    @Override
    public Fragment getItem(int position) {
        MyBaseFragment fragment = null;
        // Only positions 0 and 1 get a fragment; any other position yields null, which cannot
        // arise while CONTENT holds two titles.
        switch (position) {
            case 0:
                fragment = My_Shop_NonDeliveredIndentFragment.newInstance(position);
                break;
            case 1:
                fragment = My_Shop_DeliveredIndentFragment.newInstance(position);
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside CONTENT, e.g. position 3 with two titles maps to index
        // 1.
        return MyShopIndentActivity.CONTENT[position
                % MyShopIndentActivity.CONTENT.length].toUpperCase();
    }
}
