/*
 * Robolectric tests of the merchant and deliverer screens. Each test checks both what the screens
 * show and what the server's database holds afterwards through server.db. Most tests log in and
 * reach a screen through the Me tab and the shop dashboard; the helpers at the bottom instead
 * build a screen straight from an intent when a test needs a given order, shop or entry point. The
 * tests read back how an order's state changes: accepting moves 9 to 10, handing over then sets
 * deliveryState 1, a deliverer taking it moves 10 to 11, and shipping with the right code moves 1
 * to 7. Each action that changes data is followed by a wait for its toast or for the screen to
 * finish, since requests return asynchronously.
 */
package la.shaomai.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import la.shaomai.android.activity.main.CommonMapActivity;
import la.shaomai.android.activity.my.MyShopWallerActivity;
import la.shaomai.android.activity.my.My_ShopListActivity;
import la.shaomai.android.activity.my.deliverorder.MyDeliverOrderActivity;
import la.shaomai.android.activity.my.deliverorder.My_deliver_order_details_Activity_New;
import la.shaomai.android.activity.my.indent.MyOrderDetailActivityPaid;
import la.shaomai.android.activity.my.myshop.MyShopActivity;
import la.shaomai.android.activity.my.myshop.assistant.AssistantAddActivity;
import la.shaomai.android.activity.my.myshop.assistant.AssistantAdminActivity;
import la.shaomai.android.activity.my.myshop.bindalipay.My_BindingShopalipayActivity;
import la.shaomai.android.activity.my.myshop.deliver.DeliverAdminActivity;
import la.shaomai.android.activity.my.myshop.indent.MyShopIndentActivity;
import la.shaomai.android.activity.my.myshop.indent.My_ShipmentsActivity;
import la.shaomai.android.activity.my.myshop.indent.My_Shop_Indent_details_Activity_New;
import la.shaomai.android.activity.my.shopwaller.MyShopWallerDetailsActivity;
import la.shaomai.server.LocalServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * A merchant's orders, staff, delivery settings, shop wallet and Alipay; a deliverer's
 * orders. 徐汇面馆 (shop 5) belongs to 小麦, 小美 assists and delivers there, 阿强 orders from it.
 */
public class MerchantOrderTest extends ServerTest {

	@Test
	public void theShopsOrdersListThePaidOnesNotShippedAndShipped() throws Exception {
		// dashboard logs the owner in; the not-shipped tab holds three orders and the shipped tab
		// two.
		MyShopIndentActivity orders = open(dashboard("13800000001"), R.id.rl_shop_ident, MyShopIndentActivity.class);
		PullToRefreshListView notShipped = (PullToRefreshListView) orders.findViewById(R.id.shop_indent_dispatch);
		PullToRefreshListView shipped = (PullToRefreshListView) orders.findViewById(R.id.lv_shop_indent);
		waitForRows(notShipped, 3);
		waitForRows(shipped, 2);
		View first = row(notShipped, 0);
		assertEquals("阿强", text(first, R.id.indent_name));
		assertEquals("30.00", text(first, R.id.indent_cost));
		// The first row's order carries a discount, so its icon shows.
		assertEquals(View.VISIBLE, first.findViewById(R.id.shop_indent_listview_item_discount_icon).getVisibility());
		assertEquals("37.00", text(row(notShipped, 1), R.id.indent_cost));
		// Position 1 is row 0 of the not-shipped list, which is order 102 in state 9. Its intent
		// also carries the shop id and the owner's 19 permission names.
		notShipped.getRefreshableView().performItemClick(null, 1, 1);
		Intent detail = shadowOf(orders).getNextStartedActivity();
		assertEquals(102, detail.getLongExtra("orderid", 0));
		assertEquals(9, detail.getIntExtra("state", 0));
		assertEquals(5, detail.getLongExtra("shopid", 0));
		assertEquals(19, detail.getStringArrayListExtra("permission").size());
	}

	@Test
	public void aDeliveryOrderIsAcceptedThenHandedToTheDeliverers() throws Exception {
		login("13800000001", "123456");
		// Row 0 is order 102. While it is in state 9 its title button accepts the order, and
		// confirming it does so.
		My_Shop_Indent_details_Activity_New detail = orderDetail(0);
		assertEquals("接单", text(detail, R.id.tv_publictop_right));
		assertEquals("李强  13800000002", text(detail, R.id.tv_quanhao));
		confirm(detail, R.id.tv_publictop_right);
		waitForFinish(detail);
		assertEquals(10, order(102).getIntValue("state"));
		assertEquals("卖家已接单", customerSees(102));

		// A fresh detail screen is needed to see the new state 10, where the same button now hands
		// the order to the deliverers.
		detail = orderDetail(0);
		assertEquals("配送", text(detail, R.id.tv_publictop_right));
		confirm(detail, R.id.tv_publictop_right);
		waitForFinish(detail);
		assertEquals(1, order(102).getIntValue("deliveryState"));
		// After the handover the order stays in the not-shipped list, with a note that it awaits a
		// deliverer.
		assertEquals("等待配送员配送", text(orderDetail(0), R.id.pay));
	}

	@Test
	public void aDeliveryOrderIsAcceptedOnlyOnce() throws Exception {
		login("13800000001", "123456");
		// Both screens load order 102 before either acts, so the second still offers acceptance
		// after the first has accepted.
		My_Shop_Indent_details_Activity_New first = orderDetail(0), second = orderDetail(0);
		confirm(first, R.id.tv_publictop_right);
		waitForFinish(first);
		confirm(second, R.id.tv_publictop_right);
		// The second confirm fails on the server and its screen stays open. deliveryState is still
		// 0, since only acceptance happened.
		waitForToast("操作失败！");
		assertFalse(second.isFinishing());
		assertEquals(0, order(102).getIntValue("deliveryState"));
	}

	@Test
	public void anOrderIsShippedWithItsCodeAndThePaymentGoesToTheShopsWallet() throws Exception {
		login("13800000001", "123456");
		// Row 1 is order 101 in state 1, whose button ships it; confirming opens the shipment
		// screen, where the code is entered.
		My_Shop_Indent_details_Activity_New detail = orderDetail(1);
		assertEquals("发货", text(detail, R.id.tv_publictop_right));
		confirm(detail, R.id.tv_publictop_right);
		My_ShipmentsActivity ship = next(detail, My_ShipmentsActivity.class);
		type(ship, R.id.et_My_Shipments, "86610101");
		click(ship, R.id.bt_my_shipments);
		waitForToast("发货成功");
		// A correct code sets state 7, and the screen restarts the shop's order list with the same
		// shop id and permissions.
		assertEquals(7, order(101).getIntValue("state"));
		Intent reopened = shadowOf(ship).getNextStartedActivity();
		assertEquals(MyShopIndentActivity.class.getName(), reopened.getComponent().getClassName());
		assertEquals(5, reopened.getIntExtra("shopid", 0));
		assertEquals(19, reopened.getStringArrayListExtra("permission").size());
		assertEquals("交易完成", customerSees(101));
		MyShopWallerDetailsActivity wallet = walletOf(5);
		// The wallet held 122.00 before; order 101's 37.00 (row 1's cost in the first test) brings
		// it to 159.00.
		waitForText((TextView) wallet.findViewById(R.id.myshopwallerdetailsTv), "159.00");
	}

	@Test
	public void aWrongCodeOrAnOrderNotWaitingIsNotShipped() throws Exception {
		login("13800000001", "123456");
		// Built straight from an intent so that a chosen order can be tried. 86610103 is not order
		// 101's code, so that order stays in state 1.
		My_ShipmentsActivity ship = shipments(101);
		type(ship, R.id.et_My_Shipments, "86610103");
		click(ship, R.id.bt_my_shipments);
		waitForToast("券号错误");
		assertEquals(1, order(101).getIntValue("state"));
		assertFalse(ship.isFinishing());
		// The same code on order 103 is refused because that order is not waiting to ship.
		ship = shipments(103);
		type(ship, R.id.et_My_Shipments, "86610103");
		click(ship, R.id.bt_my_shipments);
		waitForToast("该订单不能发货");
		// An empty code is rejected before any request is sent: the toast is already there when it
		// is read, with no wait.
		type(ship, R.id.et_My_Shipments, "");
		click(ship, R.id.bt_my_shipments);
		assertEquals("劵号不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void assistantsAreListedAndDeleted() throws Exception {
		// The owner's staff list shows two rows, the owner at 0 and the assistant at 1. Deleting
		// row 1 empties shopMembers, so the owner has no row in that table.
		AssistantAdminActivity staff = open(dashboard("13800000001"), R.id.rl_assistant_admin, AssistantAdminActivity.class);
		ListView list = (ListView) staff.findViewById(R.id.lv_search);
		waitForCount(list, 2);
		assertEquals("店员：小美", text(list.getAdapter().getView(1, null, list), R.id.item_name_text));
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_delete_button).performClick();
		popup().getContentView().findViewById(R.id.dialog_confirm_button).performClick();
		waitForToast("删除成功！");
		assertTrue(server.db.rows("shopMembers").isEmpty());
	}

	@Test
	public void theOwnerCannotDeleteThemselfNorAnAssistantAnyone() throws Exception {
		AssistantAdminActivity staff = open(dashboard("13800000001"), R.id.rl_assistant_admin, AssistantAdminActivity.class);
		ListView list = (ListView) staff.findViewById(R.id.lv_search);
		waitForCount(list, 2);
		// Row 0 is the owner, and the server refuses to let the caller delete themself.
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_delete_button).performClick();
		popup().getContentView().findViewById(R.id.dialog_confirm_button).performClick();
		waitForToast("不能删除自己！");

		// Logged in as the assistant, deleting row 0 fails and the add button starts nothing; the
		// one shopMembers row remains.
		staff = open(dashboard("13800000003"), R.id.rl_assistant_admin, AssistantAdminActivity.class);
		list = (ListView) staff.findViewById(R.id.lv_search);
		waitForCount(list, 2);
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_delete_button).performClick();
		popup().getContentView().findViewById(R.id.dialog_confirm_button).performClick();
		waitForToast("删除失败！");
		click(staff, R.id.iv_add);
		assertNull(shadowOf(staff).getNextStartedActivity());
		assertEquals(1, server.db.rows("shopMembers").size());
	}

	@Test
	public void anAssistantIsAddedByTheirNumber() throws Exception {
		AssistantAdminActivity staff = open(dashboard("13800000001"), R.id.rl_assistant_admin, AssistantAdminActivity.class);
		click(staff, R.id.iv_add);
		AssistantAddActivity add = next(staff, AssistantAddActivity.class);
		// Searching by member number finds one user, who is added as an assistant of shop 5; user
		// 2 then has a shopMembers row.
		ListView found = search(add, "100002");
		waitForCount(found, 1);
		View row = found.getAdapter().getView(0, null, found);
		assertEquals("阿强", text(row, R.id.modulus_name));
		row.findViewById(R.id.member_action_add).performClick();
		waitForToast("添加成功！");
		assertTrue(assistant(2));
	}

	@Test
	public void anAssistantOrTheOwnerIsNotAddedAgainAndAnUnknownNumberFindsNoOne() throws Exception {
		login("13800000001", "123456");
		// Built with shop 5 in the intent rather than reached through the dashboard.
		Intent intent = new Intent(context(), AssistantAddActivity.class).putExtra("shopid", 5);
		final AssistantAddActivity add = Robolectric.buildActivity(AssistantAddActivity.class, intent).setup().get();
		// The assistant's member number and the owner's mobile each find one user, and each add is
		// refused.
		for (String number : new String[] { "100003", "13800000001" }) {
			ListView found = search(add, number);
			waitForCount(found, 1);
			found.getAdapter().getView(0, null, found).findViewById(R.id.member_action_add).performClick();
			waitForToast("店员已存在！");
			// Clears the recorded toasts so that the second pass checks its own refusal, not the
			// one left from the first pass.
			ShadowToast.reset();
		}
		// A number that matches no one shows the no-result text instead of a row.
		search(add, "999999");
		waitFor("no result", new Callable<Boolean>() {
			public Boolean call() {
				return add.findViewById(R.id.tv_result).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(1, server.db.rows("shopMembers").size());
	}

	@Test
	public void deliverySettingsAreShownAndSaved() throws Exception {
		DeliverAdminActivity settings = open(dashboard("13800000001"), R.id.rl_deliver_admin, DeliverAdminActivity.class);
		// Shop 5's saved settings load into the form: distance 5.0, start price 15.0 and fee 3.0.
		waitForText((TextView) settings.findViewById(R.id.et_deliver_distance), "5.0");
		assertEquals("15.0", text(settings, R.id.et_start_price));
		assertEquals("3.0", text(settings, R.id.et_deliver_price));
		assertTrue(((CheckBox) settings.findViewById(R.id.cb_seletemy)).isChecked());
		assertTrue(((CheckBox) settings.findViewById(R.id.cb_deliver_price)).isChecked());
		type(settings, R.id.et_deliver_distance, "4.5");
		// Choosing free delivery saves money 0 and deliveryState 0, while the untouched start
		// price stays at 15.
		click(settings, R.id.cb_free);
		click(settings, R.id.tv_publictop_right);
		waitForToast("保存成功！");
		JSONObject saved = server.db.first("taSettings", "shopid", 5);
		assertEquals(4.5, saved.getDoubleValue("distance"), 0);
		assertEquals(15, saved.getDoubleValue("startMoney"), 0);
		assertEquals(0, saved.getDoubleValue("money"), 0);
		assertEquals(0, saved.getIntValue("deliveryState"));
	}

	@Test
	public void aFeeNeedsItsAmountAndTheCustomersChoiceTakesNoFee() throws Exception {
		login("13800000001", "123456");
		// Shop 1 starts with distance 3.0 and the customer's-choice box checked.
		Intent intent = new Intent(context(), DeliverAdminActivity.class).putExtra("shopid", 1);
		DeliverAdminActivity settings = Robolectric.buildActivity(DeliverAdminActivity.class, intent).setup().get();
		waitForText((TextView) settings.findViewById(R.id.et_deliver_distance), "3.0");
		assertTrue(((CheckBox) settings.findViewById(R.id.cb_deliver_select)).isChecked());
		((CheckBox) settings.findViewById(R.id.cb_seletemy)).setChecked(true);
		click(settings, R.id.cb_deliver_price);
		click(settings, R.id.tv_publictop_right);
		assertEquals("配送金额不能为空", ShadowToast.getTextOfLatestToast());
		type(settings, R.id.et_deliver_price, ".");
		click(settings, R.id.tv_publictop_right);
		assertEquals("配送金额格式不正确", ShadowToast.getTextOfLatestToast());
		type(settings, R.id.et_deliver_price, "6");
		((CheckBox) settings.findViewById(R.id.cb_deliver_select)).setChecked(true);
		assertEquals("", text(settings, R.id.et_deliver_price));
		// An empty start price is refused as well; 30 then saves.
		type(settings, R.id.et_start_price, "");
		click(settings, R.id.tv_publictop_right);
		assertEquals("不能有空白哦", ShadowToast.getTextOfLatestToast());
		type(settings, R.id.et_start_price, "30");
		click(settings, R.id.tv_publictop_right);
		waitForToast("保存成功！");
		JSONObject saved = server.db.first("taSettings", "shopid", 1);
		assertEquals(30, saved.getDoubleValue("startMoney"), 0);
		assertEquals(0, saved.getDoubleValue("money"), 0);
		assertEquals(1, saved.getIntValue("deliveryState"));
	}

	@Test
	public void theShopWalletShowsItsBalanceAndRecords() throws Exception {
		MyShopWallerDetailsActivity wallet = open(dashboard("13800000001"), R.id.rl_shop_money, MyShopWallerDetailsActivity.class);
		// Shop 5's wallet holds 122.00 and two records, with the 22.00 order income at row 0.
		waitForText((TextView) wallet.findViewById(R.id.myshopwallerdetailsTv), "122.00");
		PullToRefreshListView records = (PullToRefreshListView) wallet.findViewById(R.id.myshopwallerdetailsListview);
		waitForRows(records, 2);
		assertEquals("订单收入", text(row(records, 0), R.id.my_shop_details_title));
		assertEquals("￥22.00", text(row(records, 0), R.id.my_shop_details_ordnum));
		assertEquals("店铺开业奖励", text(row(records, 1), R.id.my_shop_details_title));
	}

	@Test
	public void theShopWalletsListOpensEachShopsWallet() throws Exception {
		login("13800000001", "123456");
		MainActivity main = meTab();
		click(main, R.id.rl_my_wallet1);
		MyShopWallerActivity shops = next(main, MyShopWallerActivity.class);
		ListView list = (ListView) shops.findViewById(R.id.waller_shop_list);
		// The Me tab's wallet entry lists the owner's two shops. Shop 5 is the second, at position
		// 1, since this list has no offset.
		waitForCount(list, 2);
		assertEquals("徐汇面馆", text(list.getAdapter().getView(1, null, list), R.id.my_shop_waller_cell_shop_name));
		list.performItemClick(null, 1, 1);
		MyShopWallerDetailsActivity wallet = next(shops, MyShopWallerDetailsActivity.class);
		waitForText((TextView) wallet.findViewById(R.id.myshopwallerdetailsTv), "122.00");
	}

	@Test
	public void theShopsAlipayIsBoundWithTheCodeSentToTheUser() throws Exception {
		My_BindingShopalipayActivity bind = open(dashboard("13800000001"), R.id.rl_bind_alipay, My_BindingShopalipayActivity.class);
		assertEquals("13800000001", text(bind, R.id.tv_update_alipay_phone));
		type(bind, R.id.et_update_alipay_alipay, "xumian@alipay.example");
		type(bind, R.id.et_update_alipay_name, "王小麦");
		type(bind, R.id.et_update_alipay_phoneyzm, "000000");
		click(bind, R.id.bt_bindinga_lipay);
		waitForToast("绑定失败");
		// Treats a missing alipay field the same as an empty one; either way the wrong code leaves
		// it unset.
		assertEquals("", shop(5).getString("alipay") == null ? "" : shop(5).getString("alipay"));
		// The log's size is taken before the code is requested. It goes to sms with a pattern
		// whose group holds the digits, so the code typed is the one sent after this point.
		int before = LocalServer.log().size();
		click(bind, R.id.bt_alipay_phoneyzm);
		type(bind, R.id.et_update_alipay_phoneyzm, sms("13800000001", "验证码 (\\d+)", before));
		click(bind, R.id.bt_bindinga_lipay);
		waitForToast("成功绑定支付宝");
		assertEquals("xumian@alipay.example", shop(5).getString("alipay"));
		assertEquals("王小麦", shop(5).getString("alipay_name"));
	}

	@Test
	public void anAssistantsShopOpensWithTheAssistantsPermissionsOnly() throws Exception {
		// An assistant's dashboard refuses delivery settings at once with a toast, but opens the
		// orders, which show the same three not-shipped orders.
		MyShopActivity shop = dashboard("13800000003");
		click(shop, R.id.rl_deliver_admin);
		assertEquals("您没有权限进行该操作", ShadowToast.getTextOfLatestToast());
		click(shop, R.id.rl_shop_ident);
		MyShopIndentActivity orders = next(shop, MyShopIndentActivity.class);
		waitForRows((PullToRefreshListView) orders.findViewById(R.id.shop_indent_dispatch), 3);
	}

	@Test
	public void aDelivererSeesTheOrdersToDeliverAndThoseTaken() throws Exception {
		// The assistant is also a deliverer here: one order waits to be taken and one is already
		// taken.
		MyDeliverOrderActivity orders = deliverOrders("13800000003", "123456");
		PullToRefreshListView waiting = (PullToRefreshListView) orders.findViewById(R.id.lvPrListView);
		PullToRefreshListView taken = (PullToRefreshListView) orders.findViewById(R.id.swipe_list);
		waitForRows(waiting, 1);
		waitForRows(taken, 1);
		assertEquals("徐汇面馆", text(row(waiting, 0), R.id.item_order_info_list_shopname));
		assertEquals("15.00", text(row(waiting, 0), R.id.item_order_info_list_price));
		assertEquals("16.00", text(row(taken, 0), R.id.order_price_text));
		// Position 1 is waiting row 0, which is order 104 in state 10.
		waiting.getRefreshableView().performItemClick(null, 1, 1);
		Intent detail = shadowOf(orders).getNextStartedActivity();
		assertEquals(104, detail.getLongExtra("orderid", 0));
		assertEquals(10, detail.getIntExtra("state", 0));
	}

	@Test
	public void aDelivererTakesAnOrderCallsAndMapsTheCustomer() throws Exception {
		My_deliver_order_details_Activity_New detail = deliverDetail("13800000003");
		assertEquals("李强  13800000002", text(detail, R.id.tv_my_order_contact));
		assertEquals("￥15.00", text(detail, R.id.tv_my_order_details_price));
		click(detail, R.id.rl_my_order_details_call);
		assertEquals("tel:13800000002", shadowOf(detail).getNextStartedActivity().getData().toString());
		click(detail, R.id.rl_details_map);
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommonMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("徐汇区漕溪北路1号", map.getStringExtra("address"));
		assertEquals("配送", text(detail, R.id.tv_publictop_right));
		// Taking the order moves it to state 11 with deliverer 3, and the customer's page then
		// says it is being delivered.
		click(detail, R.id.tv_publictop_right);
		waitForFinish(detail);
		assertEquals(11, order(104).getIntValue("state"));
		assertEquals(3, order(104).getIntValue("deliverer"));
		assertEquals("正在配送", customerSees(104));
	}

	@Test
	public void someoneNotAssistingTheShopTakesNoneOfItsOrders() throws Exception {
		// The customer logs in with their own password. They assist no shop, so their waiting list
		// is empty.
		MyDeliverOrderActivity orders = deliverOrders("13800000002", "654321");
		final View empty = orders.findViewById(R.id.txtEmpty);
		waitFor("no orders to deliver", new Callable<Boolean>() {
			public Boolean call() {
				return empty.getVisibility() == View.VISIBLE;
			}
		});
		// Opening order 104 directly, as a push would, still shows the take button, but the server
		// refuses and the state stays 10.
		My_deliver_order_details_Activity_New detail = deliverScreen(104);
		click(detail, R.id.tv_publictop_right);
		waitForToast("操作失败！");
		assertEquals(10, order(104).getIntValue("state"));
	}

	/** Logs in and opens 徐汇面馆's dashboard from the Me tab's shops, loaded. */
	private static MyShopActivity dashboard(String mobile) throws Exception {
		login(mobile, "123456");
		MainActivity main = meTab();
		click(main, R.id.rl_my_shop1);
		My_ShopListActivity shops = next(main, My_ShopListActivity.class);
		ListView list = (ListView) shops.findViewById(R.id.shopList);
		// The owner has two shops and the assistant one, and shop 5 is the last in either list. So
		// the click goes to count - 1: position 1 for the owner and 0 for the assistant.
		int count = mobile.equals("13800000001") ? 2 : 1;
		waitForCount(list, count);
		list.performItemClick(null, count - 1, count - 1);
		MyShopActivity shop = next(shops, MyShopActivity.class);
		// The dashboard shows the owner's name even to the assistant, so this one wait marks the
		// end of loading for both.
		waitForText((TextView) shop.findViewById(R.id.tv_shop_username), "小麦");
		return shop;
	}

	/**
	 * Taps a menu entry and returns the screen of the given type that the tap started.
	 */
	private static <T extends Activity> T open(Activity from, int menu, Class<T> type) {
		click(from, menu);
		return next(from, type);
	}

	/** The owner's orders of 徐汇面馆 as the dashboard opens them, then the detail of the not-shipped one at the position. */
	private My_Shop_Indent_details_Activity_New orderDetail(int position) throws Exception {
		// Builds the order list directly, with shop 5 and the owner's permission list read from
		// the server's ownerPermissions table. It reads server, so it is not static. Row n of the
		// list is clicked at position n + 1.
		Intent intent = new Intent(context(), MyShopIndentActivity.class).putExtra("shopid", 5)
				.putStringArrayListExtra("permission", new ArrayList<String>(server.db.table("ownerPermissions").toJavaList(String.class)));
		MyShopIndentActivity orders = Robolectric.buildActivity(MyShopIndentActivity.class, intent).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) orders.findViewById(R.id.shop_indent_dispatch);
		waitForRows(list, 3);
		list.getRefreshableView().performItemClick(null, position + 1, position + 1);
		return next(orders, My_Shop_Indent_details_Activity_New.class);
	}

	private static My_ShipmentsActivity shipments(long order) {
		// shopid goes in as a long and the order as indentid. A typed getter such as getLongExtra
		// returns its default for an extra of another type, so the types must match what the
		// screen reads.
		Intent intent = new Intent(context(), My_ShipmentsActivity.class).putExtra("shopid", 5L).putExtra("indentid", order)
				.putExtra("shopname", "徐汇面馆");
		return Robolectric.buildActivity(My_ShipmentsActivity.class, intent).setup().get();
	}

	private static MyShopWallerDetailsActivity walletOf(int shopid) {
		Intent intent = new Intent(context(), MyShopWallerDetailsActivity.class).putExtra("shopid", shopid);
		return Robolectric.buildActivity(MyShopWallerDetailsActivity.class, intent).setup().get();
	}

	/** What the customer's page of the order says of its state (the page the push opens: order id only). */
	private static String customerSees(long orderid) throws Exception {
		Intent intent = new Intent(context(), MyOrderDetailActivityPaid.class).putExtra("orderid", orderid);
		MyOrderDetailActivityPaid page = Robolectric.buildActivity(MyOrderDetailActivityPaid.class, intent).setup().get();
		// The state text fills only after the order is fetched, so the wait is for any non-empty
		// text.
		final TextView state = (TextView) page.findViewById(R.id.my_order_detail_btn_call_shop);
		waitFor("the order's state", new Callable<Boolean>() {
			public Boolean call() {
				return state.getText().length() > 0;
			}
		});
		return state.getText().toString();
	}

	/** Logs in and opens the deliverer's orders from the Me tab. */
	private static MyDeliverOrderActivity deliverOrders(String mobile, String password) throws Exception {
		login(mobile, password);
		MainActivity main = meTab();
		click(main, R.id.rl_deliver_order);
		return next(main, MyDeliverOrderActivity.class);
	}

	private static My_deliver_order_details_Activity_New deliverDetail(String mobile) throws Exception {
		MyDeliverOrderActivity orders = deliverOrders(mobile, "123456");
		PullToRefreshListView waiting = (PullToRefreshListView) orders.findViewById(R.id.lvPrListView);
		waitForRows(waiting, 1);
		// Position 1 is the first waiting order.
		waiting.getRefreshableView().performItemClick(null, 1, 1);
		return next(orders, My_deliver_order_details_Activity_New.class);
	}

	/** The order's screen as a push opens it: the order id only, the rest fetched. */
	private static My_deliver_order_details_Activity_New deliverScreen(long orderid) throws Exception {
		// FLAG_ACTIVITY_NEW_TASK matches a start from outside an activity, which is the push case
		// described above.
		Intent intent = new Intent(context(), My_deliver_order_details_Activity_New.class).putExtra("orderid", orderid)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final My_deliver_order_details_Activity_New detail = Robolectric.buildActivity(My_deliver_order_details_Activity_New.class, intent)
				.setup().get();
		// The take button's label appears only after the fetched order fills the screen.
		waitForText((TextView) detail.findViewById(R.id.tv_publictop_right), "配送");
		return detail;
	}

	private static ListView search(AssistantAddActivity add, String number) {
		type(add, R.id.et_search, number);
		click(add, R.id.btn_search);
		return (ListView) add.findViewById(R.id.lv_search);
	}

	private boolean assistant(int userId) {
		// True when the user has at least one shopMembers row, for any shop.
		return !server.db.where("shopMembers", "userid", userId).isEmpty();
	}

	private JSONObject order(long id) {
		return server.db.byId("orders", id);
	}

	private JSONObject shop(long id) {
		return server.db.byId("shops", id);
	}

	/** Taps the title bar's button and confirms the popup it shows. */
	private static void confirm(Activity activity, int id) {
		click(activity, id);
		confirmPopup();
	}

	/** Waits until the pull-to-refresh list shows exactly that many rows of data (ServerTest's waitForRows: at least). */
	private static void waitForRows(final PullToRefreshListView list, final int count) throws Exception {
		waitFor(count + " rows", new Callable<Boolean>() {
			public Boolean call() {
				return rowCount(list.getRefreshableView()) == count;
			}
		});
	}

	/**
	 * Reads the row at an adapter index of the inner ListView with no offset: row 1 here is the
	 * order that performItemClick reaches at position 2.
	 */
	private static View row(PullToRefreshListView list, int position) {
		return adapterRow(list.getRefreshableView(), position);
	}
}
