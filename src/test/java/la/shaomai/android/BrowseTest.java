/*
 * Drives the home screen and the screens it leads to under Robolectric, against the test server
 * this class inherits from ServerTest. Each test builds MainActivity, the city picker or the map
 * activity, acts on views by id, and then checks adapters, view visibility, saved preferences or
 * the map's centre. Most tests start through openHome, which keeps the controller and activity in
 * fields so a later step can pause and resume that same screen. Asynchronous loads are awaited
 * with waitFor and its variants. After a tab switch the main looper is idled so queued work runs
 * before the next view lookup.
 */
package la.shaomai.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import la.shaomai.android.Utils.DataManager;
import la.shaomai.android.activity.main.CommonMapActivity;

import com.baidu.mapapi.map.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home page's reload button, flash-sale grid, city choice, keyword search and map. */
public class BrowseTest extends ServerTest {
	/**
	 * Kept so a test can call pause().resume() on the very MainActivity it opened, which is how
	 * the city test gets the home page to reload after a choice.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	/**
	 * setup() takes the activity through create, start and resume. The method then waits on the
	 * nearby-shops list with waitForRows(…, 1), so every test that uses it begins from a home page
	 * that has loaded.
	 */
	private MainActivity openHome() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		waitForRows((ListView) main.findViewById(R.id.list_fujihsop), 1);
		return main;
	}

	/**
	 * commit() writes synchronously, so the city and region are already in the App's preferences
	 * when openHome builds MainActivity; call it before openHome, not after.
	 */
	private void initData(String city, String region) {
		((App) context()).sp.edit().putString("city", city).putString("region", region).commit();
	}

	@Test
	public void reloadButtonBringsBackTheCategories() throws Exception {
		// Both the users preferences and DataManager get an empty category list, so the home page
		// opens on the no-result placeholder instead of cached categories.
		users().edit().putString("home_fenglei", "[]").commit();
		DataManager.homeFeiLeiData("[]");
		openHome();
		final View placeholder = main.findViewById(R.id.lin_no_result_Category);
		assertEquals(View.VISIBLE, placeholder.getVisibility());
		// The reload must fetch the categories from the server. The test expects five grid items
		// and the fetched JSON written back under home_fenglei.
		click(main, R.id.rl_refresh_Category);
		waitFor("the categories", new Callable<Boolean>() {
			public Boolean call() {
				return placeholder.getVisibility() == View.GONE;
			}
		});
		assertEquals(5, ((GridView) main.findViewById(R.id.cagategroy)).getAdapter().getCount());
		assertTrue(users().getString("home_fenglei", "").contains("休闲娱乐"));
	}

	@Test
	public void reloadWithoutServerSaysSoAndCanBeTriedAgain() throws Exception {
		openHome();
		// The server stops only after the home page has loaded, so just the reload request fails.
		server.stop();
		main.findViewById(R.id.rl_refresh_Category).performClick();
		TextView result = (TextView) main.findViewById(R.id.tv_home_result_text);
		// The loading text is checked right after the click with no wait, so it must be set
		// synchronously. The failure text arrives later, and the button has to stay clickable for
		// another try.
		assertEquals("正在加载中...", result.getText().toString());
		waitForText(result, "亲,数据加载失败....");
		assertTrue(main.findViewById(R.id.rl_refresh_Category).isClickable());
	}

	@Test
	public void flashSaleGridShowsSixSampleShops() throws Exception {
		openHome();
		GridView grid = (GridView) main.findViewById(R.id.gv_shaopiaoqianggou);
		assertEquals(6, grid.getAdapter().getCount());
		// Position 5 is the sixth and last tile. Building it straight from the adapter means the
		// check does not depend on the grid having laid it out.
		View tile = grid.getAdapter().getView(5, null, grid);
		assertEquals("测试店铺", ((TextView) tile.findViewById(R.id.shop_name_grid)).getText().toString());
	}

	@Test
	public void choosingCityAndRegionReloadsHomeAndDiscovery() throws Exception {
		openHome();
		click(main, R.id.tv_main_location);
		final LocationCityActivity cities = next(main, LocationCityActivity.class);
		final ListView list = (ListView) cities.findViewById(R.id.city_list);
		// All 300 rows must be present before typing, so the filter runs over the full city list.
		waitForRows(list, 300);
		((EditText) cities.findViewById(R.id.city_search_edit)).setText("北京");
		// Filtering on 北京 leaves two items: the letter heading "B" at position 0 and the city at
		// 1. That is why the click below uses position 1.
		waitFor("the search result", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		});
		assertEquals("B", list.getAdapter().getItem(0));
		View row = list.getAdapter().getView(1, null, list);
		list.performItemClick(row, 1, 1);
		RegionActivity regions = next(cities, RegionActivity.class);
		// Picking a city starts RegionActivity and finishes the picker. Picking region 0 then
		// finishes that screen and saves the city to preferences.
		assertTrue(cities.isFinishing());
		ListView regionList = (ListView) regions.findViewById(R.id.region_listview);
		assertEquals("东城区", regionList.getAdapter().getItem(0));
		regionList.performItemClick(null, 0, 0);
		assertTrue(regions.isFinishing());
		assertEquals("北京", ((App) context()).sp.getString("city", ""));
		// On resume the home page is expected to pick up the new choice: the location label shows
		// the region and the nearby list reloads to one Beijing shop.
		controller.pause().resume();
		waitForText((TextView) main.findViewById(R.id.tv_main_location), "东城区");
		final ListView nearby = (ListView) main.findViewById(R.id.list_fujihsop);
		waitFor("Beijing's shops", new Callable<Boolean>() {
			public Boolean call() {
				return nearby.getAdapter().getCount() == 1;
			}
		});
		assertEquals("北京烤鸭店", rowText(nearby, 0, R.id.dianpu_detail_mandex));
		main.getDiscoveryTab().setChecked(true);
		// Idling runs whatever the tab switch queued, so the discovery page exists before its
		// pull-to-refresh list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		final ListView shops = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor("the discovery list for Beijing", new Callable<Boolean>() {
			public Boolean call() {
				return rowCount(shops) == 1 && rowText(shops, 0, R.id.shop_name_text_view).equals("北京烤鸭店");
			}
		});
	}

	@Test
	public void citySearchWithoutMatchShowsTheEmptyNote() throws Exception {
		// The picker is built on its own, without MainActivity, because only its list and empty
		// note are checked.
		LocationCityActivity cities = Robolectric.buildActivity(LocationCityActivity.class).setup().get();
		final ListView list = (ListView) cities.findViewById(R.id.city_list);
		waitForRows(list, 300);
		((EditText) cities.findViewById(R.id.city_search_edit)).setText("纽约");
		final View empty = cities.findViewById(R.id.city_container_ll);
		waitFor("the empty note", new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions sit in one check, so the wait ends only once the adapter is
				// empty and the note is visible together.
				return empty.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 0;
			}
		});
	}

	@Test
	public void indexBarScrollsToTheTouchedLetter() throws Exception {
		ActivityController<LocationCityActivity> picker = Robolectric.buildActivity(LocationCityActivity.class).setup();
		LocationCityActivity cities = picker.get();
		ListView list = (ListView) cities.findViewById(R.id.city_list);
		waitForRows(list, 300);
		// Window focus is delivered before the index bar is read. The bar's children are then
		// expected to be letters, with "B" at index 1.
		picker.windowFocusChanged(true);
		LinearLayout index = (LinearLayout) cities.findViewById(R.id.city_index);
		assertEquals("B", ((TextView) index.getChildAt(1)).getText().toString());
		// Each letter gets an equal share of the bar's height, and slice * 1.5 is the middle of
		// the second share, child 1. For example, 27 children over 540 px gives a slice of 20, so
		// the touch lands at y 30, inside 20–40.
		float slice = (float) index.getHeight() / index.getChildCount();
		touch(index, MotionEvent.ACTION_DOWN, 5, slice * 1.5f);
		assertEquals("B", ((TextView) cities.findViewById(R.id.city_letter_tv)).getText().toString());
		// The scroll is queued, so the looper is idled before the first visible position is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Off touch mode the list skips the letter row to the first city under it.
		assertEquals("b", String.valueOf(list.getAdapter().getItem(list.getFirstVisiblePosition())).toLowerCase());
	}

	@Test
	public void locatedCityLeadsToItsRegions() throws Exception {
		LocationCityActivity cities = Robolectric.buildActivity(LocationCityActivity.class).setup().get();
		waitForRows((ListView) cities.findViewById(R.id.city_list), 300);
		// Locating is expected to fill the current-city label with 上海. Tapping that label then
		// starts the region screen with the city and its regions as extras. These are read from
		// the next started intent, which is never launched.
		click(cities, R.id.city_locate_tv);
		TextView current = (TextView) cities.findViewById(R.id.city_current_tv);
		waitForText(current, "上海");
		click(cities, R.id.city_current_tv);
		Intent regions = shadowOf(cities).getNextStartedActivity();
		assertEquals("上海", regions.getStringExtra("city"));
		assertTrue(regions.getStringArrayListExtra("region").contains("黄浦区"));
	}

	@Test
	public void searchTextOpensDiscoveryAndListsMatchingShops() throws Exception {
		openHome();
		// The home search label should check the discovery tab. The header2 search bar appears
		// later, so the test waits for it.
		click(main, R.id.tv_main_search);
		assertTrue(main.getDiscoveryTab().isChecked());
		final View searchBar = main.findViewById(R.id.header2);
		waitFor("the search bar", new Callable<Boolean>() {
			public Boolean call() {
				return searchBar.getVisibility() == View.VISIBLE;
			}
		});
		((EditText) main.findViewById(R.id.etSearch)).setText("小吃");
		// 小吃 is expected to match exactly one shop. The later search for 烤鸭 matches none and shows
		// the ll_wait_discovery view instead.
		click(main, R.id.tvSearch);
		final ListView shops = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor("the search result", new Callable<Boolean>() {
			public Boolean call() {
				return rowCount(shops) == 1;
			}
		});
		assertEquals("阿婆小吃", rowText(shops, 0, R.id.shop_name_text_view));
		((EditText) main.findViewById(R.id.etSearch)).setText("烤鸭");
		click(main, R.id.tvSearch);
		waitFor("no shop", new Callable<Boolean>() {
			public Boolean call() {
				return rowCount(shops) == 0;
			}
		});
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_wait_discovery).getVisibility());
	}

	@Test
	public void emptyKeywordSearchesNothingAndLeavingSearchListsAllAgain() throws Exception {
		openHome();
		main.getDiscoveryTab().setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		final ListView shops = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Three shops before any search; leaving search must bring back this same count.
		waitForRows(shops, 3);
		click(main, R.id.ivSearch);
		EditText keyword = (EditText) main.findViewById(R.id.etSearch);
		keyword.setText("KTV");
		click(main, R.id.tvSearch);
		waitFor("the search result", new Callable<Boolean>() {
			public Boolean call() {
				return rowCount(shops) == 1;
			}
		});
		keyword.setText("");
		// Clearing toasts first means the count below covers only the empty-keyword click, which
		// must raise none.
		ShadowToast.reset();
		click(main, R.id.tvSearch);
		assertEquals(0, ShadowToast.shownToastCount());
		// Leaving search through ivBack should list all three shops again and clear the keyword
		// box.
		click(main, R.id.ivBack);
		waitForRows(shops, 3);
		assertEquals("", ((EditText) main.findViewById(R.id.etSearch)).getText().toString());
	}

	@Test
	public void shopOffThePlatformOpensTheMapWithItsMarker() throws Exception {
		// Shanghai's 徐汇区 makes 剪艺美发 the first nearby shop. Its map screen must show the name,
		// phone and address, and centre on its coordinates within 1e-4 degrees.
		initData("上海", "徐汇区");
		openHome();
		ListView nearby = (ListView) main.findViewById(R.id.list_fujihsop);
		assertEquals("剪艺美发", rowText(nearby, 0, R.id.dianpu_detail_mandex));
		nearby.performItemClick(null, 0, 0);
		CommonMapActivity map = next(main, CommonMapActivity.class);
		assertEquals("剪艺美发", ((TextView) map.findViewById(R.id.tv_personal_shopname)).getText().toString());
		assertEquals("电话： 021-64000004", ((TextView) map.findViewById(R.id.tv_libraryhall_callshopphone)).getText().toString());
		assertEquals("地址： 徐汇区漕溪北路88号", ((TextView) map.findViewById(R.id.tv_libraryhall_phone)).getText().toString());
		MapView mapView = (MapView) map.findViewById(R.id.bmapView);
		assertEquals(31.1950, mapView.getMap().getMapStatus().target.latitude, 1e-4);
		assertEquals(121.4370, mapView.getMap().getMapStatus().target.longitude, 1e-4);
	}

	@Test
	public void addressAloneIsPlacedByTheGeocoder() throws Exception {
		// Only an address is given and isshop is false, so the title reads 地址. The centre moves
		// only once geocoding answers, which is why the test waits on the latitude before checking
		// the longitude.
		Intent intent = new Intent(context(), CommonMapActivity.class).putExtra("isshop", false)
				.putExtra("address", "上海市黄浦区人民大道").putExtra("shopname", "王小麦").putExtra("phone", "13800000001");
		CommonMapActivity map = Robolectric.buildActivity(CommonMapActivity.class, intent).setup().get();
		assertEquals("地址", ((TextView) map.findViewById(R.id.tv_publictop_center)).getText().toString());
		final MapView mapView = (MapView) map.findViewById(R.id.bmapView);
		waitFor("the geocoded marker", new Callable<Boolean>() {
			public Boolean call() {
				return Math.abs(mapView.getMap().getMapStatus().target.latitude - 31.2304) < 1e-6;
			}
		});
		assertEquals(121.4737, mapView.getMap().getMapStatus().target.longitude, 1e-6);
	}

	@Test
	public void coordinatesAloneGetTheirAddressFromTheGeocoder() throws Exception {
		// Coordinates come with an empty address, so the address label has to be filled by reverse
		// geocoding. The centre stays at the given latitude.
		Intent intent = new Intent(context(), CommonMapActivity.class).putExtra("shopname", "无名小店")
				.putExtra("latitude", 31.2310).putExtra("longitude", 121.4750).putExtra("address", "");
		CommonMapActivity map = Robolectric.buildActivity(CommonMapActivity.class, intent).setup().get();
		waitForText((TextView) map.findViewById(R.id.tv_libraryhall_phone), "地址： 上海市黄浦区人民大道");
		assertEquals(31.2310, ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target.latitude, 1e-6);
	}
}
