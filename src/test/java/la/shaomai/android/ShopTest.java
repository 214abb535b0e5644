/*
 * Tests the shop page, its menu grid, product detail and photos, the cart file
 * "shaomaishopping.txt" and checkout against the local server's data. Shop 1 has three categories
 * and seven products with a 20-yuan minimum; shop 2's first category has 21 products, one more
 * than a page. Helpers build each screen from the intent its caller would send, then poll the main
 * looper until the server's data shows. Cart tests seed the file with twoShopsInTheCart. Placed
 * orders are read back from the server with the logged-in session through call.
 */
package la.shaomai.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fyales.tagcloud.library.TagCloudLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import la.shaomai.android.Utils.Utils;
import la.shaomai.android.activity.main.ShopDetailActivity;
import la.shaomai.android.activity.my.ShopingCartActivity;
import la.shaomai.android.activity.my.indent.MyOrderDetailActivity;
import la.shaomai.android.activity.my.myshop.My_Commodity_Activity;
import la.shaomai.android.activity.my.myshop.bean.Commodity;
import la.shaomai.android.activity.my.myshop.commodity.CommodityDetalsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** A shop's page, its menu, a product, its photos, the cart and checkout against the local server. */
public class ShopTest extends ServerTest {

	/** The shop page as the home page opens it. */
	private static ShopDetailActivity shopPage(int id, String name, int taId) throws Exception {
		// The extras the home page sends; the phone number is built from the id, so shop 1 shows
		// 021-63500001.
		Intent intent = new Intent(context(), ShopDetailActivity.class);
		intent.putExtra("businessId", -1).putExtra("id", id).putExtra("shopname", name).putExtra("shopphone", "021-6350000" + id)
				.putExtra("shopimage", "http://images.example/shop-" + id).putExtra("TAid", taId);
		// The categories come from the server after setup, so the page is returned only once the
		// list has rows.
		final ShopDetailActivity page = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
		waitFor("the shop's categories", new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) page.findViewById(R.id.lv_food)).getAdapter().getCount() > 0;
			}
		});
		return page;
	}

	private static GridView grid(My_Commodity_Activity menu) {
		// The grid inside the pull-to-refresh wrapper, which holds the product adapter.
		return ((PullToRefreshGridView) menu.findViewById(R.id.gridView)).getRefreshableView();
	}

	/** The menu opened from the shop page's "all" row, once its first page shows. */
	private static My_Commodity_Activity menu(ShopDetailActivity page) throws Exception {
		click(page, R.id.rl_detaillayout);
		// next fails unless the click started the menu.
		final My_Commodity_Activity menu = next(page, My_Commodity_Activity.class);
		waitFor("the products", new Callable<Boolean>() {
			public Boolean call() {
				return grid(menu).getAdapter().getCount() > 0;
			}
		});
		return menu;
	}

	/** A product's row of the menu, bound as the grid binds it. */
	private static View row(My_Commodity_Activity menu, String name) {
		return row(grid(menu), name);
	}

	/** A product's row of a list of products, the menu's grid or the cart popup's lines, bound as the list binds it. */
	private static View row(AbsListView list, String name) {
		// Products are matched by name and the first match wins; no match fails the test.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((Commodity) list.getAdapter().getItem(i)).getName().equals(name)) {
				// getView with no recycled view binds a fresh row to that item, so clicks on it
				// act on that product.
				return list.getAdapter().getView(i, null, list);
			}
		}
		throw new AssertionError(name + " not in the list");
	}

	private static void tap(View row, int id) {
		row.findViewById(id).performClick();
		// Idling lets posted updates land before the test reads totals.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static JSONObject order(long id) throws Exception {
		// The server's lines of the order; null if the answer is not JSON.
		return call("/app/order/getOrderPdInfo?orderid=" + id);
	}

	/** The order page's guide, which it shows a moment after it opens. */
	private static void guideShown() throws Exception {
		waitFor("the order page's guide", new Callable<Boolean>() {
			public Boolean call() {
				// The guide is told apart from other popups by its cancel button.
				PopupWindow popup = popup();
				return popup != null && popup.getContentView().findViewById(R.id.cancelButton) != null;
			}
		});
	}

	@Test
	public void shopPageShowsTheShopAndOpensItsMenu() throws Exception {
		// TAid 1 is passed on to the menu and the bill below.
		ShopDetailActivity page = shopPage(1, "老码头火锅", 1);
		assertEquals("老码头火锅", text(page, R.id.tv_shop_name));
		assertEquals("021-63500001", text(page, R.id.tv_shop_phone));
		ListView types = (ListView) page.findViewById(R.id.lv_food);
		assertEquals(3, types.getAdapter().getCount());
		assertEquals("锅底", ((TextView) types.getAdapter().getView(0, null, types).findViewById(R.id.item_sort_mode_type)).getText());
		// Row 1 is the second category, whose id is 2; the menu also gets all category names in
		// TypeJsonArr.
		types.performItemClick(null, 1, 1);
		Intent menu = shadowOf(page).getNextStartedActivity();
		assertEquals(My_Commodity_Activity.class.getName(), menu.getComponent().getClassName());
		assertEquals(2, menu.getIntExtra("id", 0));
		assertEquals(1, menu.getIntExtra("TAid", 0));
		assertTrue(menu.getStringExtra("TypeJsonArr").contains("涮菜"));
		// The pay-bill row opens the order page with shortcutpay 1.
		click(page, R.id.rl_maidan);
		Intent bill = shadowOf(page).getNextStartedActivity();
		assertEquals(MyOrderDetailActivity.class.getName(), bill.getComponent().getClassName());
		assertEquals(1, bill.getIntExtra("shortcutpay", 0));
		MyOrderDetailActivity payBill = Robolectric.buildActivity(MyOrderDetailActivity.class, bill).setup().get();
		assertEquals("老码头火锅", text(payBill, R.id.tv_shopname));
		// The order page shows its guide a moment after opening, hence the wait.
		guideShown();
	}

	@Test
	public void aShopOpenedByItsIdAloneIsFilledInFromTheServer() throws Exception {
		// With only an id and no name or phone, the page fetches both from the server.
		Intent intent = new Intent(context(), ShopDetailActivity.class).putExtra("businessId", -1).putExtra("id", 2);
		ShopDetailActivity page = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
		waitForText((TextView) page.findViewById(R.id.tv_shop_name), "阿婆小吃");
		assertEquals("021-63500002", text(page, R.id.tv_shop_phone));
	}

	@Test
	public void menuOrdersProductsWithTheirTagsAndOpensTheOrder() throws Exception {
		// Ordering needs a login, as orderingAsksForALoginFirst shows.
		login("13800000001", "123456");
		My_Commodity_Activity menu = menu(shopPage(1, "老码头火锅", 1));
		assertEquals(7, grid(menu).getAdapter().getCount());
		// With nothing in the cart, the pay button shows the minimum order.
		assertEquals("满20元起送", text(menu, R.id.tv_lijizhifu));
		// The tag button opens a popup of tag groups; the second tag of the first group is picked,
		// then one is added and confirmed.
		tap(row(menu, "麻辣锅底"), R.id.rl_commod_tag_name);
		View popup = popup().getContentView();
		ListView groups = (ListView) popup.findViewById(R.id.lv_order_local_good);
		TagCloudLayout spiciness = (TagCloudLayout) groups.getAdapter().getView(0, null, groups).findViewById(R.id.ll_order_local_good_tag);
		spiciness.getChildAt(1).performClick();
		popup.findViewById(R.id.iv_order_add).performClick();
		popup.findViewById(R.id.btn_order_confirm).performClick();
		// Idle once after the three clicks so the confirm's update reaches the menu.
		shadowOf(Looper.getMainLooper()).idle();
		tap(row(menu, "毛肚"), R.id.small_increment);
		tap(row(menu, "毛肚"), R.id.small_increment);
		// One tagged line plus two of the other product: three items, 110.00 in all.
		assertEquals("3", text(menu, R.id.tv_count));
		assertEquals("￥110.00", text(menu, R.id.tv_countmoney));
		// Past the minimum, the button places the order; the order page starts when the server
		// answers.
		click(menu, R.id.tv_lijizhifu);
		final Intent[] started = new Intent[1];
		final My_Commodity_Activity shown = menu;
		waitFor("the order page", new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(shown).getNextStartedActivity();
				return started[0] != null;
			}
		});
		assertEquals(MyOrderDetailActivity.class.getName(), started[0].getComponent().getClassName());
		// oldPrice is the menu total, TAstate comes from TAid 1, and no voucher (shaopiao) is
		// used.
		assertEquals(110.0, started[0].getDoubleExtra("oldPrice", 0), 0.001);
		assertEquals(1, started[0].getIntExtra("TAstate", 0));
		assertEquals(0.0, started[0].getDoubleExtra("shaopiao", -1), 0.001);
		JSONArray lines = order(started[0].getLongExtra("orderid", 0)).getJSONArray("list");
		assertEquals(2, lines.size());
		// The first line keeps the picked tag and the second its count of 2.
		assertEquals("中辣", lines.getJSONObject(0).getJSONArray("pdTags").getJSONObject(0).getString("tagName"));
		assertEquals(2, lines.getJSONObject(1).getIntValue("count"));
		// After ordering, the menu's count goes back to 0.
		assertEquals("0", text(menu, R.id.tv_count));
	}

	@Test
	public void productDetailShowsItsPicturesAndHandsTheCountBack() throws Exception {
		My_Commodity_Activity menu = menu(shopPage(1, "老码头火锅", 1));
		// Grid row 1 is the second product.
		grid(menu).performItemClick(null, 1, 1);
		CommodityDetalsActivity detail = next(menu, CommodityDetalsActivity.class);
		waitForText((TextView) detail.findViewById(R.id.tv_pd_name), "清汤锅底");
		assertEquals("菌菇熬制的清汤", text(detail, R.id.tv_pddetails));
		assertEquals("￥28.00", text(detail, R.id.tv_pd_money));
		// The pager counts two pictures.
		assertEquals("1/2", text(detail, R.id.tv_pagecount));
		click(detail, R.id.im_countjia);
		click(detail, R.id.im_countjia);
		assertEquals("2", text(detail, R.id.tv_commoidty_count));
		// Back sets the detail's result; the test delivers it to the menu, as separately built
		// activities do not pass results.
		detail.onBackPressed();
		shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivityForResult().intent, shadowOf(detail).getResultCode(),
				shadowOf(detail).getResultIntent());
		assertEquals("2", text(menu, R.id.tv_count));
		// Two at 28.00 each: 56.00.
		assertEquals("￥56.00", text(menu, R.id.tv_countmoney));
	}

	@Test
	public void aSignatureDishShowsItsPhotos() throws Exception {
		ShopDetailActivity page = shopPage(1, "老码头火锅", 1);
		// The signature dishes list, separate from the categories.
		ListView dishes = (ListView) page.findViewById(R.id.lv_sp);
		assertEquals(2, dishes.getAdapter().getCount());
		dishes.performItemClick(null, 0, 0);
		// The first dish's name and description come in the intent; its photos load afterwards.
		final FoodDetailActivity photos = next(page, FoodDetailActivity.class);
		assertEquals("麻辣锅底", text(photos, R.id.food_detail_name));
		assertEquals("牛油熬制，麻辣鲜香", text(photos, R.id.food_detail_desc));
		waitFor("the photos", new Callable<Boolean>() {
			public Boolean call() {
				return ((GridView) photos.findViewById(R.id.food_detail_photo_gv)).getAdapter().getCount() == 2;
			}
		});
	}

	/** The grid pulled up from its end, as the user's release does: refreshing, then the menu's listener. */
	@SuppressWarnings("unchecked")
	private static void pullUp(final PullToRefreshGridView pull) throws Exception {
		// The listener field is private, so it is read by reflection.
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		listener.setAccessible(true);
		// Puts the view in its refreshing state without the scroll; the wait below ends when the
		// refresh is completed.
		pull.setRefreshing(false);
		((PullToRefreshBase.OnRefreshListener2<GridView>) listener.get(pull)).onPullUpToRefresh(pull);
		waitFor("the next page", new Callable<Boolean>() {
			public Boolean call() {
				return !pull.isRefreshing();
			}
		});
	}

	@Test
	public void aCategoryLoadsItsNextPageOnPullUpAndNoMore() throws Exception {
		// Shop 2 with TAid 0; its first category is opened straight from the page.
		ShopDetailActivity page = shopPage(2, "阿婆小吃", 0);
		((ListView) page.findViewById(R.id.lv_food)).performItemClick(null, 0, 0);
		final My_Commodity_Activity menu = next(page, My_Commodity_Activity.class);
		waitFor("the first page", new Callable<Boolean>() {
			public Boolean call() {
				return grid(menu).getAdapter().getCount() > 0;
			}
		});
		// The first page holds 20 products.
		assertEquals(20, grid(menu).getAdapter().getCount());
		PullToRefreshGridView pull = (PullToRefreshGridView) menu.findViewById(R.id.gridView);
		pullUp(pull);
		// The pull loads the 21st.
		assertEquals(21, grid(menu).getAdapter().getCount());
		pullUp(pull);
		// A second pull adds nothing: there is no further page.
		assertEquals(21, grid(menu).getAdapter().getCount());
		assertEquals("双酿团", ((Commodity) grid(menu).getAdapter().getItem(20)).getName());
	}

	@Test
	public void theUncategorisedRowListsTheProductsOfNoCategory() throws Exception {
		final My_Commodity_Activity menu = menu(shopPage(1, "老码头火锅", 1));
		((ListView) menu.findViewById(R.id.mCategories)).performItemClick(null, 1, 1);
		waitFor("the uncategorised products", new Callable<Boolean>() {
			public Boolean call() {
				return grid(menu).getAdapter().getCount() == 1;
			}
		});
		assertEquals("米饭", ((Commodity) grid(menu).getAdapter().getItem(0)).getName());
		// Destroys the menu and checks no registered receiver still refers to it.
		assertReleasesItsReceivers(menu);
	}

	@Test
	public void aCategoryTappedBeforeTheLastOnesProductsCameShowsOnlyItsOwn() throws Exception {
		final My_Commodity_Activity menu = menu(shopPage(1, "老码头火锅", 1));
		ListView categories = (ListView) menu.findViewById(R.id.mCategories);
		// Two taps in a row, before the first category's reply comes.
		categories.performItemClick(null, 1, 1);
		categories.performItemClick(null, 2, 2);
		waitFor("the second category's products", new Callable<Boolean>() {
			public Boolean call() {
				return grid(menu).getAdapter().getCount() >= 2;
			}
		});
		SystemClock.sleep(500); // time for the first category's reply too
		shadowOf(Looper.getMainLooper()).idle();
		// Two products, both of the second category: the late reply for the first tap neither adds
		// to nor replaces them.
		assertEquals(2, grid(menu).getAdapter().getCount());
		assertEquals("麻辣锅底", ((Commodity) grid(menu).getAdapter().getItem(0)).getName());
	}

	@Test
	public void aMenuRestoredFromSavedStateKeepsItsCategoryAndMinimum() throws Exception {
		final My_Commodity_Activity menu = menu(shopPage(1, "老码头火锅", 1));
		((ListView) menu.findViewById(R.id.mCategories)).performItemClick(null, 2, 2);
		waitFor("the category's products", new Callable<Boolean>() {
			public Boolean call() {
				return grid(menu).getAdapter().getCount() == 2;
			}
		});
		Bundle state = new Bundle();
		ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(menu, state);
		// Built from the same intent, with the saved state given to setup.
		final My_Commodity_Activity restored = Robolectric.buildActivity(My_Commodity_Activity.class, menu.getIntent()).setup(state).get();
		waitFor("the restored menu's products", new Callable<Boolean>() {
			public Boolean call() {
				return grid(restored).getAdapter().getCount() > 0;
			}
		});
		// The restored menu loads the same category, not the whole menu.
		assertEquals(2, grid(restored).getAdapter().getCount());
		assertEquals("满20元起送", text(restored, R.id.tv_lijizhifu));
	}

	@Test
	public void emptyingALineInTheCartPopupChecksTheMinimumOrderAgain() throws Exception {
		My_Commodity_Activity menu = menu(shopPage(1, "老码头火锅", 1));
		tap(row(menu, "毛肚"), R.id.small_increment);
		tap(row(menu, "嫩豆腐"), R.id.small_increment);
		// One each of these two products passes the minimum, so the button reads as pay.
		assertEquals("立即支付", text(menu, R.id.tv_lijizhifu));
		click(menu, R.id.gouwuche);
		// The popup's line for this product is decreased from 1 to 0.
		tap(row((ListView) popup().getContentView().findViewById(R.id.addcleanshopcar_listview), "毛肚"), R.id.small_decrease);
		// Only the 8.00 line is left, under the 20.00 minimum.
		assertEquals("￥8.00", text(menu, R.id.tv_countmoney));
		assertEquals("满20元起送", text(menu, R.id.tv_lijizhifu));
		// Below the minimum the button also stops taking clicks.
		assertFalse(menu.findViewById(R.id.tv_lijizhifu).isClickable());
	}

	@Test
	public void theCartButtonAddsToTheShopsLinesInTheCartFile() throws Exception {
		My_Commodity_Activity menu = menu(shopPage(2, "阿婆小吃", 0));
		tap(row(menu, "生煎包"), R.id.small_increment);
		tap(row(menu, "生煎包"), R.id.small_increment);
		// The cart button writes the shop's lines to the file and opens the cart.
		click(menu, R.id.rl_gouwuche);
		next(menu, ShopingCartActivity.class);
		// Back on the menu, one more of the same product and one of a new one.
		tap(row(menu, "生煎包"), R.id.small_increment);
		tap(row(menu, "小笼包"), R.id.small_increment);
		click(menu, R.id.rl_gouwuche);
		JSONArray cart = JSON.parseArray(Utils.readFile("shaomaishopping.txt", context()));
		// Still one group for shop 2 in the file.
		assertEquals(1, cart.size());
		JSONArray lines = cart.getJSONObject(0).getJSONArray("pdlist");
		// The first line's count is 3 and the new product follows as the second line.
		assertEquals(3, lines.getJSONObject(0).getIntValue("count"));
		assertEquals("小笼包", lines.getJSONObject(1).getString("spname"));
		ShopingCartActivity shown = next(menu, ShopingCartActivity.class);
		// One shop header and two lines: three rows.
		assertEquals(3, ((ListView) shown.findViewById(R.id.shoping_cart_list)).getAdapter().getCount());
		// 3 × 5.00 + 1 × 6.00 = 21.00, four items.
		assertEquals("￥21.00", text(shown, R.id.shoping_cart_buy_price));
		assertEquals("共4件", text(shown, R.id.shoping_cart_buy_count));
	}

	/** Two shops' lines as the menu's cart button writes them. */
	private static void twoShopsInTheCart() {
		// Shop 2 has two lines (2 × 5 + 1 × 6 = 16) and shop 1 one tagged line at 38; the cart
		// lists them as header, two lines, header, line: five rows.
		Utils.writeFile("shaomaishopping.txt", "[{\"shopid\":2,\"shopname\":\"阿婆小吃\",\"shopPhone\":\"021-63500002\",\"pdlist\":["
				+ "{\"spid\":8,\"count\":2,\"spname\":\"生煎包\",\"imageurl\":\"http://images.example/pd-8\",\"price\":5,\"shopid\":2,\"isDrinks\":0,\"pdTag\":[]},"
				+ "{\"spid\":9,\"count\":1,\"spname\":\"小笼包\",\"imageurl\":\"http://images.example/pd-9\",\"price\":6,\"shopid\":2,\"isDrinks\":0,\"pdTag\":[]}]},"
				+ "{\"shopid\":1,\"shopname\":\"老码头火锅\",\"shopPhone\":\"021-63500001\",\"pdlist\":["
				+ "{\"spid\":1,\"count\":1,\"spname\":\"麻辣锅底\",\"imageurl\":\"http://images.example/pd-1\",\"price\":38,\"shopid\":1,\"isDrinks\":0,"
				+ "\"pdTag\":[{\"tagname\":\"特辣\",\"tagid\":4}]}]}]", context());
	}

	private static View cartRow(ShopingCartActivity cart, int position) {
		ListView list = (ListView) cart.findViewById(R.id.shoping_cart_list);
		// Positions count shop headers too: row 3 is shop 1's header and row 4 its line.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void cartFromTheMeTabChecksOneShopChangesCountsAndDeletes() throws Exception {
		twoShopsInTheCart();
		login("13800000001", "123456");
		MainActivity main = meTab();
		click(main, R.id.rl_My_shopping_cart);
		ShopingCartActivity cart = next(main, ShopingCartActivity.class);
		assertEquals(5, ((ListView) cart.findViewById(R.id.shoping_cart_list)).getAdapter().getCount());
		// Only the first shop is checked at first: 16.00.
		assertEquals("￥16.00", text(cart, R.id.shoping_cart_buy_price));
		tap(cartRow(cart, 3), R.id.chb_shopcart_shop);
		// Checking shop 1 unchecks shop 2, so only 38.00 counts.
		assertEquals("￥38.00", text(cart, R.id.shoping_cart_buy_price));
		// The tag text ends with an ideographic space.
		assertEquals("特辣　", ((TextView) cartRow(cart, 4).findViewById(R.id.tv_shopcart_style)).getText().toString());
		tap(cartRow(cart, 4), R.id.tv_shopcart_jia);
		assertEquals("共2件", text(cart, R.id.shoping_cart_buy_count));
		// Two of the 38.00 line: 76.00.
		assertEquals("￥76.00", text(cart, R.id.shoping_cart_buy_price));
		// The top-right button switches to edit mode, which shows the delete buttons.
		click(cart, R.id.tv_publictop_right);
		// Row 2 is shop 2's second line; the delete waits for the popup's confirm.
		tap(cartRow(cart, 2), R.id.iv_delete);
		confirmPopup();
		assertEquals(4, ((ListView) cart.findViewById(R.id.shoping_cart_list)).getAdapter().getCount());
		JSONArray file = JSON.parseArray(Utils.readFile("shaomaishopping.txt", context()));
		// The file keeps shop 2's group with one line.
		assertEquals(1, file.getJSONObject(0).getJSONArray("pdlist").size());
	}

	@Test
	public void deletingAShopsLastLineOrTheShopDropsItsGroup() throws Exception {
		twoShopsInTheCart();
		ShopingCartActivity cart = Robolectric.buildActivity(ShopingCartActivity.class).setup().get();
		click(cart, R.id.tv_publictop_right);
		// Row 4 is shop 1's only line; deleting it drops the header too, leaving three rows.
		tap(cartRow(cart, 4), R.id.iv_delete);
		confirmPopup();
		assertEquals(3, ((ListView) cart.findViewById(R.id.shoping_cart_list)).getAdapter().getCount());
		// Row 0's button deletes all of shop 2.
		tap(cartRow(cart, 0), R.id.ib_distribue_del);
		confirmPopup();
		assertEquals(0, ((ListView) cart.findViewById(R.id.shoping_cart_list)).getAdapter().getCount());
		// The file is rewritten as an empty array and the empty-cart view shows.
		assertEquals("[]", Utils.readFile("shaomaishopping.txt", context()));
		assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_noResult).getVisibility());
	}

	@Test
	public void checkoutOrdersTheCheckedShopTrimsTheCartAndOpensThePayment() throws Exception {
		twoShopsInTheCart();
		login("13800000001", "123456");
		final ShopingCartActivity cart = Robolectric.buildActivity(ShopingCartActivity.class).setup().get();
		// Checkout orders only the checked shop, shop 2 by default.
		click(cart, R.id.shoping_cart_checkout_text);
		final Intent[] started = new Intent[1];
		waitFor("the order page", new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(cart).getNextStartedActivity();
				return started[0] != null;
			}
		});
		// The order totals shop 2's 16.00 with no voucher.
		assertEquals(16.0, started[0].getDoubleExtra("oldPrice", 0), 0.001);
		assertEquals(0.0, started[0].getDoubleExtra("shaopiao", -1), 0.001);
		JSONArray lines = order(started[0].getLongExtra("orderid", 0)).getJSONArray("list");
		assertEquals(2, lines.size());
		// The first line keeps the cart's price of 5.
		assertEquals(5.0, lines.getJSONObject(0).getDoubleValue("price"), 0.001);
		JSONArray file = JSON.parseArray(Utils.readFile("shaomaishopping.txt", context()));
		// The ordered shop is removed from the file, leaving shop 1.
		assertEquals(1, file.size());
		assertEquals(1, file.getJSONObject(0).getIntValue("shopid"));
		// The list keeps shop 1's header and line.
		assertEquals(2, ((ListView) cart.findViewById(R.id.shoping_cart_list)).getAdapter().getCount());
		final MyOrderDetailActivity payment = Robolectric.buildActivity(MyOrderDetailActivity.class, started[0]).setup().get();
		waitFor("the order's goods", new Callable<Boolean>() {
			public Boolean call() {
				// The payment screen fetches the order's two goods from the server.
				return ((ListView) payment.findViewById(R.id.id_listview_order)).getAdapter().getCount() == 2;
			}
		});
		guideShown();
	}

	@Test
	public void orderingAsksForALoginFirst() throws Exception {
		twoShopsInTheCart();
		ShopingCartActivity cart = Robolectric.buildActivity(ShopingCartActivity.class).setup().get();
		click(cart, R.id.shoping_cart_checkout_text);
		// Without a login the checkout shows a dialog and starts nothing.
		assertEquals("请先登陆", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(cart).getNextStartedActivity());
		My_Commodity_Activity menu = menu(shopPage(1, "老码头火锅", 1));
		tap(row(menu, "毛肚"), R.id.small_increment);
		// Reset, so the dialog read next is the menu's and not the cart's.
		ShadowAlertDialog.reset();
		// The menu's pay button, past the minimum, asks for the login too.
		click(menu, R.id.tv_lijizhifu);
		assertEquals("请先登陆", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
