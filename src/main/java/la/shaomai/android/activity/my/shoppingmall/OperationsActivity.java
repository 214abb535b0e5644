/*
 * Shows a mall's operating income on three swipeable pages, one per period, with a tab strip above
 * them. The store id comes under "storeid" from saved state or the intent, is kept in storeId, and
 * is written back on every onSaveInstanceState. getStoreId lets other classes read it. onCreate
 * sets the id before initViews builds the pages.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.view.PagerSlidingTabStrip;

public class OperationsActivity extends MyBaseFragmentActivity {
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	/**
	 * Titles in the same order as the fragments added in initViews: today, this week, this month.
	 */
	final static String[] TAB_TITLES = { "今日", "本周", "当月" };

	private NewAcitonBar actionBar;
	private OperationsPagerAdapter pagerAdapter;
	private long storeId;
	
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.inc_chart_view_pager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.psts_mall_operation_tabs);
		// Each page fragment comes from its class's getInstance, added in page order.
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(TodayFragment.getInstance());
		fragmentList.add(WeekFragment.getInstance());
		fragmentList.add(MonthFragment.getInstance());
		pagerAdapter =new OperationsPagerAdapter(this, getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(pagerAdapter);
		// The tab strip is bound only after the pager has its adapter, because it reads the pages
		// from that adapter.
		tabStrip.setViewPager(viewPager);
		tabStrip.setDividerColorResource(R.color.grey_D5D5D5);
		tabStrip.setDividerColor(getResources().getColor(R.color.white));
	}
	
	public long getStoreId() {
		return storeId;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operations);
		actionBar = new NewAcitonBar(this, "运营收入");
		
		if (savedInstanceState != null) {
			setStoreId(savedInstanceState.getLong("storeid"));
		} else {
			// When the intent has no "storeid" extra, the id becomes -1.
			setStoreId(getIntent().getLongExtra("storeid", -1L));
		}
		
		initViews();
		
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			setStoreId(savedInstanceState.getLong("storeid"));
			
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putLong("storeid", storeId);
		super.onSaveInstanceState(outState);
	}

}
