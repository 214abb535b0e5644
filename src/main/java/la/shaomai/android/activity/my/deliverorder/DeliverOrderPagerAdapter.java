/*
 * Supplies the delivery-order tabs to a ViewPager. The tab count and titles come from
 * MyDeliverOrderActivity.tabTitles, and each position is turned into its fragment on demand.
 */
package la.shaomai.android.activity.my.deliverorder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import la.shaomai.android.base.MyBaseFragment;

class DeliverOrderPagerAdapter extends FragmentPagerAdapter {
	final MyDeliverOrderActivity activity;

	public DeliverOrderPagerAdapter(MyDeliverOrderActivity myDeliverOrderActivity, FragmentManager fm) {
		super(fm);
		activity=myDeliverOrderActivity;
	}

	@Override
	public int getCount() {
		return MyDeliverOrderActivity.tabTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		MyBaseFragment f = null;
		
		// Position 0 builds the waiting-to-send list and position 1 the in-delivery list; any
		// other position returns null.
		switch (position) {
		case 0:// 待发送
			f = WaitToSendFragment.newInstance(position);
			break;
		case 1:// 配送中
			f = SendingFragment.newInstance(position);
			break;
		default:
			break;
		}
		
		return f;
	}
	
    @Override
    public CharSequence getPageTitle(int position) {
    	// The modulo keeps the index inside the array, so with two titles position 3 reads index
    	// 1.
    	return MyDeliverOrderActivity.tabTitles[position % MyDeliverOrderActivity.tabTitles.length].toUpperCase();
    }
	
}
