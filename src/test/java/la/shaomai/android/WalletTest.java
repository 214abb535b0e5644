/*
 * Tests the voucher list, voucher sharing and sending, and the wallet screens against the local
 * server that ServerTest provides. Private helpers log in, open a screen from the Me tab and wait
 * for its list or text, then hand the activity to the next step. Rows are read straight from list
 * adapters. Effects on the server are checked by reopening screens or by reading the users()
 * preferences after a fresh login: an ignored voucher, a voucher sent to a friend, a withdrawal.
 * Several tests rely on the seeded data, which has three vouchers and a ¥256.50 balance for
 * 13800000001 and an empty account for 13800000002.
 */
package la.shaomai.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import la.shaomai.android.activity.main.ShopDetailActivity;
import la.shaomai.android.activity.my.shaopiao.MyShaoPiaoActivityNew;
import la.shaomai.android.activity.my.shaopiao.ShareShaoPiaoActivity;
import la.shaomai.android.activity.my.wallet.My_UpdateAliPay_Activity;
import la.shaomai.android.activity.my.wallet.My_WalletActivity;
import la.shaomai.android.activity.my.wallet.My_WalletSettingActivity;
import la.shaomai.android.activity.my.wallet.My_WithdrawActivity;
import la.shaomai.android.activity.my.wallet.PropriFundActivity;
import la.shaomai.server.LocalServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The vouchers and the wallet, from the home category and the Me tab. */
public class WalletTest extends ServerTest {

	/** Logs in as the user and opens the Me tab. */
	private static MainActivity meTab(String mobile, String password) throws Exception {
		// Calls the no-argument meTab overload once the login is done.
		login(mobile, password);
		return meTab();
	}

	/** The texts the list's rows show in the view of that id. */
	private static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		// With header or footer views, ListView wraps the adapter so its count includes them. The
		// loop therefore runs from the header count up to count minus footers. Example: 1 header,
		// 3 rows and 1 footer give count 5, and i runs 1..3.
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			// getView with a null convertView inflates a fresh row. Its text can be read whether
			// or not the list has laid it out. A null adapter yields an empty list.
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	private static void waitForRows(final ListView list, final int id, final int count) throws Exception {
		waitFor(count + " rows", new Callable<Boolean>() {
			public Boolean call() {
				// Compares for exact equality, so a wait for 2 rows after 3 only passes once the
				// list has shrunk.
				return rows(list, id).size() == count;
			}
		});
	}

	/** The voucher list opened from the Me tab, loaded. */
	private static MyShaoPiaoActivityNew vouchers(MainActivity main, int count) throws Exception {
		main.findViewById(R.id.rl_myshaopiao).performClick();
		MyShaoPiaoActivityNew vouchers = next(main, MyShaoPiaoActivityNew.class);
		// Waits until the shop-name column has exactly count rows before the screen is returned.
		waitForRows(list(vouchers, R.id.shaopiao_listview), R.id.shao_shop_name, count);
		return vouchers;
	}

	/** The row as the list lays it out. */
	private static View row(ListView list, int row) {
		// Idles first so the list has laid out its children before one is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		// Child indexes count only views on screen. The index is therefore the header count plus
		// the row minus the first visible position. Example: 1 header, first visible 0, row 1
		// gives child 2. A row scrolled off screen gives null.
		return list.getChildAt(list.getHeaderViewsCount() + row - list.getFirstVisiblePosition());
	}

	/** Opens the row's share sheet and picks its button. */
	private static void shareSheet(MyShaoPiaoActivityNew vouchers, int row, int button) {
		// The arrow on the row opens the share sheet.
		row(list(vouchers, R.id.shaopiao_listview), row).findViewById(R.id.coupons_arrow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The sheet's button is looked up by id 101 + button. Button 0 (id 101) leads to the share
		// dialog and button 1 (id 102) to ShareShaoPiaoActivity, as the tests below show.
		vouchers.findViewById(101 + button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static My_WalletActivity wallet(MainActivity main, String balance) throws Exception {
		main.findViewById(R.id.rl_my_wallet).performClick();
		My_WalletActivity wallet = next(main, My_WalletActivity.class);
		// The balance is compared as the screen formats it, e.g. "¥256.50".
		waitForText((TextView) wallet.findViewById(R.id.my_shaomaiWalletBalanceText), balance);
		return wallet;
	}

	/** Wallet → settings → bind Alipay with the code from the SMS; returns the settings screen. */
	private static My_WalletSettingActivity bindAlipay(My_WalletActivity wallet, String account) throws Exception {
		click(wallet, R.id.rl_publictop_right);
		My_WalletSettingActivity settings = next(wallet, My_WalletSettingActivity.class);
		assertEquals("绑定支付宝", ((TextView) settings.findViewById(R.id.wallet_aliPayTextView)).getText().toString());
		click(settings, R.id.myMessageAboutLayoutItem3);
		My_UpdateAliPay_Activity update = next(settings, My_UpdateAliPay_Activity.class);
		// The log size is taken before the code is requested and passed to sms. The code is then
		// taken from the message that follows this request, not from an earlier one. The pattern
		// captures the six digits after "验证码 ".
		int before = LocalServer.log().size();
		click(update, R.id.wallet_aliPay_updateCodeButton);
		((EditText) update.findViewById(R.id.wallet_aliPay_updateAliPayEdit)).setText(account);
		((EditText) update.findViewById(R.id.wallet_aliPay_updateUserName)).setText("王小麦");
		((EditText) update.findViewById(R.id.wallet_aliPay_updateCodeEdit)).setText(sms("13800000001", "验证码 (\\d{6})", before));
		click(update, R.id.wallet_aliPay_bindButton);
		waitForToast("成功绑定支付宝");
		// A successful bind finishes the update screen.
		assertTrue(update.isFinishing());
		// Robolectric does not pass a finished activity's result back on its own. This hands the
		// update screen's result code to the settings screen, whose label then reads "修改支付宝".
		shadowOf(settings).receiveResult(new Intent(settings, My_UpdateAliPay_Activity.class), shadowOf(update).getResultCode(), null);
		return settings;
	}

	private static My_WithdrawActivity withdraw(My_WalletActivity wallet, String amount) {
		// Also used on its own: without a bound Alipay account the button only shows a toast.
		click(wallet, R.id.my_shaomaiWalletEditButton);
		My_WithdrawActivity withdraw = next(wallet, My_WithdrawActivity.class);
		((EditText) withdraw.findViewById(R.id.wallet_withdraw_withdrawEdit)).setText(amount);
		click(withdraw, R.id.wallet_withdraw_confirmButton);
		// Returns without waiting. Callers check the toast, dialog or next screen that the confirm
		// produced.
		return withdraw;
	}

	@Test
	public void myVouchersFromTheHomeCategoryAndTheMeTab() throws Exception {
		MainActivity main = meTab("13800000001", "123456");
		MyShaoPiaoActivityNew vouchers = vouchers(main, 3);
		assertEquals("[老码头火锅, 阿婆小吃, 星光KTV]", rows(list(vouchers, R.id.shaopiao_listview), R.id.shao_shop_name).toString());
		assertEquals("消费满50.00元时可以使用", rows(list(vouchers, R.id.shaopiao_listview), R.id.coupons_list_item_content).get(0));
		// The voucher count is also stored in the user preferences, matching the three rows.
		assertEquals(3, users().getInt("shaoPiaoCount", -1));
		click(main, R.id.home_tab);
		final GridView grid = (GridView) main.findViewById(R.id.cagategroy);
		waitFor("the categories", new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null && grid.getAdapter().getCount() == 5;
			}
		});
		// Position 4 is the fifth and last of the five categories awaited above. It opens the same
		// voucher list with the same 3 rows.
		grid.performItemClick(null, 4, 4);
		waitForRows(list(next(main, MyShaoPiaoActivityNew.class), R.id.shaopiao_listview), R.id.shao_shop_name, 3);
	}

	@Test
	public void sharingAVoucherToWeChatShowsItsLink() throws Exception {
		MyShaoPiaoActivityNew vouchers = vouchers(meTab("13800000001", "123456"), 3);
		// Row 1, button 0. The share dialog's link carries the voucher id, here shaopiaoid=2 for
		// the second row.
		shareSheet(vouchers, 1, 0);
		ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("分享", shown.getTitle().toString());
		assertEquals("点击领取会赚钱的优惠券--烧票\n烧票分享\nhttp://www.backend.example:8020/App/index.html?shaopiaoid=2&shaomaifrom=1",
				shown.getMessage().toString());
	}

	@Test
	public void aVoucherSentToAFriendIsThenHers() throws Exception {
		MyShaoPiaoActivityNew vouchers = vouchers(meTab("13800000001", "123456"), 3);
		// Row 0 (老码头火锅), button 1, opens the send-to-friend screen with 13800000001's one friend.
		shareSheet(vouchers, 0, 1);
		ShareShaoPiaoActivity share = next(vouchers, ShareShaoPiaoActivity.class);
		ListView friends = (ListView) share.findViewById(R.id.m_shareshaopiao_friendlist);
		waitForRows(friends, R.id.nickname, 1);
		waitForText((TextView) share.findViewById(R.id.m_shareshaopiao_hint), "老码头火锅");
		assertEquals("10.00", ((TextView) share.findViewById(R.id.m_shareshaopiao_title)).getText().toString());
		click(share, R.id.m_shareshaopiao_confirm);
		// Confirming before any friend is picked only shows a toast.
		assertEquals("请选择您要分享的好友", ShadowToast.getTextOfLatestToast());
		// Clicks the laid-out row view rather than passing null as the other item clicks do. The
		// selected count then reads 1.
		friends.performItemClick(row(friends, 0), 0, 0);
		assertEquals("1", ((TextView) share.findViewById(R.id.m_shaopiao_share_selected_count)).getText().toString());
		click(share, R.id.m_shareshaopiao_confirm);
		waitForFinish(share);
		// Logging in as the friend (13800000003) shows the sent voucher as her only one, in both
		// the preference count and the list.
		MainActivity friend = meTab("13800000003", "123456");
		assertEquals(1, users().getInt("shaoPiaoCount", -1));
		assertEquals("[老码头火锅]", rows(list(vouchers(friend, 1), R.id.shaopiao_listview), R.id.shao_shop_name).toString());
	}

	@Test
	public void aFriendlessUserCannotSend() throws Exception {
		// 13800000002 has one voucher and no friends. The send screen disables its confirm button
		// and checkbox and shows the empty text.
		MyShaoPiaoActivityNew vouchers = vouchers(meTab("13800000002", "654321"), 1);
		shareSheet(vouchers, 0, 1);
		ShareShaoPiaoActivity share = next(vouchers, ShareShaoPiaoActivity.class);
		final View confirm = share.findViewById(R.id.m_shareshaopiao_confirm);
		waitFor("no friends", new Callable<Boolean>() {
			public Boolean call() {
				return !confirm.isClickable();
			}
		});
		assertEquals(View.VISIBLE, share.findViewById(R.id.m_shareshaopiao_emptytext).getVisibility());
		assertFalse(share.findViewById(R.id.m_shareshaopiao_checkbox).isClickable());
	}

	@Test
	public void anIgnoredVoucherLeavesTheListAndTheCount() throws Exception {
		MainActivity main = meTab("13800000001", "123456");
		MyShaoPiaoActivityNew vouchers = vouchers(main, 3);
		// bottom_wrapper on row 1 ignores 阿婆小吃. The list drops to 2 rows and the stored count to
		// 2. Reopening the list confirms that the server kept the change.
		row(list(vouchers, R.id.shaopiao_listview), 1).findViewById(R.id.bottom_wrapper).performClick();
		waitForRows(list(vouchers, R.id.shaopiao_listview), R.id.shao_shop_name, 2);
		assertEquals(2, users().getInt("shaoPiaoCount", -1));
		assertEquals("[老码头火锅, 星光KTV]", rows(list(vouchers(main, 2), R.id.shaopiao_listview), R.id.shao_shop_name).toString());
	}

	@Test
	public void ignoringAVoucherAlreadyGoneFails() throws Exception {
		MainActivity main = meTab("13800000001", "123456");
		// Both lists are loaded before any deletion, so the second still shows the voucher that
		// the first removes.
		MyShaoPiaoActivityNew first = vouchers(main, 3), second = vouchers(main, 3);
		row(list(first, R.id.shaopiao_listview), 0).findViewById(R.id.bottom_wrapper).performClick();
		waitForRows(list(first, R.id.shaopiao_listview), R.id.shao_shop_name, 2);
		// Ignoring that stale row fails with 删除失败, and the second list keeps all 3 rows.
		row(list(second, R.id.shaopiao_listview), 0).findViewById(R.id.bottom_wrapper).performClick();
		waitForToast("删除失败");
		assertEquals(3, rows(list(second, R.id.shaopiao_listview), R.id.shao_shop_name).size());
	}

	@Test
	public void theWalletShowsBalanceFundsAndRecordsByTab() throws Exception {
		// The balance and the ¥50.00 exclusive funds show with the records. The tabs split the 5
		// records into 4 incomes and 1 expense (-30.00). The newest is a +20.00 fund income.
		My_WalletActivity wallet = wallet(meTab("13800000001", "123456"), "¥256.50");
		waitForText((TextView) wallet.findViewById(R.id.wallet_pendingText), "¥50.00");
		ListView records = list(wallet, R.id.my_wallet_listView);
		waitForRows(records, R.id.income_item_title, 5);
		assertEquals("徐汇面馆专有资金", rows(records, R.id.income_item_title).get(0));
		assertEquals("+20.00", rows(records, R.id.income_item_count).get(0));
		click(wallet, R.id.tab_shaomiiWallet_showInComeTab);
		waitForRows(records, R.id.income_item_title, 4);
		click(wallet, R.id.tab_shaomiiWallet_showExpenditureTab);
		waitForRows(records, R.id.income_item_title, 1);
		assertEquals("[-30.00]", rows(records, R.id.income_item_count).toString());
	}

	@Test
	public void aWalletWithoutFundsOrRecordsSaysSo() throws Exception {
		My_WalletActivity wallet = wallet(meTab("13800000002", "654321"), "¥0.00");
		final TextView none = (TextView) wallet.findViewById(R.id.tv_noResult);
		waitFor("no records", new Callable<Boolean>() {
			public Boolean call() {
				return none.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("暂无账单", none.getText().toString());
		// With no exclusive funds the funds entry is hidden entirely.
		assertEquals(View.GONE, wallet.findViewById(R.id.wallet_propriLayout).getVisibility());
	}

	@Test
	public void theExclusiveFundsShopsOpenTheShop() throws Exception {
		My_WalletActivity wallet = wallet(meTab("13800000001", "123456"), "¥256.50");
		waitForText((TextView) wallet.findViewById(R.id.wallet_pendingText), "¥50.00");
		click(wallet, R.id.wallet_propriLayout);
		PropriFundActivity funds = next(wallet, PropriFundActivity.class);
		assertEquals("¥50.00", ((TextView) funds.findViewById(R.id.wallet_shopAllfundamount)).getText().toString());
		ListView shops = list(funds, R.id.wallet_allfundshopList);
		assertEquals("[老码头火锅, 徐汇面馆]", rows(shops, R.id.shop_name_text_view).toString());
		// Position 3 is an adapter position, not one of the two shop rows read above. The test
		// expects the click to start ShopDetailActivity with shop id 5.
		shops.performItemClick(null, 3, 0);
		Intent shop = shadowOf(funds).getNextStartedActivity();
		assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(5, shop.getIntExtra("id", -1));
	}

	@Test
	public void aWithdrawalTakesTheAmountWithItsFee() throws Exception {
		My_WalletActivity wallet = wallet(meTab("13800000001", "123456"), "¥256.50");
		bindAlipay(wallet, "xiaomai@alipay.example");
		My_WithdrawActivity withdraw = withdraw(wallet, "100");
		AlertDialog fee = ShadowAlertDialog.getLatestAlertDialog();
		// Withdrawing 100 warns that 1 yuan is the fee, so only 99.00 is paid out. The negative
		// button goes on with the withdrawal.
		assertTrue(shadowOf(fee).getMessage().toString().contains("1元作为手续费您只能提现出99.00"));
		fee.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitForToast("提现成功");
		// The old wallet screen finishes and the withdraw screen opens a new one. That screen
		// shows 256.50 - 100 = 156.50 and a sixth record of -100.00 marked as including the fee.
		assertTrue(wallet.isFinishing());
		My_WalletActivity after = next(withdraw, My_WalletActivity.class);
		waitForText((TextView) after.findViewById(R.id.my_shaomaiWalletBalanceText), "¥156.50");
		ListView records = list(after, R.id.my_wallet_listView);
		waitForRows(records, R.id.income_item_title, 6);
		assertEquals("提现到支付宝(含1元手续费)", rows(records, R.id.income_item_title).get(0));
		assertEquals("-100.00", rows(records, R.id.income_item_count).get(0));
	}

	@Test
	public void withdrawalsNeedAlipayMoreThanTheFeeAndTheBalance() throws Exception {
		My_WalletActivity wallet = wallet(meTab("13800000001", "123456"), "¥256.50");
		click(wallet, R.id.my_shaomaiWalletEditButton);
		// The withdraw button is refused until Alipay is bound.
		assertEquals("请先绑定支付宝", ShadowToast.getTextOfLatestToast());
		bindAlipay(wallet, "xiaomai@alipay.example");
		withdraw(wallet, "1");
		// An amount equal to the 1 yuan fee is rejected, as is 300, which is above the 256.50
		// balance.
		assertEquals("由于提现需要1元手续费，提现金额不得小于或等于1元", ShadowToast.getTextOfLatestToast());
		withdraw(wallet, "300");
		assertEquals("余额不足不能提现", ShadowToast.getTextOfLatestToast());
		// A second withdraw screen is opened with an empty amount, before the 200 withdrawal, and
		// is used later.
		My_WithdrawActivity stale = withdraw(wallet, "");
		My_WithdrawActivity big = withdraw(wallet, "200");
		waitForToast("提现成功");
		My_WalletActivity after = next(big, My_WalletActivity.class);
		// 256.50 - 200 leaves 56.50. This record's title has no fee note, unlike the one for 100
		// in the test above.
		waitForText((TextView) after.findViewById(R.id.my_shaomaiWalletBalanceText), "¥56.50");
		waitForRows(list(after, R.id.my_wallet_listView), R.id.income_item_title, 6);
		assertEquals("提现到支付宝", rows(list(after, R.id.my_wallet_listView), R.id.income_item_title).get(0));
		((EditText) stale.findViewById(R.id.wallet_withdraw_withdrawEdit)).setText("100");
		click(stale, R.id.wallet_withdraw_confirmButton);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitForToast("余额不足");
		// The whole remaining balance, 56.5, can be withdrawn. The dialog formats it as 56.50.
		withdraw(after, "56.5");
		AlertDialog all = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(all).getMessage().toString().contains("您提现的金额为56.50元"));
		all.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitForToast("提现成功");
	}

	@Test
	public void bindingAlipayWithTheSmsCodeKeepsTheAccount() throws Exception {
		My_WalletActivity wallet = wallet(meTab("13800000001", "123456"), "¥256.50");
		My_WalletSettingActivity settings = bindAlipay(wallet, "xiaomai@alipay.example");
		assertEquals("修改支付宝", ((TextView) settings.findViewById(R.id.wallet_aliPayTextView)).getText().toString());
		// Logs in again so the users() preferences hold the account and name that the server now
		// returns.
		meTab("13800000001", "123456");
		assertEquals("xiaomai@alipay.example", users().getString("alipay", ""));
		assertEquals("王小麦", users().getString("name", ""));
	}

	@Test
	public void aWrongOrMissingCodeDoesNotBind() throws Exception {
		My_WalletActivity wallet = wallet(meTab("13800000001", "123456"), "¥256.50");
		click(wallet, R.id.rl_publictop_right);
		My_WalletSettingActivity settings = next(wallet, My_WalletSettingActivity.class);
		click(settings, R.id.myMessageAboutLayoutItem3);
		My_UpdateAliPay_Activity update = next(settings, My_UpdateAliPay_Activity.class);
		((EditText) update.findViewById(R.id.wallet_aliPay_updateAliPayEdit)).setText("xiaomai@alipay.example");
		click(update, R.id.wallet_aliPay_bindButton);
		// Binding with the name and code empty is refused before any request.
		assertEquals("支付宝账号支付宝姓名和验证码不能为空", ShadowToast.getTextOfLatestToast());
		int before = LocalServer.log().size();
		click(update, R.id.wallet_aliPay_updateCodeButton);
		String code = sms("13800000001", "验证码 (\\d{6})", before);
		((EditText) update.findViewById(R.id.wallet_aliPay_updateCodeEdit)).setText(code.equals("123456") ? "654321" : "123456");
		click(update, R.id.wallet_aliPay_bindButton);
		waitForToast("绑定失败");
		// The failed bind stores no account, and the update screen stays open.
		assertEquals("", users().getString("alipay", ""));
		assertFalse(update.isFinishing());
	}
}
