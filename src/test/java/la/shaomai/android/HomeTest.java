/*
 * Checks the home page of MainActivity against the local server. Each test starts from a fresh
 * activity that has already waited for its nearby-shop list, since the other home sections load
 * alongside it. Clicks are checked through the intents Robolectric records, or through the tab the
 * same activity switches to.
 */
package la.shaomai.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.concurrent.Callable;

import la.shaomai.android.activity.main.ShopDetailActivity;
import la.shaomai.android.activity.main.TakeoutActivity;
import la.shaomai.android.activity.main.homepage.AdvsWebViewActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The home page's banners, categories, hot shops and nearby shops from the server. */
public class HomeTest extends ServerTest {
	/**
	 * Rebuilt before every test, so no test sees another's tab or scroll state.
	 */
	private MainActivity main;

	@Before
	public void openHome() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView nearby = (ListView) main.findViewById(R.id.list_fujihsop);
		waitFor("the nearby shops", new Callable<Boolean>() {
			public Boolean call() {
				// A non-empty nearby list is taken as the sign that the home data has arrived.
				return nearby.getAdapter() != null && nearby.getAdapter().getCount() > 0;
			}
		});
	}

	@Test
	public void aBannerOpensItsPage() throws Exception {
		final ViewPager pager = (ViewPager) main.findViewById(R.id.home_pager);
		waitFor("the banners", new Callable<Boolean>() {
			public Boolean call() {
				// Waits for exactly two banner pages.
				return pager.getAdapter() != null && pager.getAdapter().getCount() == 2;
			}
		});
		// Selects page 0 first, so child 0 is the page whose image is clicked.
		pager.setCurrentItem(0);
		pager.getChildAt(0).findViewById(R.id.imageView1).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(AdvsWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.shop.example/spring.html", web.getStringExtra("url"));
	}

	@Test
	public void categoriesOpenTakeoutOrTheDiscoveryTab() throws Exception {
		final GridView grid = (GridView) main.findViewById(R.id.cagategroy);
		waitFor("the categories", new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null && grid.getAdapter().getCount() == 5;
			}
		});
		// Category 3 starts the takeout screen as a new activity.
		grid.performItemClick(null, 3, 3);
		assertEquals(TakeoutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Category 1 doesn't start an activity. It switches this activity to the discovery tab
		// with that category as the filter.
		grid.performItemClick(null, 1, 1);
		// Idles so the posted tab switch runs before the radio button is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((RadioButton) main.findViewById(R.id.discovery_tab)).isChecked());
		waitForText((TextView) main.findViewById(R.id.text_classify), "全部休闲娱乐");
		final ListView shops = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor("the discovery list", new Callable<Boolean>() {
			public Boolean call() {
				// The category's filter leaves one shop row.
				return rowCount(shops) == 1;
			}
		});
	}

	@Test
	public void hotShopsShowTheCitysMarkedShops() throws Exception {
		// Waits on the third name, because the hot shops fill in after the page opens.
		waitForText((TextView) main.findViewById(R.id.shopname3), "星光KTV");
		assertEquals("老码头火锅", ((TextView) main.findViewById(R.id.shopname1)).getText().toString());
		main.findViewById(R.id.frame_layout2).performClick();
		Intent shop = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
		// The second hot-shop frame passes its shop id, 2, to the detail screen.
		assertEquals(2, shop.getIntExtra("id", -1));
	}

	@Test
	public void nearbyShopsOpenTheShopOrItsMap() throws Exception {
		ListView nearby = (ListView) main.findViewById(R.id.list_fujihsop);
		// The list arrives with exactly three nearby shops.
		assertEquals(3, nearby.getAdapter().getCount());
		nearby.performItemClick(null, 0, 0);
		assertEquals(ShopDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
