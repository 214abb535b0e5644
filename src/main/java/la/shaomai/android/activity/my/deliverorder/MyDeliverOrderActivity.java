/*
 * Hosts the courier's orders as two swipeable tabs titled by tabTitles, under a title bar whose
 * left button uses its default handler. onCreate must request the no-title feature before
 * setContentView. It then calls setupTabs, which connects the pager adapter to the tab strip.
 */
package la.shaomai.android.activity.my.deliverorder;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.view.PagerSlidingTabStrip;

public class MyDeliverOrderActivity extends MyBaseFragmentActivity {
	static final String tabTitles[] = {"未配送", "已配送"};
	private NewAcitonBar actionBar;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	
	private void setupTabs() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.psts_deliver_order_tabs);
		DeliverOrderPagerAdapter pagerAdapter = new DeliverOrderPagerAdapter(this, getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.vpgr_deliver_order_pager);
		// A limit of one keeps one page on each side of the current page alive, so with two tabs
		// both stay loaded.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(pagerAdapter);
		// The tab strip reads its tabs from the pager, so the pager's adapter must be set before
		// this call.
		tabStrip.setViewPager(viewPager);
		tabStrip.setDividerColor(R.color.trans);
		tabStrip.setDividerColorResource(R.color.orange);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_deliver_order);
		actionBar = new NewAcitonBar(this, "配送员订单");
		actionBar.setLeftDefaultOnClickListener();
		setupTabs();
	}
}
