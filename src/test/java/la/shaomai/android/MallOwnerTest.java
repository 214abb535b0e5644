/*
 * Tests the mall owner's screens: the mall list and dashboard, mall details and payment binding,
 * floors and their plans, shop covers, adding and editing shops, shopkeepers and income. Flows
 * start from the Me tab or build a floor screen straight from an intent, and each checks its
 * result both on screen and after reopening. Picture uploads are followed through
 * LocalServer.log(), whose last "stored picture" line names the stored file. The helpers also lay
 * lists out, so rows exist as real children that can be tapped. A system property fixes today's
 * date for the income figures and is cleared after each test.
 */
package la.shaomai.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import la.shaomai.android.activity.my.mall.FloorIncomeActivity;
import la.shaomai.android.activity.my.mall.FloorInfoActivity;
import la.shaomai.android.activity.my.mall.ShopAdminActivity;
import la.shaomai.android.activity.my.mall.ShopInfoActivity;
import la.shaomai.android.activity.my.mall.ShopkeeperSetActivity;
import la.shaomai.android.activity.my.shoppingmall.BindMallAlipayActivity;
import la.shaomai.android.activity.my.shoppingmall.FloorManageActivity;
import la.shaomai.android.activity.my.shoppingmall.MyMallActivity;
import la.shaomai.android.activity.my.shoppingmall.MyMallDetailActivity;
import la.shaomai.android.activity.my.shoppingmall.MyMallListActivity;
import la.shaomai.android.activity.my.shoppingmall.MyMallShopUpdateActivity;
import la.shaomai.android.activity.my.shoppingmall.MonthFragment;
import la.shaomai.android.activity.my.shoppingmall.OperationsActivity;
import la.shaomai.android.activity.my.shoppingmall.TodayFragment;
import la.shaomai.android.activity.my.shoppingmall.WeekFragment;
import la.shaomai.android.bean.mymall.MallDetail;
import la.shaomai.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** A mall owner's malls, floors, shops and income, from the Me tab, against the local server. */
public class MallOwnerTest extends ServerTest {

	@Before
	public void fixToday() {
		// The income tabs are checked against fixed figures, so the app's "today" is pinned
		// through this property.
		System.setProperty("shaomai.today", "2024-05-15");
	}

	@After
	public void clearToday() {
		System.clearProperty("shaomai.today");
	}

	/** The owner's mall list, from the Me tab's row. */
	private MyMallListActivity myMalls(String mobile, String password) throws Exception {
		// Logs in before the Me tab opens, so its mall row leads to the owner's own list.
		login(mobile, password);
		MainActivity main = meTab();
		click(main, R.id.rl_my_mall);
		MyMallListActivity malls = next(main, MyMallListActivity.class);
		// Each account used here owns exactly one mall.
		waitForCount((ListView) malls.findViewById(R.id.lv_mall_list), 1);
		return malls;
	}

	/** The dashboard of the owner's only mall. */
	private MyMallActivity myMall(String mobile, String password) throws Exception {
		MyMallListActivity malls = myMalls(mobile, password);
		((ListView) malls.findViewById(R.id.lv_mall_list)).performItemClick(null, 0, 0);
		return next(malls, MyMallActivity.class);
	}

	private static MallDetail firstMall(MyMallListActivity malls) {
		// Reads the list's MallDetail item as the server returned it, without going through the
		// row views.
		return (MallDetail) ((ListView) malls.findViewById(R.id.lv_mall_list)).getAdapter().getItem(0);
	}

	/**
	 * Picks a picture as a user does: the view opens the camera-or-album list, the album answers
	 * with a picture, the crop screen answers with the cropped bitmap; then waits for the upload
	 * and for its answer, which closes the screen's loading dialog.
	 */
	private static void pickPicture(Activity activity, View picture) throws Exception {
		// The click opens the camera-or-album choice. The inherited pickPicture answers it and
		// returns a log size, which the wait below uses as a mark.
		picture.performClick();
		final int stored = pickPicture(activity, 60, 40);
		waitFor("the upload", new Callable<Boolean>() {
			public Boolean call() {
				List<String> log = LocalServer.log();
				// All three must hold: the log has grown past the mark, its last line is a stored
				// picture, and the loading dialog has closed.
				return log.size() > stored && log.get(log.size() - 1).startsWith("stored picture")
						&& !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		// Gives the screen's delayed work a second of looper time after the upload answer.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	/** The hash of the picture the server stored last. */
	private static String lastPicture() {
		List<String> log = LocalServer.log();
		// The hash is the third space-separated token. For example, "stored picture abc" splits
		// into ["stored","picture","abc"], and index 2 is "abc".
		return log.get(log.size() - 1).split(" ")[2];
	}


	/** The floors screen of the owner's mall, from the dashboard, with its four floors. */
	private ShopAdminActivity floors(MyMallActivity mall) throws Exception {
		click(mall, R.id.rl_mall_admin);
		ShopAdminActivity admin = next(mall, ShopAdminActivity.class);
		// The first owner's mall starts with four floors.
		waitForCount((ListView) admin.findViewById(R.id.floorListView), 4);
		return admin;
	}

	/** A row of a list as it shows on screen, laid out. */
	private static View row(ListView list, int position) {
		// Measures and lays out the list at 480×4000, so it creates child views. The large height
		// keeps every row on screen.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		// Maps an adapter position to a child index. For example, position 4 with no header and
		// first visible position 0 is child 4.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// Sends a real down and up 50 ms apart, so the list's own item-click handling runs.
		// Calling performClick on the row would skip it.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
		// Idles because ListView posts the item click that the up event triggers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shops of a floor as its screen lists them: floor 1 (B1) of user 1's mall unless said otherwise. */
	private static FloorManageActivity floorShops(int floorId, long storeId, int floorNum, int count) throws Exception {
		// In these tests, floor id 1 with floorNum -1 is the basement floor B1 of store 1.
		Intent intent = new Intent(context(), FloorManageActivity.class).putExtra("id", floorId)
				.putExtra("storeid", storeId).putExtra("storeState", 1).putExtra("floorNum", floorNum);
		FloorManageActivity floor = Robolectric.buildActivity(FloorManageActivity.class, intent).setup().get();
		waitForShops(floor, count);
		return floor;
	}

	private static ListAdapter shops(FloorManageActivity floor) {
		ListView list = ((PullToRefreshListView) floor.findViewById(R.id.listView)).getRefreshableView();
		// The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, so counts here
		// exclude header and footer rows. It is null until the first load.
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static void waitForShops(final FloorManageActivity floor, final int count) throws Exception {
		waitFor(count + " shops", new Callable<Boolean>() {
			public Boolean call() {
				// Calls shops() twice, because the adapter can be set between the null check and
				// the count.
				return shops(floor) != null && shops(floor).getCount() == count;
			}
		});
	}

	private static View shop(FloorManageActivity floor, int position) {
		// A throwaway FrameLayout as parent lets the adapter inflate a row that isn't tied to the
		// list's on-screen children.
		return shops(floor).getView(position, null, new FrameLayout(floor));
	}

	/** The add-shop form of a floor, from its "+" button. */
	private static ShopInfoActivity newShop(FloorManageActivity floor) {
		click(floor, R.id.rl_publictop_right);
		return next(floor, ShopInfoActivity.class);
	}

	/** Fills the add-shop form: the keeper screen answers 阿强 (user 2) as it does in add mode. */
	private static void fillShop(ShopInfoActivity form, String name) throws Exception {
		type(form, R.id.edit_name, name);
		type(form, R.id.edit_address, "B1层108号");
		type(form, R.id.edit_phonenumber, "021-63600188");
		type(form, R.id.edit_key, "张经理");
		click(form, R.id.text_type);
		// The type is chosen by its text in the popup, and idling lets the choice apply.
		withText(form.getWindow().getDecorView(), "美食").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click(form, R.id.text_keeper);
		IntentForResult keeper = shadowOf(form).getNextStartedActivityForResult();
		// The keeper screen is asked in add mode. It isn't run; its answer, user id 2, is
		// delivered directly.
		assertTrue(keeper.intent.getBooleanExtra("isadd", false));
		shadowOf(form).receiveResult(keeper.intent, 0, new Intent().putExtra("userid", 2).putExtra("shopkeeper", "阿强"));
		// The picture is added last, and the helper waits for its upload.
		pickPicture(form, form.findViewById(R.id.linear_1));
	}

	/** The rows of an income fragment: floor, amount and share. */
	private static String incomeRows(Fragment fragment, int listId, int floorId, int moneyId, int shareId) {
		ListView list = (ListView) fragment.getView().findViewById(listId);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Each row reads "floor amount share;", for example "B1 ￥200.50 40.1%;".
			rows.append(text(row, floorId)).append(' ').append(text(row, moneyId)).append(' ').append(text(row, shareId)).append(';');
		}
		return rows.toString();
	}

	/** An income tab of the operations screen, once its rows are in. */
	private static Fragment page(OperationsActivity operations, final int index, final int listId) throws Exception {
		((ViewPager) operations.findViewById(R.id.inc_chart_view_pager)).setCurrentItem(index);
		// Each income tab is a getInstance() fragment: index 0 is today, 1 is this week and 2 is
		// this month.
		final Fragment page = index == 0 ? TodayFragment.getInstance() : index == 1 ? WeekFragment.getInstance()
				: MonthFragment.getInstance();
		waitFor("the income tab " + index, new Callable<Boolean>() {
			public Boolean call() {
				// Waits for both the tab's view and at least one row, because a tab fills its list
				// only after it is selected.
				return page.getView() != null && ((ListView) page.getView().findViewById(listId)).getAdapter().getCount() > 0;
			}
		});
		return page;
	}

	@Test
	public void myMallsFromTheMeTab() throws Exception {
		MyMallListActivity malls = myMalls("13800000001", "123456");
		View row = ((ListView) malls.findViewById(R.id.lv_mall_list)).getAdapter().getView(0, null,
				(ViewGroup) malls.findViewById(R.id.lv_mall_list));
		assertEquals("黄浦中心商城", ((TextView) row.findViewById(R.id.tv_mallname)).getText().toString());
		// The list must release its receivers when it is done.
		assertReleasesItsReceivers(malls);
	}

	@Test
	public void aMallsDashboardOpensItsScreens() throws Exception {
		MyMallActivity mall = myMall("13800000001", "123456");
		assertEquals("黄浦中心商城", text(mall, R.id.storename_text));
		// The dashboard's keeper line shows the logged-in user's nickname.
		assertEquals("掌柜:　小麦", text(mall, R.id.nickname_text));
		click(mall, R.id.rl_mall_admin);
		Intent admin = shadowOf(mall).getNextStartedActivity();
		// The floors screen gets the store id as a long and the store state as an int.
		assertEquals(1L, admin.getLongExtra("storeid", -1));
		assertEquals(1, admin.getIntExtra("storeState", -1));
		click(mall, R.id.rl_mall_operations);
		assertEquals(1L, shadowOf(mall).getNextStartedActivity().getLongExtra("storeid", -1));
		assertReleasesItsReceivers(mall);
	}

	@Test
	public void editTheMallsInformationAndLogo() throws Exception {
		MyMallActivity mall = myMall("13800000001", "123456");
		click(mall, R.id.rl_mall_detail);
		MyMallDetailActivity detail = next(mall, MyMallDetailActivity.class);
		assertEquals("10:00-22:00", text(detail, R.id.et_mall_detail_hours));
		type(detail, R.id.et_mall_detail_store_name, "黄浦新天地商城");
		pickPicture(detail, detail.findViewById(R.id.mymall_detail_image));
		click(detail, R.id.tv_publictop_right);
		waitForFinish(detail);
		assertReleasesItsReceivers(detail);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("黄浦新天地商城", text(mall, R.id.storename_text));
		// The picture's hash is read before the list reopens, while the upload is still the last
		// log line.
		String picture = "http://cdn.example/" + lastPicture();
		// Logs in again and reopens the list, so the name and picture are read from the server,
		// not from screen state.
		MallDetail saved = firstMall(myMalls("13800000001", "123456"));
		assertEquals("黄浦新天地商城", saved.getStoreName());
		assertEquals(picture, saved.getPic());
	}

	@Test
	public void bindTheMallsAlipayWithACode() throws Exception {
		MyMallActivity mall = myMall("13800000002", "654321");
		click(mall, R.id.rl_mall_alipay);
		BindMallAlipayActivity bind = next(mall, BindMallAlipayActivity.class);
		assertEquals("李强", text(bind, R.id.alipayNameText));
		assertEquals("13800000002", text(bind, R.id.mobileText));
		type(bind, R.id.alipayEdit, "qiang@alipay.example");
		type(bind, R.id.codeEdit, "0000");
		click(bind, R.id.submitButton);
		// A code that was never sent is refused.
		waitForToast("绑定失败");
		// The log size from before the code request is passed to sms(), which reads the code out
		// of the SMS line.
		int before = LocalServer.log().size();
		click(bind, R.id.getCodeButton);
		waitForToast("短信已发送");
		type(bind, R.id.codeEdit, sms("13800000002", "验证码 (\\d{4})", before));
		click(bind, R.id.submitButton);
		waitForFinish(bind);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("qiang@alipay.example", firstMall(myMalls("13800000002", "654321")).getAlipay());
	}

	@Test
	public void floorsWithTheirShopsAndDeleteAFloor() throws Exception {
		ShopAdminActivity admin = floors(myMall("13800000001", "123456"));
		ListView list = (ListView) admin.findViewById(R.id.floorListView);
		View basement = row(list, 0);
		assertEquals("B1", text(basement, R.id.item_floor_floornum));
		// The B1 row lists its three shops, comma-separated.
		assertEquals("阿婆小吃,麦田面包房,鲜果时间", text(basement, R.id.item_floor_shopnames));
		basement.findViewById(R.id.item_floor_delete_btn).performClick();
		popup().getContentView().findViewById(R.id.item_popup_floor_delete_ok).performClick();
		waitForToast("删除成功！");
		// Gives the list a second to refresh after the delete before it is counted.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(3, list.getAdapter().getCount());
		// With B1 gone, the first row is 1F.
		assertEquals("1F", text(row(list, 0), R.id.item_floor_floornum));
		ShopAdminActivity again = Robolectric.buildActivity(ShopAdminActivity.class, admin.getIntent()).setup().get();
		waitForCount((ListView) again.findViewById(R.id.floorListView), 3);
		// Its shops went with it.
		final FloorManageActivity floor = floorShops(1, 1, -1, 0);
		waitFor("the empty floor", new Callable<Boolean>() {
			public Boolean call() {
				return floor.findViewById(R.id.tv_noResult).getVisibility() == View.VISIBLE;
			}
		});
		assertReleasesItsReceivers(floor);
	}

	@Test
	public void addAFloorWithItsPlan() throws Exception {
		ShopAdminActivity admin = floors(myMall("13800000001", "123456"));
		click(admin, R.id.rl_publictop_right);
		FloorInfoActivity info = next(admin, FloorInfoActivity.class);
		click(info, R.id.floorNum);
		((ListView) popup().getContentView().findViewById(R.id.floor_list)).performItemClick(null, 8, 8);
		assertEquals("4", text(info, R.id.floorNum));
		pickPicture(info, info.findViewById(R.id.picLayout));
		// The plan URL is built now, before later requests can add log lines after the upload.
		String plan = "http://images.example/" + lastPicture();
		click(info, R.id.tv_publictop_right);
		waitForFinish(info);
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		ShopAdminActivity again = Robolectric.buildActivity(ShopAdminActivity.class, admin.getIntent()).setup().get();
		ListView list = (ListView) again.findViewById(R.id.floorListView);
		waitForCount(list, 5);
		// The new floor is the fifth row, after the four existing ones.
		View top = row(list, 4);
		assertEquals("4F", text(top, R.id.item_floor_floornum));
		top.findViewById(R.id.item_floor_info_btn).performClick();
		// The floor's info button passes the plan URL as the "pic" extra.
		assertEquals(plan, shadowOf(again).getNextStartedActivity().getStringExtra("pic"));
	}

	@Test
	public void editAFloorKeepingItsPlan() throws Exception {
		ShopAdminActivity admin = floors(myMall("13800000001", "123456"));
		// Row 1 is floor 1.
		row((ListView) admin.findViewById(R.id.floorListView), 1).findViewById(R.id.item_floor_info_btn).performClick();
		FloorInfoActivity info = next(admin, FloorInfoActivity.class);
		assertEquals("1", text(info, R.id.floorNum));
		click(info, R.id.floorNum);
		((ListView) popup().getContentView().findViewById(R.id.floor_list)).performItemClick(null, 9, 9);
		click(info, R.id.tv_publictop_right);
		waitForFinish(info);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		ShopAdminActivity again = Robolectric.buildActivity(ShopAdminActivity.class, admin.getIntent()).setup().get();
		ListView list = (ListView) again.findViewById(R.id.floorListView);
		waitForCount(list, 4);
		// The renumbered floor is now the last of the four rows.
		assertEquals("5F", text(row(list, 3), R.id.item_floor_floornum));
	}

	@Test
	public void coverAndDeleteAFloorsShops() throws Exception {
		ShopAdminActivity admin = floors(myMall("13800000001", "123456"));
		// A real tap on the first floor row opens its shop list.
		tap(row((ListView) admin.findViewById(R.id.floorListView), 0));
		FloorManageActivity floor = next(admin, FloorManageActivity.class);
		waitForShops(floor, 3);
		View bakery = shop(floor, 1);
		assertEquals("麦田面包房", text(bakery, R.id.activity_floor_manage_listview_onfloor_item_title));
		// The button reads "推荐" while the shop is not a cover and "取消" once it is.
		assertEquals("推荐", text(bakery, R.id.activity_floor_manage_listview_onfloor_item_recommend));
		bakery.findViewById(R.id.activity_floor_manage_listview_onfloor_item_recommend).performClick();
		waitForToast("成功设置成推荐店铺");
		assertEquals("取消", text(shop(floor, 1), R.id.activity_floor_manage_listview_onfloor_item_recommend));
		shop(floor, 2).findViewById(R.id.activity_floor_manage_listview_onfloor_item_delete).performClick();
		// The delete only goes ahead after the confirm popup.
		confirmPopup();
		waitForToast("删除成功");
		assertEquals(2, shops(floor).getCount());
		// A fresh screen shows the cover and the deletion were both stored on the server.
		FloorManageActivity again = floorShops(1, 1, -1, 2);
		assertEquals("取消", text(shop(again, 1), R.id.activity_floor_manage_listview_onfloor_item_recommend));
	}

	@Test
	public void atMostThreeCoversAFloor() throws Exception {
		login("13800000001", "123456");
		FloorManageActivity floor = floorShops(1, 1, -1, 3);
		ShopInfoActivity form = newShop(floor);
		fillShop(form, "一点点奶茶");
		click(form, R.id.tv_publictop_right);
		// The added shop makes four, so positions 1 to 3 exist.
		waitForShops(floor, 4);
		for (int i = 1; i <= 2; i++) {
			shop(floor, i).findViewById(R.id.activity_floor_manage_listview_onfloor_item_recommend).performClick();
			waitForToast("成功设置成推荐店铺");
			// The reset clears the last toast, so the next wait can't match the previous success.
			ShadowToast.reset();
		}
		shop(floor, 3).findViewById(R.id.activity_floor_manage_listview_onfloor_item_recommend).performClick();
		// The third request hits the cover limit, and the row keeps its not-a-cover label.
		waitForToast("封面不能超过三个");
		assertEquals("推荐", text(shop(floor, 3), R.id.activity_floor_manage_listview_onfloor_item_recommend));
	}

	@Test
	public void addAShopToAFloor() throws Exception {
		login("13800000001", "123456");
		FloorManageActivity floor = floorShops(1, 1, -1, 3);
		ShopInfoActivity form = newShop(floor);
		// The add form takes its floor label from the floor screen's intent.
		assertEquals("B1", text(form, R.id.text_floor));
		fillShop(form, "一点点奶茶");
		assertEquals("阿强", text(form, R.id.text_keeper));
		click(form, R.id.tv_publictop_right);
		waitForFinish(form);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// The floor screen reloads on its own after the add, and the new shop is the last row.
		waitForShops(floor, 4);
		View added = shop(floor, 3);
		assertEquals("一点点奶茶", text(added, R.id.activity_floor_manage_listview_onfloor_item_title));
		assertEquals("商铺位置:B1层108号", text(added, R.id.activity_floor_manage_listview_onfloor_item_desc));
		assertEquals("店长:阿强", text(added, R.id.activity_floor_manage_listview_onfloor_item_manager));
	}

	@Test
	public void noShopIsAddedWhileTheMallHasNoAlipay() throws Exception {
		login("13800000002", "654321");
		// Floor 5 of store 2 belongs to the second owner, whose mall has no payment account bound.
		FloorManageActivity floor = floorShops(5, 2, 1, 2);
		ShopInfoActivity form = newShop(floor);
		fillShop(form, "一点点奶茶");
		click(form, R.id.tv_publictop_right);
		waitForToast("商城没有绑定支付宝");
		// The form stays open after the refusal.
		assertTrue(!form.isFinishing());
		// Reloading the floor still shows two shops, so nothing was added.
		floorShops(5, 2, 1, 2);
	}

	@Test
	public void aShopEditedAfterTheScreenIsRecreatedStaysOnItsFloor() throws Exception {
		login("13800000001", "123456");
		FloorManageActivity floor = floorShops(1, 1, -1, 3);
		shop(floor, 0).findViewById(R.id.activity_floor_manage_listview_onfloor_item).performClick();
		Intent edit = shadowOf(floor).getNextStartedActivity();
		// The activity is recreated before editing, so the edit must work from what survives
		// recreation.
		ShopInfoActivity form = Robolectric.buildActivity(ShopInfoActivity.class, edit).setup().recreate().get();
		type(form, R.id.edit_address, "B1层101号");
		click(form, R.id.tv_publictop_right);
		waitForToast("修改成功");
		// A fresh floor screen shows the new address on the same floor's first shop.
		assertEquals("商铺位置:B1层101号", text(shop(floorShops(1, 1, -1, 3), 0), R.id.activity_floor_manage_listview_onfloor_item_desc));
	}

	@Test
	public void setAShopkeeperByUserNumber() throws Exception {
		login("13800000001", "123456");
		FloorManageActivity floor = floorShops(1, 1, -1, 3);
		shop(floor, 1).findViewById(R.id.activity_floor_manage_listview_onfloor_item).performClick();
		ShopInfoActivity form = next(floor, ShopInfoActivity.class);
		assertEquals("麦田面包房", text(form, R.id.edit_name));
		click(form, R.id.text_keeper);
		IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
		ShopkeeperSetActivity keeper = Robolectric.buildActivity(ShopkeeperSetActivity.class, started.intent).setup().get();
		// The keeper is found by user number, and the search must return exactly one member.
		type(keeper, R.id.edit_search, "100002");
		click(keeper, R.id.btn_search);
		ListView members = (ListView) keeper.findViewById(R.id.members);
		waitForCount(members, 1);
		View member = members.getAdapter().getView(0, null, members);
		assertEquals("阿强", text(member, R.id.modulus_name));
		member.findViewById(R.id.member_action_set).performClick();
		waitForFinish(keeper);
		// Hands the keeper screen's real result back to the form.
		shadowOf(form).receiveResult(started.intent, shadowOf(keeper).getResultCode(), shadowOf(keeper).getResultIntent());
		assertEquals("阿强", text(form, R.id.text_keeper));
		// Setting the keeper is saved on the server before the form is submitted, since a fresh
		// floor screen already shows it.
		assertEquals("店长:阿强", text(shop(floorShops(1, 1, -1, 3), 1), R.id.activity_floor_manage_listview_onfloor_item_manager));
		assertEquals("美食", text(form, R.id.text_type));
		type(form, R.id.edit_phonenumber, "021-63600999");
		click(form, R.id.tv_publictop_right);
		waitForToast("修改成功");
		// Reads the stored shop record directly: type "1" for the chosen kind, and a key built
		// from the name and the kind's words.
		assertEquals("1", server.db.byId("storeShops", 1002).getString("type"));
		assertEquals("麦田面包房,美食,甜点", server.db.byId("storeShops", 1002).getString("key"));
	}

	@Test
	public void incomeTodayThisWeekThisMonthPerFloor() throws Exception {
		MyMallActivity mall = myMall("13800000001", "123456");
		click(mall, R.id.rl_mall_operations);
		OperationsActivity operations = next(mall, OperationsActivity.class);
		// The share is each floor's part of the total. For example, 200.50 / (200.50 + 300.00) =
		// 0.4006, which shows as 40.1%.
		assertEquals("B1 ￥200.50 40.1%;1F ￥300.00 59.9%;2F ￥0.00 0.0%;3F ￥0.00 0.0%;",
				incomeRows(page(operations, 0, R.id.list), R.id.list, R.id.tv, R.id.money, R.id.bi));
		assertEquals("B1 ￥250.50 38.5%;1F ￥400.00 61.5%;2F ￥0.00 0.0%;3F ￥0.00 0.0%;",
				incomeRows(page(operations, 1, R.id.list), R.id.list, R.id.tv, R.id.money, R.id.bi));
		// The month tab lists its rows in a different list and row layout, so it takes other view
		// ids.
		Fragment month = page(operations, 2, R.id.listView);
		assertEquals("B1 ￥450.50 45.0%;1F ￥400.00 40.0%;2F ￥150.00 15.0%;3F ￥0.00 0.0%;",
				incomeRows(month, R.id.listView, R.id.activity_myplan_item_floor_left, R.id.activity_floor_income_item_price,
						R.id.activity_wallet_bank_isdefault_title));
		((ListView) month.getView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
		Intent floor = shadowOf(operations).getNextStartedActivity();
		assertEquals(FloorIncomeActivity.class.getName(), floor.getComponent().getClassName());
		assertEquals(1, floor.getIntExtra("storeFloorId", -1));
		// The month tab opens a floor's records with state 3. Below, state 1 shows today's B1
		// total of ￥200.50.
		assertEquals(3, floor.getIntExtra("state", -1));
	}

	@Test
	public void aFloorsIncomeRecords() throws Exception {
		Intent intent = new Intent(context(), FloorIncomeActivity.class).putExtra("storeFloorId", 1).putExtra("floorNum", -1)
				.putExtra("state", 1);
		FloorIncomeActivity income = Robolectric.buildActivity(FloorIncomeActivity.class, intent).setup().get();
		// Waits for the total, because the records load after the screen opens.
		waitForText((TextView) income.findViewById(R.id.tvTotalIncome), "￥200.50");
		assertEquals("B1楼层总收入", text(income, R.id.tvFloorTitle));
		ListView list = ((PullToRefreshListView) income.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The records come from the wrapped adapter, so the pull-to-refresh header rows aren't
		// counted.
		ListAdapter records = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(2, records.getCount());
		View first = records.getView(0, null, list);
		assertEquals("阿婆小吃", text(first, R.id.income_item_title));
		// Each record shows its amount with a plus sign and two decimals.
		assertEquals("+80.00", text(first, R.id.income_item_count));
		assertEquals("麦田面包房", text(records.getView(1, null, list), R.id.income_item_title));
	}

	@Test
	public void aFloorsShopOpensTheShopEditScreen() throws Exception {
		login("13800000001", "123456");
		FloorManageActivity floor = floorShops(1, 1, -1, 3);
		// The row's edit area opens the shop update screen, not the shop form that the row body
		// opens.
		shop(floor, 0).findViewById(R.id.rl_shop_edit).performClick();
		MyMallShopUpdateActivity edit = next(floor, MyMallShopUpdateActivity.class);
		assertEquals("店铺编辑", text(edit, R.id.tv_publictop_title));
	}
}
