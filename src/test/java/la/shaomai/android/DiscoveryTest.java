/*
 * Drives the discovery tab, the takeout list, the shop report and invite forms, their city and
 * region pickers and the outside search through Robolectric activities, and checks the results
 * against a local server. State shared between tests lives in two places: DiscoveryFragment's
 * static data and the shaomai.location system property. The hook below resets both around every
 * test. Most tests first open the discovery list, which waits for its three-shop first page, and
 * then filter, pick or submit. Reads go through shops(), which skips header and footer rows. Form
 * submissions are checked by scanning LocalServer.log() for the line the server wrote when it
 * stored the report.
 */
package la.shaomai.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import la.shaomai.android.activity.main.CommonMapActivity;
import la.shaomai.android.activity.main.DiscoveryFragment;
import la.shaomai.android.activity.main.ShopDetailActivity;
import la.shaomai.android.activity.main.TakeoutActivity;
import la.shaomai.android.activity.main.takeout.SelectAddressActivity;
import la.shaomai.android.bean.City;
import la.shaomai.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Discovery, takeout, reporting and inviting a shop, the form's city picker, the outside search. */
public class DiscoveryTest extends ServerTest {
	/**
	 * Five comma-separated values that tests put into the shaomai.location property. The last
	 * value is the exact place name the address picker is expected to list.
	 */
	private static final String XUHUI = "31.2010,121.4490,上海市,徐汇区,上海市徐汇区肇嘉浜路";

	/**
	 * Runs both before and after each test, so the static fragment data and the location property
	 * can't leak into another test, whatever order JUnit picks.
	 */
	@Before
	@After
	public void allCategoriesAndTheDevicesPlace() {
		// DiscoveryFragment keeps this data in a static, so it outlives the activity that set it
		// and must be reset by hand.
		DiscoveryFragment.updateData("");
		// Removes any location a test set, so the next test starts without one.
		System.clearProperty("shaomai.location");
	}

	/** The discovery tab of a new main screen, once its first page shows. */
	private static ListView discoveryList(MainActivity main) throws Exception {
		// The tab must be clicked before the pull-to-refresh view is looked up. The wait then
		// fixes the default first-page order that the sorting and filtering tests compare against.
		click(main, R.id.discovery_tab);
		// Adapter, header and footer counts live on the inner ListView that getRefreshableView
		// returns, not on the pull-to-refresh wrapper.
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitForShops(list, "老码头火锅", "阿婆小吃", "星光KTV");
		return list;
	}

	/** The shop names the list shows, in order. */
	private static List<String> shops(ListView list) {
		List<String> names = new ArrayList<String>();
		// Only data rows are read. For example, with one header, three shops and one footer the
		// adapter count is 5, so i runs from 1 to 3.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row, so the name is read
			// whether or not the row is laid out on screen.
			names.add(text(list.getAdapter().getView(i, null, list), R.id.shop_name_text_view));
		}
		return names;
	}

	private static void waitForShops(final ListView list, final String... names) throws Exception {
		// The order of the names counts. Calling it with no names waits for an empty list.
		waitFor("the shops " + Arrays.toString(names), new Callable<Boolean>() {
			public Boolean call() {
				// The adapter can still be null before the first page arrives, and shops() would
				// throw on it.
				return list.getAdapter() != null && shops(list).equals(Arrays.asList(names));
			}
		});
	}

	private static int icon(View view, int id) {
		// Robolectric records the resource id a drawable was built from. It returns -1 when the
		// drawable did not come from a resource, such as a downloaded bitmap.
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Picks a photo in the gallery, crops it and waits for the upload to show in the grid. */
	private static void addPhoto(Activity form, final GridView grid) throws Exception {
		// Cell 0 of the grid starts the gallery pick.
		grid.performItemClick(null, 0, 0);
		// Robolectric doesn't run started activities, so each one is taken in start order and
		// answered by hand: first the gallery pick, then the crop it triggers.
		IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		shadowOf(form).callOnActivityResult(pick.requestCode, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
		// Checks that the crop request really is the next started activity, so the answers below
		// go to the right requests.
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop answers with a 60×60 bitmap in the "data" extra. The form uploads this bitmap.
		shadowOf(form).callOnActivityResult(crop.requestCode, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
		waitFor("the uploaded photo", new Callable<Boolean>() {
			public Boolean call() {
				// Waits for exactly two grid cells, which the uploaded photo brings about.
				return grid.getAdapter().getCount() == 2;
			}
		});
	}

	/** Chooses the action sheet's button. */
	private static void sheetButton(Activity activity, int index) {
		// Idles first so the sheet opened by the preceding click is attached to the window before
		// its button is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// Sheet buttons are found by view id 101 + index, so index 2 means id 103.
		activity.getWindow().getDecorView().findViewById(101 + index).performClick();
		// Idles again so the work the button click posts runs before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The line the server logged when it stored the report of the shop. */
	private static String reported(final String name) throws Exception {
		// A one-element array, because the anonymous Callable can capture only final locals.
		final String[] report = new String[1];
		waitFor("the report of " + name, new Callable<Boolean>() {
			public Boolean call() {
				for (String line : LocalServer.log()) {
					// Each poll rescans the whole log. A line replaces report[0] only when it
					// starts with the "shop reported" prefix and holds the name as a JSON field,
					// so the last such line wins.
					report[0] = line.startsWith("shop reported") && line.contains("\"name\":\"" + name + "\"") ? line : report[0];
				}
				return report[0] != null;
			}
		});
		return report[0];
	}

	@Test
	public void discoveryFiltersByDistanceAndSorts() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = discoveryList(main);
		// Sort option 1 reorders the same three shops; it drops none.
		click(main, R.id.sort);
		pick(R.id.single_category, 1);
		waitForShops(list, "老码头火锅", "星光KTV", "阿婆小吃");
		// Nearby option 0 removes the shop outside the range and sets the range label checked
		// below.
		click(main, R.id.nearby);
		pick(R.id.composite_list, 0);
		waitForShops(list, "老码头火锅", "星光KTV");
		assertEquals("1千米", ((TextView) main.findViewById(R.id.text_nearby)).getText().toString());
		// getHeaderViewsCount() + 1 is the second data row, the second shop of the filtered list.
		assertEquals("0.70km", text(list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list), R.id.img_distance));
	}

	@Test
	public void aKindNarrowsTheShopsByTypeOrCategory() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = discoveryList(main);
		// Kind 1 followed by sub-option 1 narrows the list to one shop. The same kind with
		// sub-option 0 widens it to two, and the label then shows the whole kind.
		click(main, R.id.classify);
		pick(R.id.classify_list, 1);
		pick(R.id.composite_list, 1);
		waitForShops(list, "老码头火锅");
		click(main, R.id.classify);
		pick(R.id.classify_list, 1);
		pick(R.id.composite_list, 0);
		waitForShops(list, "老码头火锅", "阿婆小吃");
		assertEquals("全部美食", ((TextView) main.findViewById(R.id.text_classify)).getText().toString());
	}

	@Test
	public void shopsOfAnotherRegionThanTheLocatedOneShowNoDistance() throws Exception {
		// The region is saved before the activity is built, so the screen sees it from its first
		// load.
		context().getSharedPreferences("initData", 0).edit().putString("region", "徐汇区").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.discovery_tab);
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitForShops(list, "剪艺美发", "徐汇面馆");
		// The first row belongs to a region other than the located one, so its distance text is
		// empty.
		assertEquals("", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.img_distance));
	}

	@Test
	public void pullingUpPastTheLastPageLoadsNothingMore() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = discoveryList(main);
		View pull = main.findViewById(R.id.pull_refresh_list);
		// The first drag scrolls the list to its end and the second pulls past it. The list must
		// stay at the same three shops after the toast.
		dragUp(pull);
		dragUp(pull);
		waitForToast("没有新的数据");
		waitForShops(list, "老码头火锅", "阿婆小吃", "星光KTV");
	}

	/** A finger drawn up the view: it scrolls a list, and pulls one whose end shows. */
	private static void dragUp(View view) {
		// Every event shares one timestamp, so the gesture arrives as a single instant swipe.
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 150, 0));
		// Moves from y=130 to y=-130 in steps of 20, which is 14 moves, ending above the view's
		// top edge.
		for (int y = 130; y >= -130; y -= 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, -130, 0));
		// Idles so the refresh and toast that the pull posts actually run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void takeoutListsOnlyShopsThatDeliver() throws Exception {
		TakeoutActivity takeout = Robolectric.buildActivity(TakeoutActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) takeout.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The takeout list holds only two shops here, fewer than the discovery tab's three.
		waitForShops(list, "老码头火锅", "徐汇面馆");
		click(takeout, R.id.ivSearch);
		// A keyword no delivering shop matches. The wait below with no names then expects an empty
		// list.
		type(takeout, R.id.etSearch, "麻辣烫");
		click(takeout, R.id.tvSearch);
		waitForShops(list);
		assertReleasesItsReceivers(takeout);
	}

	@Test
	public void aNewDeliveryAddressReloadsTheShopsNearIt() throws Exception {
		TakeoutActivity takeout = Robolectric.buildActivity(TakeoutActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) takeout.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitForShops(list, "老码头火锅", "徐汇面馆");
		click(takeout, R.id.nearby);
		// Delivery range option 0 keeps only the shop near the current address.
		pick(R.id.childList, 0);
		waitForShops(list, "老码头火锅");
		// The location is set before the picker opens, so the picker's place lookup returns the
		// single matching place.
		System.setProperty("shaomai.location", XUHUI);
		click(takeout, R.id.rl_switch_address);
		IntentForResult open = shadowOf(takeout).getNextStartedActivityForResult();
		// The picker is built by hand from the captured intent, because Robolectric won't start
		// it.
		SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, open.intent).setup().get();
		((EditText) select.findViewById(R.id.et_address)).setText("肇嘉浜路");
		final ListView places = (ListView) select.findViewById(R.id.lv_list);
		waitFor("the places", new Callable<Boolean>() {
			public Boolean call() {
				// The wait needs both one place and the expected name, so a list that is still
				// empty or still loading doesn't pass.
				return places.getCount() == 1 && text(places.getAdapter().getView(0, null, places), R.id.poi_name).equals("上海市徐汇区肇嘉浜路");
			}
		});
		places.performItemClick(null, 0, 0);
		// A tap on a place must finish the picker, which makes its result code and intent readable
		// below.
		assertTrue(select.isFinishing());
		// Feeds the picker's own result back to the takeout screen, as the system would when the
		// picker closes. The list then reloads near the new address.
		shadowOf(takeout).callOnActivityResult(open.requestCode, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		waitForShops(list, "徐汇面馆");
		assertEquals("上海市徐汇区肇嘉浜路", ((TextView) takeout.findViewById(R.id.tv_switch_address)).getText().toString());
	}

	@Test
	public void aReportedShopReachesTheServerWithItsPhoto() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		discoveryList(main);
		// The top-left button of the discovery tab opens the report form.
		click(main, R.id.tv_top_left);
		DiscoveryActivity report = next(main, DiscoveryActivity.class);
		// The form's region starts as the region the app already holds.
		assertEquals("黄浦区", ((TextView) report.findViewById(R.id.discovery_region)).getText().toString());
		((EditText) report.findViewById(R.id.discovery_shopname)).setText("小杨生煎");
		((EditText) report.findViewById(R.id.discovery_phone)).setText("021-63500099");
		click(report, R.id.discovery_category);
		// Sheet button 2 sets the category label. The logged JSON then carries type "3" for it.
		sheetButton(report, 2);
		assertEquals("丽人", ((TextView) report.findViewById(R.id.discovery_category)).getText().toString());
		addPhoto(report, (GridView) report.findViewById(R.id.gv_discovery_photos));
		click(report, R.id.discovery_button);
		String line = reported("小杨生煎");
		// The photo URL must end in exactly 40 hex digits, the name the server gives to the stored
		// upload.
		assertTrue(line, line.contains("\"type\":\"3\"") && line.contains("\"regions\":\"黄浦区\"")
				&& line.matches(".*\"photos\":\"http://images.shop.example/[0-9a-f]{40}\".*"));
		waitForToast("提交成功！");
		assertTrue(report.isFinishing());
	}

	@Test
	public void aWrongPhoneStopsTheReport() throws Exception {
		// The main screen is opened and its discovery list loaded before the form is built on its
		// own.
		discoveryList(Robolectric.buildActivity(MainActivity.class).setup().get());
		DiscoveryActivity report = Robolectric.buildActivity(DiscoveryActivity.class).setup().get();
		((EditText) report.findViewById(R.id.discovery_shopname)).setText("小杨生煎");
		((EditText) report.findViewById(R.id.discovery_address)).setText("黄浦区吴江路54号");
		((EditText) report.findViewById(R.id.discovery_phone)).setText("12345");
		click(report, R.id.discovery_button);
		// The error is put on the phone field itself.
		assertEquals("请输入正确的联系方式", ((EditText) report.findViewById(R.id.discovery_phone)).getError().toString());
		// The submit button is still clickable after the check fails.
		assertTrue(report.submitButton.isClickable());
	}

	@Test
	public void theFormsCityAndRegionComeFromThePickers() throws Exception {
		discoveryList(Robolectric.buildActivity(MainActivity.class).setup().get());
		// Kept as a controller so the form can be paused and resumed below.
		ActivityController<DiscoveryActivity> form = Robolectric.buildActivity(DiscoveryActivity.class).setup();
		click(form.get(), R.id.discovery_city);
		RegionLsitActivity regions = chooseCity(next(form.get(), CityListActivity.class), "北京");
		((ListView) regions.findViewById(R.id.region_listview)).performItemClick(null, 2, 2);
		assertTrue(regions.isFinishing());
		// Cycles the form through pause and resume, as a return from the pickers would, before its
		// rows are read.
		form.pause().resume();
		assertEquals("北京", ((TextView) form.get().findViewById(R.id.discovery_city)).getText().toString());
		assertEquals("朝阳区", ((TextView) form.get().findViewById(R.id.discovery_region)).getText().toString());
	}

	@Test
	public void theRegionRowAsksForACityFirstThenListsItsRegions() throws Exception {
		discoveryList(Robolectric.buildActivity(MainActivity.class).setup().get());
		DiscoveryActivity form = Robolectric.buildActivity(DiscoveryActivity.class).setup().get();
		// With no city chosen yet, the region row opens the city list first. Choosing a city there
		// leads on to its regions, and the back button closes them.
		click(form, R.id.discovery_region);
		click(chooseCity(next(form, CityListActivity.class), "北京"), R.id.region_back);
		click(form, R.id.discovery_region);
		ListView regions = (ListView) next(form, RegionLsitActivity.class).findViewById(R.id.region_listview);
		// Once a city is set, the region row opens its region list directly, here with 16 entries.
		assertEquals(16, regions.getCount());
		assertEquals("西城区", regions.getAdapter().getItem(1));
		assertEquals("延庆县", regions.getAdapter().getItem(15));
		click(form, R.id.discovery_city);
		click(chooseCity(next(form, CityListActivity.class), "嘉峪关"), R.id.region_back);
		click(form, R.id.discovery_region);
		regions = (ListView) next(form, RegionLsitActivity.class).findViewById(R.id.region_listview);
		// A city with one region lists a single entry.
		assertEquals(1, regions.getCount());
		assertEquals("城区", regions.getAdapter().getItem(0));
	}

	/** Taps the city in the city list once it shows; returns the region list it opens. */
	private static RegionLsitActivity chooseCity(CityListActivity cities, String city) throws Exception {
		final ListView list = (ListView) cities.findViewById(R.id.citylist);
		waitFor("the cities", new Callable<Boolean>() {
			public Boolean call() {
				// Waits until more than 300 entries have loaded, so the loop below doesn't search
				// a partial list.
				return list.getAdapter() != null && list.getAdapter().getCount() > 300;
			}
		});
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// The instanceof test skips entries that aren't cities, such as section rows. Every
			// entry whose name matches is clicked.
			if (item instanceof City.CityObj && ((City.CityObj) item).getName().equals(city)) {
				// The real row view is passed because the list's click handler may read it.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		return next(cities, RegionLsitActivity.class);
	}

	@Test
	public void theOutsideSearchMarksPlatformShopsAndOpensThemOrTheirMap() throws Exception {
		// The location and region both point to the same region, so the app has no other region to
		// offer.
		System.setProperty("shaomai.location", XUHUI);
		context().getSharedPreferences("initData", 0).edit().putString("region", "徐汇区").commit();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final GridView grid = (GridView) main.findViewById(R.id.cagategroy);
		waitFor("the categories", new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null && grid.getAdapter().getCount() == 5;
			}
		});
		// Category 1 has no shop in this region, so the discovery tab shows its empty view. That
		// view links to the outside search.
		grid.performItemClick(null, 1, 1);
		waitFor("no shop of the category", new Callable<Boolean>() {
			public Boolean call() {
				View empty = main.findViewById(R.id.ll_wait_discovery);
				return empty != null && empty.getVisibility() == View.VISIBLE;
			}
		});
		main.findViewById(R.id.ll_wait_discovery).performClick();
		SearchActivity search = next(main, SearchActivity.class);
		EditText keywords = (EditText) search.findViewById(R.id.search_keywords);
		keywords.setText("徐汇");
		keywords.requestFocus();
		// The search runs on the Enter key from the focused keywords field; there is no search
		// button press.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		final ListView results = (ListView) search.findViewById(R.id.search_list);
		waitFor("the businesses", new Callable<Boolean>() {
			public Boolean call() {
				return results.getAdapter() != null && results.getAdapter().getCount() == 2;
			}
		});
		View first = results.getAdapter().getView(0, null, results), second = results.getAdapter().getView(1, null, results);
		assertEquals("徐汇面馆", text(first, R.id.shop_info_first_textX));
		// The first result is a platform shop, so it carries a distance and one marker icon. The
		// second result gets a different icon.
		assertEquals("146m", text(first, R.id.shop_info_second_textX));
		assertEquals(R.drawable.big_list_abnormal, icon(first, R.id.shop_info_second_commonX));
		assertEquals("剪艺美发", text(second, R.id.shop_info_first_textX));
		assertEquals(R.drawable.big_list_data_abnormality, icon(second, R.id.shop_info_second_commonX));
		// A platform shop opens its detail screen, with city and region passed as extras.
		results.performItemClick(null, 0, 0);
		final ShopDetailActivity shop = next(search, ShopDetailActivity.class);
		assertEquals("徐汇面馆", text(shop, R.id.tv_shop_name));
		assertEquals("上海", shop.getIntent().getStringExtra("city"));
		assertEquals("徐汇区", shop.getIntent().getStringExtra("region"));
		assertEquals("021-64000005", text(shop, R.id.tv_shop_phone));
		waitFor("the shop's picture", new Callable<Boolean>() {
			public Boolean call() {
				SystemClock.sleep(200); // Picasso hands decoded pictures on in batches, 200 ms apart
				// Neither the placeholder nor the error picture: the one the server served.
				return icon(shop.getWindow().getDecorView(), R.id.im_shop_logo) == -1;
			}
		});
		// A business not on the platform opens the map screen with its name instead.
		results.performItemClick(null, 1, 1);
		Intent map = shadowOf(search).getNextStartedActivity();
		assertEquals(CommonMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("剪艺美发", map.getStringExtra("shopname"));
	}

	@Test
	public void anInvitedBusinessReachesTheServer() throws Exception {
		// The map screen is started directly with every extra a search result would pass it.
		Intent intent = new Intent(context(), CommonMapActivity.class).putExtra("latitude", 31.195).putExtra("longitude", 121.437)
				.putExtra("address", "徐汇区漕溪北路88号").putExtra("shopname", "剪艺美发").putExtra("phone", "021-64000004")
				.putExtra("photo", "http://images.example/shop-4").putExtra("region", "徐汇区").putExtra("city", "上海").putExtra("type", "f");
		CommonMapActivity map = Robolectric.buildActivity(CommonMapActivity.class, intent).setup().get();
		click(map, R.id.tv_invite);
		// The invite form starts with the shop name from the map screen's extras.
		InvatedActivity invite = next(map, InvatedActivity.class);
		assertEquals("剪艺美发", ((EditText) invite.findViewById(R.id.isv_shopname)).getText().toString());
		click(invite, R.id.isv_type);
		// Sheet button 2 again gives type "3" on the server.
		sheetButton(invite, 2);
		addPhoto(invite, (GridView) invite.findViewById(R.id.isv_photo_grid));
		click(invite, R.id.invated_submit_btn);
		String line = reported("剪艺美发");
		// The phone extra reaches the server as the "mobile" field.
		assertTrue(line, line.contains("\"type\":\"3\"") && line.contains("\"mobile\":\"021-64000004\"")
				&& line.matches(".*\"photos\":\"http://images.example/[0-9a-f]{40}\".*"));
	}
}
