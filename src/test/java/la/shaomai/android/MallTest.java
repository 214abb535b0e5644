/*
 * Robolectric tests that walk the mall screens end to end. The private helpers chain openMalls,
 * openMall, swipeUp and openFloor; each one taps the previous screen and waits for its list to
 * fill, so a test can start at whichever screen it needs. Assertions check either the views of the
 * screen reached or the intent a tap recorded through the shadow's next started activity. Waits
 * poll Callables because the lists fill only after the data arrives. Positions passed to
 * performItemClick are offset by the positions above the data rows.
 */
package la.shaomai.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import la.shaomai.android.activity.main.CommonMapActivity;
import la.shaomai.android.activity.main.ShopDetailActivity;
import la.shaomai.android.activity.my.mall.MallShopListActivity;
import la.shaomai.android.activity.my.mall.ParkingLotListActivity;
import la.shaomai.android.activity.my.shoppingmall.MallPlanActivity;
import la.shaomai.android.activity.my.shoppingmall.ShopMallDetailsActivity;
import la.shaomai.android.activity.my.shoppingmall.ShoppingMallListActivity;

import com.baidu.mapapi.map.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The malls list, a mall's floors and menu, a floor's shops, the floor plan and the parking entry. */
public class MallTest extends ServerTest {

	/**
	 * Starts the main activity, taps its entrance and takes the malls list it launched. The list
	 * returns once at least two malls show (ServerTest's waitForRows: at least), which the tests
	 * that open row 1 rely on.
	 */
	private ShoppingMallListActivity openMalls() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.im_entrance);
		ShoppingMallListActivity malls = next(main, ShoppingMallListActivity.class);
		waitForRows(list(malls, R.id.listview), 2);
		return malls;
	}

	/**
	 * The first mall of the list, whose four floor rows run from B1 to 3F, as the floor test
	 * asserts.
	 */
	private ShopMallDetailsActivity openMall() throws Exception {
		return openMall(0, 4);
	}

	/** The mall of that row of the malls list, once its floors show. */
	private ShopMallDetailsActivity openMall(int row, int floors) throws Exception {
		ShoppingMallListActivity malls = openMalls();
		// The data rows of this pull-to-refresh list start one position down, so row 0 is clicked
		// as position 1 and row 1 as position 2.
		list(malls, R.id.listview).performItemClick(null, row + 1, row + 1);
		ShopMallDetailsActivity mall = next(malls, ShopMallDetailsActivity.class);
		// floors is the row count to wait for: 4 for the first mall and 2 for the second.
		waitForRows(list(mall, R.id.lv_mall_details_list), floors);
		return mall;
	}

	/** Swipes the mall's details up, which uncovers its floors. */
	private static void swipeUp(ShopMallDetailsActivity mall) {
		// A 300-pixel upward drag, from y 400 to y 100, sent as a bare down and up with one
		// timestamp. Until it is sent, the floor list stays GONE.
		long time = SystemClock.uptimeMillis();
		mall.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 400, 0));
		mall.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	private MallShopListActivity openFloor(int floor) throws Exception {
		return openFloor(openMall(), floor);
	}

	private MallShopListActivity openFloor(ShopMallDetailsActivity mall, int floor) throws Exception {
		// The swipe must come first, because the floor list is hidden until the details are swiped
		// up and its rows could not be clicked.
		swipeUp(mall);
		// Floor rows sit two positions down, so row 0 (B1) is position 2. The floorNum in the
		// started intent equals the row: position 3 gives floorNum 1.
		list(mall, R.id.lv_mall_details_list).performItemClick(null, floor + 2, floor + 2);
		MallShopListActivity shops = next(mall, MallShopListActivity.class);
		waitForRows(list(shops, R.id.listView), 1);
		return shops;
	}

	/**
	 * Opens the title bar's right-hand menu and picks an entry from its popup list. As the tests
	 * use it, 0 is the floor plan, 1 the map, 2 the phone and 3 parking.
	 */
	private static void menu(ShopMallDetailsActivity mall, int item) {
		click(mall, R.id.rl_publictop_right);
		pick(R.id.listView, item);
	}

	@Test
	public void mallsOfTheCityAreListedAndSearched() throws Exception {
		ShoppingMallListActivity malls = openMalls();
		ListView list = list(malls, R.id.listview);
		assertEquals("黄浦中心商城", rowText(list, 0, R.id.name_tv));
		// On this screen the right title-bar button reveals the search bar rather than starting an
		// activity.
		click(malls, R.id.rl_publictop_right);
		assertEquals(View.VISIBLE, malls.findViewById(R.id.layout_search).getVisibility());
		((EditText) malls.findViewById(R.id.et_query)).setText("天汇");
		click(malls, R.id.tv_search);
		// A final copy of list, because the anonymous Callables below may only capture final
		// locals. Both waits poll the same ListView, which each search refills in place.
		final ListView shown = list;
		waitFor("the found mall", new Callable<Boolean>() {
			public Boolean call() {
				return rowCount(shown) == 1;
			}
		});
		assertEquals("徐汇天汇广场", rowText(list, 0, R.id.name_tv));
		assertEquals("徐汇区虹桥路8号", rowText(list, 0, R.id.address_tv));
		((EditText) malls.findViewById(R.id.et_query)).setText("万达");
		click(malls, R.id.tv_search);
		// A query that matches no mall empties the list and shows the footer instead.
		waitFor("no mall", new Callable<Boolean>() {
			public Boolean call() {
				return rowCount(shown) == 0;
			}
		});
		assertEquals(View.VISIBLE, malls.findViewById(R.id.ll_footer).getVisibility());
	}

	@Test
	public void aFloorOfAMallOutsideTheBrowsedRegionListsItsShops() throws Exception {
		// The second mall (row 1) has only two floor rows, and its floor 0 lists two shops.
		MallShopListActivity shops = openFloor(openMall(1, 2), 0);
		assertEquals(2, rowCount(list(shops, R.id.listView)));
		assertEquals("剪艺美发", rowText(list(shops, R.id.listView), 0, R.id.shop_list3_item_shop_nameX));
		assertReleasesItsReceivers(shops);
	}

	@Test
	public void pullingUpPastTheLastMallSaysNoNewData() throws Exception {
		ShoppingMallListActivity malls = openMalls();
		// The list already holds every mall, so pulling up loads nothing and the count stays at
		// two.
		pullUp((PullToRefreshListView) malls.findViewById(R.id.listview));
		waitForToast("没有新的数据");
		assertEquals(2, rowCount(list(malls, R.id.listview)));
	}

	@Test
	public void mallShowsItsFloorsAndOpensAFloorsShops() throws Exception {
		ShopMallDetailsActivity mall = openMall();
		assertEquals("黄浦中心商城", ((TextView) mall.findViewById(R.id.et_mall_detail_store_name)).getText().toString());
		assertEquals("停车信息:　地下B2停车场，每小时10元", ((TextView) mall.findViewById(R.id.et_mall_detail_park_info)).getText().toString());
		View floorList = mall.findViewById(R.id.lv_mall_details_list);
		// Before the swipe the floor list is hidden and the mall's top layout shows; the swipe
		// swaps the two.
		assertEquals(View.GONE, floorList.getVisibility());
		swipeUp(mall);
		assertEquals(View.VISIBLE, floorList.getVisibility());
		assertEquals(View.GONE, mall.findViewById(R.id.rv_mall_details_top_layout).getVisibility());
		ListView floors = list(mall, R.id.lv_mall_details_list);
		assertEquals("B1", rowText(floors, 0, R.id.tv));
		assertEquals("阿婆小吃,麦田面包房,鲜果时间", rowText(floors, 0, R.id.shopname));
		assertEquals("3F", rowText(floors, 3, R.id.tv));
		// Position 3 is floor row 1, whose intent carries storeFloorId 2 and floorNum 1. Only the
		// intent is checked; the next screen is not built.
		floors.performItemClick(null, 3, 3);
		Intent floor = shadowOf(mall).getNextStartedActivity();
		assertEquals(MallShopListActivity.class.getName(), floor.getComponent().getClassName());
		assertEquals(2, floor.getIntExtra("storeFloorId", -1));
		assertEquals(1, floor.getIntExtra("floorNum", -1));
	}

	@Test
	public void mallMenuOpensPlanMapPhoneAndParking() throws Exception {
		ShopMallDetailsActivity mall = openMall();
		menu(mall, 0);
		Intent plan = shadowOf(mall).getNextStartedActivity();
		assertEquals(MallPlanActivity.class.getName(), plan.getComponent().getClassName());
		assertEquals(1, plan.getIntExtra("storeid", -1));
		menu(mall, 1);
		// The map screen is built, not just its intent, so that its title and its map centre can
		// be read. The latitude is compared within 1e-4 degrees.
		CommonMapActivity map = next(mall, CommonMapActivity.class);
		assertEquals("商城", ((TextView) map.findViewById(R.id.tv_publictop_center)).getText().toString());
		assertEquals(31.2335, ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target.latitude, 1e-4);
		menu(mall, 2);
		Intent dial = shadowOf(mall).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:021-63600001", dial.getData().toString());
		menu(mall, 3);
		assertEquals(ParkingLotListActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void floorShopsAreSearchedAndOpenTheShopOrItsMap() throws Exception {
		MallShopListActivity shops = openFloor(0);
		final ListView list = list(shops, R.id.listView);
		// Floor B1 of the first mall has three shops, and clicking position 2 opens the shop with
		// id 2.
		assertEquals(3, rowCount(list));
		assertEquals("B1", ((TextView) shops.findViewById(R.id.floorName)).getText().toString());
		assertEquals("阿婆小吃", rowText(list, 0, R.id.shop_list3_item_shop_nameX));
		list.performItemClick(null, 2, 2);
		Intent shop = shadowOf(shops).getNextStartedActivity();
		assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(2, shop.getIntExtra("id", -1));
		// The action-bar search button reveals the input, and the query narrows the same list to
		// one row.
		click(shops, R.id.aB_search_btn);
		((EditText) shops.findViewById(R.id.listview_search_input)).setText("面包");
		click(shops, R.id.listview_search_btn);
		waitFor("the found shop", new Callable<Boolean>() {
			public Boolean call() {
				return rowCount(list) == 1;
			}
		});
		assertEquals("麦田面包房", rowText(list, 0, R.id.shop_list3_item_shop_nameX));
		// With the search result showing, the same position 2 opens the map screen instead. That
		// screen shows the shop's address followed by its floor.
		list.performItemClick(null, 2, 2);
		CommonMapActivity map = next(shops, CommonMapActivity.class);
		assertEquals("地址： 黄浦区西藏中路268号 B1", ((TextView) map.findViewById(R.id.tv_libraryhall_phone)).getText().toString());
	}

	/**
	 * Waits for a row count and a first shop name together. A sort keeps three rows, so the count
	 * alone would already hold before the new order arrives.
	 */
	private static void waitForFirst(final ListView list, final int rows, final String first) throws Exception {
		waitFor(first + " first of " + rows, new Callable<Boolean>() {
			public Boolean call() {
				return rowCount(list) == rows && rowText(list, 0, R.id.shop_list3_item_shop_nameX).equals(first);
			}
		});
	}

	@Test
	public void floorShopsAreFilteredByFloorAndCategoryAndSortedByRating() throws Exception {
		MallShopListActivity shops = openFloor(0);
		ListView list = list(shops, R.id.listView);
		// Sort choice 2 reorders the same three shops, so both the first and the last rows are
		// checked.
		click(shops, R.id.sortLayout);
		pick(R.id.popupList, 2);
		waitForFirst(list, 3, "麦田面包房");
		assertEquals("鲜果时间", rowText(list, 2, R.id.shop_list3_item_shop_nameX));
		// Floor choice 2 switches the list to 2F, whose shops replace those of B1.
		click(shops, R.id.floorLayout);
		pick(R.id.popupList, 2);
		waitForFirst(list, 3, "老码头火锅");
		assertEquals("2F", ((TextView) shops.findViewById(R.id.floorName)).getText().toString());
		assertEquals("茶语时光", rowText(list, 1, R.id.shop_list3_item_shop_nameX));
		// Category is a two-level pick, the office list and then the sub list. Entry 1 of each
		// narrows 2F to one shop, and office entry 0 alone brings all three back.
		click(shops, R.id.categoryLayout);
		pick(R.id.officeList, 1);
		pick(R.id.subOfficeList, 1);
		waitForFirst(list, 1, "老码头火锅");
		assertEquals("火锅", ((TextView) shops.findViewById(R.id.categoryName)).getText().toString());
		click(shops, R.id.categoryLayout);
		pick(R.id.officeList, 0);
		waitForFirst(list, 3, "老码头火锅");
	}

	@Test
	public void floorWithoutMatchingShopsShowsTheNote() throws Exception {
		MallShopListActivity shops = openFloor(0);
		click(shops, R.id.aB_search_btn);
		((EditText) shops.findViewById(R.id.listview_search_input)).setText("火锅");
		click(shops, R.id.listview_search_btn);
		// A search with no match on B1 shows the note and hides the list, rather than showing an
		// empty list.
		final View note = shops.findViewById(R.id.warmText);
		waitFor("the note", new Callable<Boolean>() {
			public Boolean call() {
				return note.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, shops.findViewById(R.id.listView).getVisibility());
	}

	@Test
	public void floorPlanShowsTheChosenFloorAndItsShops() throws Exception {
		ShopMallDetailsActivity mall = openMall();
		menu(mall, 0);
		MallPlanActivity plan = next(mall, MallPlanActivity.class);
		final ListView floors = (ListView) plan.findViewById(R.id.floorList);
		waitForRows(floors, 4);
		// The floor adapter's rows are plain TextViews, so getView with no convertView is cast
		// directly. This list has no offset, and B1 is index 0.
		assertEquals("B1", ((TextView) floors.getAdapter().getView(0, null, floors)).getText().toString());
		// Position 2 is the third floor (storeFloorId 3, floorNum 2), and the full-screen button
		// then opens that floor's shops.
		floors.performItemClick(null, 2, 2);
		click(plan, R.id.fullScreenButton);
		Intent shops = shadowOf(plan).getNextStartedActivity();
		assertEquals(MallShopListActivity.class.getName(), shops.getComponent().getClassName());
		assertEquals(3, shops.getIntExtra("storeFloorId", -1));
		assertEquals(2, shops.getIntExtra("floorNum", -1));
	}

	@Test
	public void parkingShowsTheListAsWritten() throws Exception {
		ShopMallDetailsActivity mall = openMall();
		menu(mall, 3);
		ParkingLotListActivity parking = next(mall, ParkingLotListActivity.class);
		assertEquals("附近停车场", ((TextView) parking.findViewById(R.id.tv_publictop_title)).getText().toString());
		ListView list = list(parking, R.id.shaopiaolist);
		// The parking screen lists six entries, numbered within their own text from 1.
		assertEquals(6, rowCount(list));
		assertEquals("1.K11购物艺术中心停车库", rowText(list, 0, R.id.friend_nickname));
	}
}
