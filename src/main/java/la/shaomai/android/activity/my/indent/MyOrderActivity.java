/*
 * Order list screen with two tabs, "待付款" and "已付款". An OrderPagerAdapter drives a ViewPager, which
 * is bound to a PagerSlidingTabStrip under a NewAcitonBar titled "我的订单".
 */
package la.shaomai.android.activity.my.indent;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.view.PagerSlidingTabStrip;

public class MyOrderActivity extends MyBaseFragmentActivity {

	private NewAcitonBar actionBar;

	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	/**
	 * Two titles, matching the two tabs.
	 */
	static final String[] tabTitles = new String[] { "待付款", "已付款" };

	private void setupViewPager() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.my_indent_tabs);

		OrderPagerAdapter adapter = new OrderPagerAdapter(this,
				getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.my_indent_pager);
		// With only two pages, a limit of 1 keeps both pages alive while switching.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(adapter);
		// The adapter is set on the pager before the strip is bound, so the strip can build its
		// tabs from it.
		tabStrip.setViewPager(viewPager);

		tabStrip.setDividerColor(R.color.devide_line_light_red);
		tabStrip.setDividerColorResource(R.color.bg_white_bb);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform requires requestWindowFeature before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_indent_page);

		actionBar = new NewAcitonBar(this, "我的订单");
		// The left action-bar button gets the helper's default handler.
		actionBar.setLeftDefaultOnClickListener();
		setupViewPager();
	}

}
