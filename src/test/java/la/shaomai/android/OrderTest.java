/*
 * Robolectric tests that drive the order list, the payment page, the paid-order page and the
 * address screens against the local server, each one logging in with the same account first. Each
 * test opens screens through the UI or builds them from the extras a caller would send, acts on
 * their views, then reads the outcome back from the page and from server calls made with call.
 * Child screens are built from the intent the parent started, and their result is handed back by
 * hand with receiveResult. getNextStartedActivity removes each started intent as it reads it, so
 * reads must follow the clicks in order.
 */
package la.shaomai.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import la.shaomai.android.activity.my.My_MyparticularsActivity;
import la.shaomai.android.activity.my.address.AddorUpdateAddressActivity;
import la.shaomai.android.activity.my.address.ShippingAddressActivity;
import la.shaomai.android.activity.my.address.ShippingSelectAddressActivity;
import la.shaomai.android.activity.my.indent.IndentNoteActivity;
import la.shaomai.android.activity.my.indent.MyOrderActivity;
import la.shaomai.android.activity.my.indent.MyOrderDetailActivity;
import la.shaomai.android.activity.my.indent.MyOrderDetailActivityPaid;
import la.shaomai.android.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's orders, their payment and the delivery addresses, against the local server. */
public class OrderTest extends ServerTest {

	/** The orders screen opened from the Me tab of the logged-in user 小麦. */
	private static MyOrderActivity myOrders() throws Exception {
		// Every test that reaches the orders screen goes through this login, so all of them see
		// the same account's orders.
		login("13800000001", "123456");
		MainActivity main = meTab();
		click(main, R.id.rl_my_indent);
		// next presumably builds the screen that the Me tab's click started, so the click must
		// come first.
		return next(main, MyOrderActivity.class);
	}

	/** The pull list of that id, once it shows that many rows. */
	private static ListView list(final Activity activity, final int id, final int count) throws Exception {
		// The row count may lag behind opening because the list loads from the server, so this
		// waits on the count instead of reading it once.
		waitFor(count + " rows", new Callable<Boolean>() {
			public Boolean call() {
				PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(id);
				return pull != null && rowCount(pull.getRefreshableView()) == count;
			}
		});
		// The view is looked up again after the wait, because the one inside the condition is
		// local to the callable.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** Taps the list's row and answers what it started. */
	private static Intent tap(Activity activity, ListView list, int index) {
		// Adapter positions count the list's header views, so with one header, index 0 becomes
		// position 1.
		int position = index + list.getHeaderViewsCount();
		// A fresh row view comes from the adapter so the item listener gets a real view;
		// performItemClick calls the list's OnItemClickListener directly.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		// Reading the next started intent also removes it, so a second tap on the same activity
		// returns the next one.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** An unpaid order's payment page as the unpaid tab opens it. */
	private static MyOrderDetailActivity payPage(long id, double price, String shopName, long shopId, int takeout) {
		// shortcutpay 0 marks an existing order rather than a typed bill, and TAstate passes the
		// takeout flag as an int (1 for takeout, 0 otherwise).
		Intent intent = new Intent(context(), MyOrderDetailActivity.class).putExtra("orderid", id).putExtra("oldPrice", price)
				.putExtra("shop_name", shopName).putExtra("shopid", shopId).putExtra("shortcutpay", 0).putExtra("orderIndex", 0)
				.putExtra("TAstate", takeout);
		// setup() runs the activity through create, start and resume, so the page has begun
		// loading when it is returned.
		return Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
	}

	@Test
	public void myOrdersListsTheUnpaidAndThePaidOnesAndOpensTheirPages() throws Exception {
		MyOrderActivity orders = myOrders();
		// Unpaid orders load into one pull list and paid ones into another, so each list is waited
		// on separately.
		ListView unpaid = list(orders, R.id.lv_wait_to_pay_order_list, 2);
		assertEquals("老码头火锅", rowText(unpaid, 0, R.id.item_order_info_list_shopname));
		assertEquals("46.00", rowText(unpaid, 0, R.id.item_order_info_list_price));
		assertEquals("56.00", rowText(unpaid, 1, R.id.item_order_info_list_price));
		Intent payment = tap(orders, unpaid, 0);
		assertEquals(MyOrderDetailActivity.class.getName(), payment.getComponent().getClassName());
		// The tapped unpaid row carries its order id and takeout flag through to the payment page.
		assertEquals(1, payment.getLongExtra("orderid", 0));
		assertEquals(1, payment.getIntExtra("TAstate", 0));
		ListView paid = list(orders, R.id.lv_pay_order_list, 1);
		assertEquals("阿婆小吃", rowText(paid, 0, R.id.order_shop_name));
		Intent detail = tap(orders, paid, 0);
		assertEquals(MyOrderDetailActivityPaid.class.getName(), detail.getComponent().getClassName());
		// The paid page gets the order key as a string extra rather than just the id.
		assertEquals("283746510002", detail.getStringExtra("order_key"));
	}

	@Test
	public void aTakeoutOrdersPageShowsGoodsBalanceDefaultAddressFeeAndSlotsAndCancels() throws Exception {
		login("13800000001", "123456");
		final MyOrderDetailActivity page = payPage(1, 46, "老码头火锅", 1, 1);
		// The amount due includes delivery: price 46 plus the 5.00 fee asserted below gives
		// ￥51.00, so the fee has been applied once this text shows.
		waitForText((TextView) page.findViewById(R.id.text_yingfu_yuanjia_jine), "￥51.00");
		assertEquals("王小麦", text(page, R.id.name_tel_tv));
		assertEquals("[默认]", text(page, R.id.move_defalub));
		assertEquals("上海黄浦区人民大道200号", text(page, R.id.userphoneadress_id));
		assertEquals("￥5.00", text(page, R.id.jine2));
		waitForText((TextView) page.findViewById(R.id.text_benci_yue_yong_jine), "可用：286.50");
		waitFor("the goods", new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) page.findViewById(R.id.id_listview_order)).getAdapter().getCount() == 2;
			}
		});
		waitFor("the delivery slots", new Callable<Boolean>() {
			public Boolean call() {
				return deliverySlots(page) == 10;
			}
		});
		// The top-right button cancels the unpaid order; the page finishes with RESULT_OK and the
		// server then reports state -1.
		click(page, R.id.tv_publictop_right);
		waitForFinish(page);
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals(-1, order(1).getIntValue("state"));
	}

	/** The page once the wallet's usable balance shows. */
	private static MyOrderDetailActivity withBalance(MyOrderDetailActivity page, String usable) throws Exception {
		waitForText((TextView) page.findViewById(R.id.text_benci_yue_yong_jine), "可用：" + usable);
		return page;
	}

	@Test
	public void payingTheBillMakesAShortcutOrderOfTheTypedAmount() throws Exception {
		login("13800000001", "123456");
		// shortcutpay 1 with orderid 0 makes the page take a typed bill for the shop instead of
		// loading an order.
		Intent intent = new Intent(context(), MyOrderDetailActivity.class).putExtra("shortcutpay", 1).putExtra("orderid", 0L)
				.putExtra("shopid", 2L).putExtra("shop_name", "阿婆小吃").putExtra("shopPhone", "021-63500002");
		MyOrderDetailActivity page = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
		((EditText) page.findViewById(R.id.edit_dingdan_money)).setText("88.5");
		// The check after this shows that typing in the note field leaves the bill amount
		// unchanged.
		type(page, R.id.ed_beizhu, "3.456");
		assertEquals("88.5", text(page, R.id.edit_dingdan_money));
		click(page, R.id.tv_commitdindan);
		waitForFinish(page);
		// The payment itself fails, yet the order is still created on the server, unpaid (state
		// 0).
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// The test takes the first entry of the unpaid list as the order just made.
		JSONObject made = call("/ShaoMai/order/getMyOrders.in?state=0&limit=20&page=1").getJSONArray("list").getJSONObject(0);
		assertEquals(1, made.getIntValue("shortcutpay"));
		assertEquals(88.5, made.getDoubleValue("price"), 0.001);
		assertEquals("阿婆小吃", made.getString("shop_name"));
		assertEquals(0, made.getIntValue("state"));
	}

	/** Chooses the shop's voucher from the page's voucher row and hands the choice back to the page. */
	private static void chooseVoucher(MyOrderDetailActivity page) throws Exception {
		click(page, R.id.shaopiao_layout);
		Intent opened = shadowOf(page).getNextStartedActivity();
		// The voucher picker is built from the exact intent the page started, so it gets the
		// page's extras.
		My_SlelectShaoPiaoActivity select = Robolectric.buildActivity(My_SlelectShaoPiaoActivity.class, opened).setup().get();
		ListView vouchers = list(select, R.id.lv_my_select_shaopiao, 1);
		// A null view is enough for this click; the position skips the pull list's headers to
		// reach the first voucher.
		vouchers.performItemClick(null, vouchers.getHeaderViewsCount(), 0);
		click(select, R.id.tv_publictop_right);
		waitForFinish(select);
		// The picker's result is delivered to the page's onActivityResult by hand, since the two
		// activities are not linked here.
		shadowOf(page).receiveResult(opened, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	@Test
	public void anOrderCoveredByAVoucherAndTheBalanceIsPaidAtOnce() throws Exception {
		login("13800000001", "123456");
		// Order 4 costs 56 and is not takeout, so there is no delivery fee; the wait makes sure
		// the balance has loaded before the voucher changes the sums.
		MyOrderDetailActivity page = withBalance(payPage(4, 56, "老码头火锅", 1, 0), "286.50");
		chooseVoucher(page);
		assertEquals("-￥10.00", text(page, R.id.jine));
		// 56 less the 10.00 voucher leaves ￥46.00 to pay.
		assertEquals("￥46.00", text(page, R.id.text_yingfu_yuanjia_jine));
		assertTrue(((CheckBox) page.findViewById(R.id.shaopiao_button)).isChecked());
		((EditText) page.findViewById(R.id.edit_ye_money)).setText("46");
		// Putting 46 of balance against the 46 due leaves ￥0.00, so the commit is paid at once
		// without going to an outside payment.
		assertEquals("￥0.00", text(page, R.id.text_yingfu_yuanjia_jine));
		click(page, R.id.tv_commitdindan);
		waitForFinish(page);
		assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
		final MyOrderDetailActivityPaid paid = next(page, MyOrderDetailActivityPaid.class);
		waitForText((TextView) paid.findViewById(R.id.order_detail_text_paymentmethod), "余额支付");
		assertEquals("确认收货", text(paid, R.id.my_order_detail_btn_call_shop));
		assertEquals("-10.00", text(paid, R.id.order_detail_text_discount));
		JSONObject order = order(4);
		assertEquals(1, order.getIntValue("state"));
		assertEquals(46, order.getDoubleValue("balance"), 0.001);
		// Both wallet endpoints fall from the 286.50 shown to 240.5, which is 46 less.
		assertEquals(240.5, call("/app/privPocket/getPrivMoney.in").getDoubleValue("balance"), 0.001);
		assertEquals(240.5, call("/app/pocket/getShopUsableMoeny.in?shopid=1").getDoubleValue("balance"), 0.001);
		assertEquals(2, call("/App/shaopiao/getByUser?userid=1&limit=20&page=1").getIntValue("count"));
	}

	@Test
	public void aBillLessAVoucherIsCoveredByTheBalanceToTheCent() throws Exception {
		login("13800000001", "123456");
		Intent intent = new Intent(context(), MyOrderDetailActivity.class).putExtra("shortcutpay", 1).putExtra("orderid", 0L)
				.putExtra("shopid", 2L).putExtra("shop_name", "阿婆小吃");
		// For shop 2 the page shows a usable balance of 256.50.
		MyOrderDetailActivity page = withBalance(Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get(), "256.50");
		type(page, R.id.edit_dingdan_money, "32.3");
		chooseVoucher(page);
		type(page, R.id.edit_ye_money, "30");
		// The 30 typed is capped at what remains after the voucher: 32.3 less 27.3 means the
		// voucher took 5.00 off, so the balance field holds 27.3 and nothing is left due.
		assertEquals("27.3", text(page, R.id.edit_ye_money));
		assertEquals("￥0.00", text(page, R.id.text_yingfu_yuanjia_jine));
	}

	@Test
	public void payingWithAlipayLeavesTheOrderUnpaid() throws Exception {
		login("13800000001", "123456");
		MyOrderDetailActivity page = withBalance(payPage(4, 56, "老码头火锅", 1, 0), "286.50");
		((EditText) page.findViewById(R.id.edit_ye_money)).setText("6");
		assertTrue(((CheckBox) page.findViewById(R.id.weixinzhufu_chenkbox)).isChecked());
		click(page, R.id.tv_commitdindan);
		waitForToast("支付失败");
		// After the failed payment the order is still unpaid, the wallet still reads 256.5 and the
		// page stays open.
		assertEquals(0, order(4).getIntValue("state"));
		assertEquals(256.5, call("/app/privPocket/getPrivMoney.in").getDoubleValue("balance"), 0.001);
		assertTrue(!page.isFinishing());
		// Checks that the page unregisters the receivers it registered.
		assertReleasesItsReceivers(page);
	}

	@Test
	public void payingWithWeChatLeavesTheOrderUnpaid() throws Exception {
		login("13800000001", "123456");
		final MyOrderDetailActivity page = payPage(4, 56, "老码头火锅", 1, 0);
		// Tapping this row switches the checked box: alipay_checkbox ends up checked and
		// weixinzhufu_chenkbox unchecked.
		click(page, R.id.weixinzhufu_layout);
		assertTrue(((CheckBox) page.findViewById(R.id.alipay_checkbox)).isChecked());
		assertTrue(!((CheckBox) page.findViewById(R.id.weixinzhufu_chenkbox)).isChecked());
		click(page, R.id.tv_commitdindan);
		// The next screen is started after the commit, not during the click, so the test waits
		// until an intent is queued.
		waitFor("WeChat", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(page).peekNextStartedActivity() != null;
			}
		});
		WXPayEntryActivity answer = next(page, WXPayEntryActivity.class);
		// The entry activity finishes itself at once and reports failure with a toast, while the
		// order and the page are left as they were.
		assertTrue(answer.isFinishing());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, order(4).getIntValue("state"));
		assertTrue(!page.isFinishing());
	}

	@Test
	public void aPaidOrdersPageShowsItsCardAndConfirmsReceipt() throws Exception {
		login("13800000001", "123456");
		Intent intent = new Intent(context(), MyOrderDetailActivityPaid.class).putExtra("orderid", 2L).putExtra("oldPrice", 30.0)
				.putExtra("lastPrice", 0.0).putExtra("shopid", 2L).putExtra("shop_name", "阿婆小吃").putExtra("state", 1)
				.putExtra("payMarking", 2).putExtra("shortcutpay", 0).putExtra("time", 1425513600000L)
				.putExtra("order_key", "283746510002").putExtra("balance", 25.0).putExtra("TAstate", 0L).putExtra("deliveryTime", 0L);
		final MyOrderDetailActivityPaid paid = Robolectric.buildActivity(MyOrderDetailActivityPaid.class, intent).setup().get();
		// The order key is shown in groups of four digits, so 283746510002 becomes 2837 4651 0002.
		assertEquals("2837 4651 0002", text(paid, R.id.order_deatil_text_TName));
		assertEquals("余额支付", text(paid, R.id.order_detail_text_paymentmethod));
		assertTrue(((ImageView) paid.findViewById(R.id.order_detail_image_qrcode)).getDrawable() != null);
		waitFor("the goods", new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) paid.findViewById(R.id.mylistview_order_detail_goods)).getAdapter().getCount() == 1;
			}
		});
		// When the order is paid but not yet received, this button confirms receipt; afterward the
		// server reports state 7.
		click(paid, R.id.my_order_detail_btn_call_shop);
		waitForFinish(paid);
		assertEquals(7, order(2).getIntValue("state"));
		// Reopened from its id alone, the page reads the new state from the server and shows 交易完成
		// in place of the confirm button.
		MyOrderDetailActivityPaid again = paidPage(2);
		waitForText((TextView) again.findViewById(R.id.my_order_detail_btn_call_shop), "交易完成");
	}

	/** The paid page as the payment opens it, with the order id alone. */
	private static MyOrderDetailActivityPaid paidPage(long id) {
		Intent intent = new Intent(context(), MyOrderDetailActivityPaid.class).putExtra("orderid", id);
		return Robolectric.buildActivity(MyOrderDetailActivityPaid.class, intent).setup().get();
	}

	@Test
	public void aPaidOrderAsksARefundAndThenShowsItPending() throws Exception {
		login("13800000001", "123456");
		MyOrderDetailActivityPaid paid = paidPage(2);
		// Waiting for 确认收货 makes sure the order has loaded before the refund is asked.
		waitForText((TextView) paid.findViewById(R.id.my_order_detail_btn_call_shop), "确认收货");
		click(paid, R.id.tv_publictop_right);
		// The refund asks for confirmation in a popup before anything is sent.
		confirmPopup();
		waitForFinish(paid);
		assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, order(2).getIntValue("state"));
		MyOrderDetailActivityPaid again = paidPage(2);
		// After the request the order is in state 2; the page then shows 待退款 and marks the
		// top-right action 已申请退款.
		waitForText((TextView) again.findViewById(R.id.my_order_detail_btn_call_shop), "待退款");
		assertEquals("已申请退款", text(again, R.id.tv_publictop_right));
	}

	@Test
	public void theAddressRowPicksOnlyAnAddressInRange() throws Exception {
		login("13800000001", "123456");
		MyOrderDetailActivity page = payPage(1, 46, "老码头火锅", 1, 1);
		waitForText((TextView) page.findViewById(R.id.text_yingfu_yuanjia_jine), "￥51.00");
		click(page, R.id.address_layout);
		Intent opened = shadowOf(page).getNextStartedActivity();
		// The address picker gets the shop id so it can judge each address against that shop.
		assertEquals(1, opened.getLongExtra("shopid", 0));
		final ShippingSelectAddressActivity select = Robolectric.buildActivity(ShippingSelectAddressActivity.class, opened).setup().get();
		final ListView addresses = (ListView) select.findViewById(R.id.my_list_addres);
		waitFor("the addresses", new Callable<Boolean>() {
			public Boolean call() {
				return addresses.getAdapter().getCount() == 2;
			}
		});
		View far = addresses.getAdapter().getView(1, null, addresses);
		// The second address is out of range, and its row shows the not_fullprice_tv notice.
		assertEquals(View.VISIBLE, far.findViewById(R.id.not_fullprice_tv).getVisibility());
		addresses.performItemClick(far, 1, 0);
		// Tapping the out-of-range address leaves the picker open; only the in-range one finishes
		// it.
		assertTrue(!select.isFinishing());
		addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
		assertTrue(select.isFinishing());
		// The picker returns the delivery fee of that address, 5.0, together with the address.
		assertEquals(5.0, shadowOf(select).getResultIntent().getDoubleExtra("money", 0), 0.001);
		shadowOf(page).receiveResult(opened, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("上海黄浦区人民大道200号", text(page, R.id.userphoneadress_id));
		// The fee is still 5, so the total stays ￥51.00 after the address comes back.
		assertEquals("￥51.00", text(page, R.id.text_yingfu_yuanjia_jine));
	}

	@Test
	public void theOrdersNoteGoesWithTheDeliveryItIsPaidFor() throws Exception {
		login("13800000001", "123456");
		final MyOrderDetailActivity page = withBalance(payPage(1, 46, "老码头火锅", 1, 1), "286.50");
		waitForText((TextView) page.findViewById(R.id.text_yingfu_yuanjia_jine), "￥51.00");
		click(page, R.id.dindan_beizhu);
		Intent opened = shadowOf(page).getNextStartedActivity();
		IndentNoteActivity note = Robolectric.buildActivity(IndentNoteActivity.class, opened).setup().get();
		((EditText) note.findViewById(R.id.indent_note_edittext)).setText("少放辣");
		click(note, R.id.tv_publictop_right);
		// The note screen's result is handed back as the voucher picker's is, and the page shows
		// the note it returns.
		shadowOf(page).receiveResult(opened, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
		assertEquals("少放辣", text(page, R.id.text_my_indent_dindan_beizhu));
		waitFor("the delivery slots", new Callable<Boolean>() {
			public Boolean call() {
				return deliverySlots(page) == 10;
			}
		});
		// A null view is enough here; position 1 picks the second delivery time on offer.
		deliveryTimes(page).performItemClick(null, 1, 1);
		((EditText) page.findViewById(R.id.edit_ye_money)).setText("51");
		click(page, R.id.tv_commitdindan);
		waitForFinish(page);
		JSONObject order = order(1);
		// The paid takeout order is in state 9 and keeps the note, the chosen delivery time, the
		// name and the 5 fee.
		assertEquals(9, order.getIntValue("state"));
		assertEquals("少放辣", order.getString("TADescription"));
		// The stored delivery time, formatted as HH:mm in the default time zone, must match the
		// time the page shows.
		assertEquals(text(page, R.id.text_zhengchangshijian), new SimpleDateFormat("HH:mm").format(new Date(order.getLongValue("deliveryTime"))));
		assertEquals("王小麦", order.getString("TAname"));
		assertEquals(5, order.getDoubleValue("TAmoney"), 0.001);
		// 286.50 less the 51 paid leaves 235.5 in the wallet.
		assertEquals(235.5, call("/app/privPocket/getPrivMoney.in").getDoubleValue("balance"), 0.001);
	}

	/** My delivery addresses, opened from the Me tab's profile and its address row, once they show. */
	private static ShippingAddressActivity myAddresses(final int count) throws Exception {
		login("13800000001", "123456");
		MainActivity main = meTab();
		click(main, R.id.rl_my_tx);
		My_MyparticularsActivity profile = next(main, My_MyparticularsActivity.class);
		click(profile, R.id.addressLayout);
		ShippingAddressActivity addresses = next(profile, ShippingAddressActivity.class);
		final ListView list = (ListView) addresses.findViewById(R.id.my_list_addres);
		waitFor(count + " addresses", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == count;
			}
		});
		return addresses;
	}

	private static String addressRow(ShippingAddressActivity addresses, int index) {
		ListView list = (ListView) addresses.findViewById(R.id.my_list_addres);
		// The row's status text puts [默认] in front of the default address.
		return ((TextView) list.getAdapter().getView(index, null, list).findViewById(R.id.status_text_view)).getText().toString();
	}

	@Test
	public void myAddressesListAndDeleteOneBySliding() throws Exception {
		ShippingAddressActivity addresses = myAddresses(2);
		assertEquals("[默认]上海黄浦区人民大道200号", addressRow(addresses, 0));
		assertEquals("上海徐汇区漕溪北路1号", addressRow(addresses, 1));
		ListView list = (ListView) addresses.findViewById(R.id.my_list_addres);
		// The row's delete button only asks; the confirm button in the popup is what deletes the
		// address.
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_delete_button).performClick();
		popup().getContentView().findViewById(R.id.button_confirm).performClick();
		waitForToast("删除成功！");
		// The server has one address left of the two.
		assertEquals(1, call("/App/user/getUserAddress.in").getJSONArray("list").size());
	}

	@Test
	public void anAddressIsAddedWhereTheGeocoderPutsItAndEdited() throws Exception {
		ShippingAddressActivity addresses = myAddresses(2);
		click(addresses, R.id.btn_address_add);
		AddorUpdateAddressActivity form = next(addresses, AddorUpdateAddressActivity.class);
		// The new-address form opens with city and region already filled.
		assertEquals("上海", text(form, R.id.add_city));
		assertEquals("黄浦区", text(form, R.id.add_region));
		click(form, R.id.btn_add_address);
		waitForToast("不能有空白哦");
		// The blank form is refused with a toast alone, and no dialog is left showing.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		((EditText) form.findViewById(R.id.add_name)).setText("小麦同事");
		((EditText) form.findViewById(R.id.add_phone)).setText("13900000009");
		((EditText) form.findViewById(R.id.add_detail)).setText("南京东路100号");
		((CheckBox) form.findViewById(R.id.add_default)).setChecked(true);
		click(form, R.id.btn_add_address);
		waitForFinish(form);
		// The new address comes third on the server, with coordinates set and state 1 because it
		// was saved as default.
		JSONObject added = call("/App/user/getUserAddress.in").getJSONArray("list").getJSONObject(2);
		assertEquals("南京东路100号", added.getString("address"));
		assertEquals(31.2304, added.getDoubleValue("latitude"), 0.0001);
		assertEquals(1, added.getIntValue("state"));
		addresses = myAddresses(3);
		// Row 0 loses its [默认] prefix because the new address took over as default.
		assertEquals("上海黄浦区人民大道200号", addressRow(addresses, 0));
		ListView list = (ListView) addresses.findViewById(R.id.my_list_addres);
		View row = list.getAdapter().getView(2, null, list);
		// The row is opened by a touch down and up at the same point, a tap and not a slide, so
		// the row's own touch handling opens the edit form.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		AddorUpdateAddressActivity edit = next(addresses, AddorUpdateAddressActivity.class);
		assertEquals("小麦同事", ((EditText) edit.findViewById(R.id.add_name)).getText().toString());
		((EditText) edit.findViewById(R.id.add_detail)).setText("南京东路200号");
		click(edit, R.id.btn_add_address);
		waitForFinish(edit);
		// The edit updates the third address in place rather than adding a fourth.
		assertEquals("南京东路200号", call("/App/user/getUserAddress.in").getJSONArray("list").getJSONObject(2).getString("address"));
	}

	/** How many delivery times the page's time row offers. */
	private static int deliverySlots(MyOrderDetailActivity page) {
		ListView times = deliveryTimes(page);
		int count = times.getAdapter().getCount();
		// The popup is closed again so the next time the row is clicked, it opens a popup of its
		// own.
		popup().dismiss();
		return count;
	}

	/**
	 * The list of the popup the time row opens, taken before the main looper runs again: the page's guide
	 * (shown from a thread half a second after the page opens) would then be the latest popup.
	 */
	private static ListView deliveryTimes(MyOrderDetailActivity page) {
		page.findViewById(R.id.text_zhengchangshijian).performClick();
		// The list is read right after the click, before the page's guide can become the latest
		// popup.
		return (ListView) popup().getContentView().findViewById(R.id.list);
	}

	/** A call to the server as the logged-in app makes it; its answer's text. */
	private static JSONObject order(long id) throws Exception {
		// Reads one order from the server by id; tests use the state, balance and takeout fields
		// it returns.
		return call("/ShaoMai/orders/getOrderInfo?orderid=" + id);
	}
}
