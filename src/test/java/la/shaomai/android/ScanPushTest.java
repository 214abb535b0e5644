/*
 * Tests the QR scanner with real code images, the screens each scanned card opens, push
 * notifications, the push alias retry and the WeChat entry screen, all against the local server
 * that ServerTest starts for each test. cameraSees draws a ZXing QR code into a 240×240 PNG temp
 * file and publishes its path in the system property "shaomai.camera.image". scan then raises the
 * preview surface's callbacks and polls the main looper until the scanner starts a screen or
 * finishes. beepIsKnown runs before each test and clearCamera after it. The notification tests
 * broadcast JPush's opened action and check the screen the application starts from it.
 */
package la.shaomai.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import la.shaomai.android.activity.init.SplashActivity;
import la.shaomai.android.activity.login.My_LoginActivity;
import la.shaomai.android.activity.main.ShopDetailActivity;
import la.shaomai.android.activity.my.ewm.MyElseEwmActivity;
import la.shaomai.android.activity.my.ewm.MyEwmAddFriendActivity;
import la.shaomai.android.activity.my.deliverorder.My_deliver_order_details_Activity_New;
import la.shaomai.android.activity.my.myshop.indent.My_ShipmentsActivity;
import la.shaomai.android.activity.my.myshop.indent.My_Shop_Indent_details_Activity_New;
import la.shaomai.android.activity.my.shopwaller.MyShopWallerDetailsActivity;
import la.shaomai.android.activity.my.wallet.My_WalletActivity;
import la.shaomai.android.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The QR scan and its screens, push notifications, WeChat entry and sharing. */
public class ScanPushTest extends ServerTest {
	/**
	 * A user card, shaomaiType 1: the home scan opens the add-friend screen and hands it the whole
	 * text as "resultString".
	 */
	private static final String USER_CARD = "{\"shaomaiType\":1,\"id\":2,\"nickName\":\"阿强\",\"image\":\"\",\"num\":\"100002\"}";
	/**
	 * An order card, shaomaiType 2 with shopid and orderid: the home scan passes card, shopid and
	 * orderid on as "QUANHAO", "shopid" and "indentid".
	 */
	private static final String ORDER_CARD = "{\"shaomaiType\":2,\"card\":\"88886666\",\"shopid\":3,\"orderid\":12}";

	/**
	 * Registers the provider before each test, so the media player's shadow has info for whatever
	 * source the scanner's beep uses.
	 */
	@Before
	public void beepIsKnown() {
		ShadowMediaPlayer.setMediaInfoProvider(new BeepInfo());
	}

	/** The beep, to the media player's shadow: a short sound. */
	private static class BeepInfo implements ShadowMediaPlayer.MediaInfoProvider {
		/**
		 * Answers every data source alike, whatever it names.
		 */
		public ShadowMediaPlayer.MediaInfo get(DataSource source) {
			// A 200 ms sound with no preparation delay.
			return new ShadowMediaPlayer.MediaInfo(200, 0);
		}
	}

	/**
	 * Runs after each test, so a later test's scanner never sees an image left over from an
	 * earlier one.
	 */
	@After
	public void clearCamera() {
		System.clearProperty("shaomai.camera.image");
	}

	/** Puts a QR code of the text before the camera. */
	private static void cameraSees(String text) throws Exception {
		// The UTF-8 hint keeps the Chinese nicknames in the cards intact through encoding and
		// decoding.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
		// One pixel per module: the 240×240 image matches the size asked of the encoder.
		BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 240; y++) {
			for (int x = 0; x < 240; x++) {
				// Set modules are black (0) and the rest white (0xffffff), the contrast a decoder
				// needs.
				image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
			}
		}
		// A new temp file per call, deleted when the JVM exits.
		File file = File.createTempFile("qrcode", ".png");
		file.deleteOnExit();
		ImageIO.write(image, "png", file);
		// The path goes out in the property that clearCamera removes after the test.
		System.setProperty("shaomai.camera.image", file.getPath());
	}

	/** The scanner's surface comes up with the code before the camera; returns the screen it opens, if any. */
	private static Intent scan(final MipcaActivityCaptureActivity scanner, String text) throws Exception {
		cameraSees(text);
		// The preview's holder is a shadow fake, so nothing brings the surface up on its own.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.preview_view))
				.getFakeSurfaceHolder();
		// Calling surfaceCreated on every registered callback plays the system's part and starts
		// the capture.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// A one-element array lets the anonymous Callable hand the started intent out.
		final Intent[] next = new Intent[1];
		waitFor("the scan", new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity takes the intent off the shadow's queue, so it is read
				// once, inside the poll.
				next[0] = shadowOf(scanner).getNextStartedActivity();
				// The poll also ends when the scanner finishes without starting anything, as it
				// does when it returns a result; next[0] is then null.
				return next[0] != null || scanner.isFinishing();
			}
		});
		return next[0];
	}

	private static Intent scanFromHome(String text) throws Exception {
		// With "fromHomePage" set, the scanner opens a screen for the card; without it, as from
		// the shipments screen, it returns the code as a result.
		Intent intent = new Intent(context(), MipcaActivityCaptureActivity.class).putExtra("fromHomePage", true);
		return scan(Robolectric.buildActivity(MipcaActivityCaptureActivity.class, intent).setup().get(), text);
	}

	private static void assertScreen(Class<?> type, Intent intent) {
		// Compares class names, so the intent must name an explicit component.
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void homeScanOfAUserCardOpensAddFriend() throws Exception {
		// The head button's click is what starts the scanner; next fails unless the scanner is the
		// screen that started.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.iv_main_head_shop);
		Intent next = scan(next(main, MipcaActivityCaptureActivity.class), USER_CARD);
		assertScreen(MyEwmAddFriendActivity.class, next);
		assertEquals(USER_CARD, next.getStringExtra("resultString"));
	}

	@Test
	public void homeScanOpensOrderShopOrTextScreens() throws Exception {
		// The order card: its card, orderid 12 and shopid 3 arrive as QUANHAO, indentid and
		// shopid, and fromHomePage is passed on.
		Intent order = scanFromHome(ORDER_CARD);
		assertScreen(My_ShipmentsActivity.class, order);
		assertEquals("88886666", order.getStringExtra("QUANHAO"));
		assertEquals(12, order.getLongExtra("indentid", 0));
		assertEquals(3, order.getLongExtra("shopid", 0));
		assertTrue(order.getBooleanExtra("fromHomePage", false));

		// Type 2 without shopid or orderid is not routed to shipments; it falls back to the plain
		// text screen.
		String voucher = "{\"shaomaiType\":2,\"card\":\"12345678\"}";
		Intent noOrder = scanFromHome(voucher);
		assertScreen(MyElseEwmActivity.class, noOrder);
		assertEquals(voucher, noOrder.getStringExtra("resultString"));

		// Type 3 opens the shop page with shopid 2 as the int "id" and businessId -1, as the home
		// page opens shops.
		Intent shop = scanFromHome("{\"shaomaiType\":3,\"shopid\":2,\"shopname\":\"老街面馆\"}");
		assertScreen(ShopDetailActivity.class, shop);
		assertEquals(2, shop.getIntExtra("id", 0));
		assertEquals("老街面馆", shop.getStringExtra("shopname"));
		assertEquals(-1, shop.getIntExtra("businessId", 0));

		// Text that is not a card at all also goes to the plain text screen.
		Intent text = scanFromHome("http://www.shop.example/");
		assertScreen(MyElseEwmActivity.class, text);
		assertEquals("http://www.shop.example/", text.getStringExtra("resultString"));
	}

	@Test
	public void theShipmentScreenTakesTheScannedOrderCode() throws Exception {
		// The screen starts with order 5 of shop 1; the saved state checked below must show the
		// scanned order's ids instead.
		Intent start = new Intent(context(), My_ShipmentsActivity.class).putExtra("shopname", "老街面馆")
				.putExtra("indentid", 5L).putExtra("shopid", 1L);
		ActivityController<My_ShipmentsActivity> controller = Robolectric.buildActivity(My_ShipmentsActivity.class, start).setup();
		My_ShipmentsActivity shipments = controller.get();
		click(shipments, R.id.tv_publictop_right);
		Intent scanIntent = shadowOf(shipments).getNextStartedActivity();
		// The scanner is built from the intent the right-hand button asked for, which carries no
		// fromHomePage.
		MipcaActivityCaptureActivity scanner = Robolectric.buildActivity(MipcaActivityCaptureActivity.class, scanIntent).setup().get();
		// Nothing starts: the scanner finishes with result code 101.
		assertNull(scan(scanner, ORDER_CARD));
		assertEquals(101, shadowOf(scanner).getResultCode());
		// Robolectric does not carry the result between separately built activities, so the test
		// delivers the scanner's answer to the screen itself.
		shadowOf(shipments).receiveResult(scanIntent, 101, shadowOf(scanner).getResultIntent());
		assertEquals("88886666", ((EditText) shipments.findViewById(R.id.et_My_Shipments)).getText().toString());
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		// The scanned card replaced the starting ids: orderid 12 is saved as "id" and shopid 3 as
		// "shopid".
		assertEquals(12, state.getLong("id"));
		assertEquals(3, state.getLong("shopid"));
	}

	private static MyEwmAddFriendActivity addFriendScreen(String card) {
		// Builds the screen straight from the card text, as the scanner hands it over.
		Intent intent = new Intent(context(), MyEwmAddFriendActivity.class).putExtra("resultString", card);
		return Robolectric.buildActivity(MyEwmAddFriendActivity.class, intent).setup().get();
	}

	@Test
	public void aScannedUserIsAskedToBeAFriend() throws Exception {
		// This account's user id is 1, as the self card below shows.
		login("13800000001", "123456");
		MyEwmAddFriendActivity add = addFriendScreen(USER_CARD);
		assertEquals("阿强", ((TextView) add.findViewById(R.id.ewm_add_friend_text_nickname_1)).getText().toString());
		assertEquals("100002", ((TextView) add.findViewById(R.id.ewm_add_friend_text_num_1)).getText().toString());
		// A successful request finishes the screen.
		click(add, R.id.add_friend_info_button_1);
		waitForToast("添加成功");
		assertTrue(add.isFinishing());
		// A fresh screen for the same card: the server remembers the first request and refuses a
		// second one.
		click(addFriendScreen(USER_CARD), R.id.add_friend_info_button_1);
		waitForToast("您已经向该用户请求过添加好友，无需重复请求");
	}

	@Test
	public void friendRequestsToFriendsSelfOrWithoutLoginGoNowhere() throws Exception {
		MyEwmAddFriendActivity anonymous = addFriendScreen(USER_CARD);
		// Without a login, the click finishes the screen and opens the login screen.
		click(anonymous, R.id.add_friend_info_button_1);
		waitForFinish(anonymous);
		assertScreen(My_LoginActivity.class, shadowOf(anonymous).getNextStartedActivity());

		login("13800000001", "123456");
		// User 3's card is already this user's friend on the server.
		click(addFriendScreen("{\"shaomaiType\":1,\"id\":3,\"nickName\":\"小美\",\"image\":\"\",\"num\":\"100003\"}"),
				R.id.add_friend_info_button_1);
		waitForToast("该用户已经是您的好友");
		// The card's id 1 is the logged-in user's own, so the button is disabled with its text
		// changed before any click.
		Button self = (Button) addFriendScreen("{\"shaomaiType\":1,\"id\":1,\"nickName\":\"小麦\",\"image\":\"\",\"num\":\"100001\"}")
				.findViewById(R.id.add_friend_info_button_1);
		assertFalse(self.isEnabled());
		assertEquals("不能添加自己为好友", self.getText().toString());
	}

	@Test
	public void otherScannedTextIsShownAndKept() throws Exception {
		Intent intent = new Intent(context(), MyElseEwmActivity.class).putExtra("resultString", "WIFI:S:shop;;");
		ActivityController<MyElseEwmActivity> controller = Robolectric.buildActivity(MyElseEwmActivity.class, intent).setup();
		assertEquals("WIFI:S:shop;;", ((TextView) controller.get().findViewById(R.id.result_view)).getText().toString());
		// recreate runs a configuration change; the text must survive it.
		controller.recreate();
		assertEquals("WIFI:S:shop;;", ((TextView) controller.get().findViewById(R.id.result_view)).getText().toString());
		click(controller.get(), R.id.back_common);
		assertTrue(controller.get().isFinishing());
	}

	/** JPush hands the app the notification the user opened, with its extras. */
	private static Intent openNotification(String extras) {
		// The category is the app's package name and the extras a JSON string whose "type" picks
		// the screen.
		context().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(context().getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extras));
		// Idling delivers the broadcast to the app's receiver.
		shadowOf(Looper.getMainLooper()).idle();
		// The receiver starts the screen from the application, not an activity, which is why the
		// intent is read from the application's shadow.
		Intent opened = shadowOf((Application) context()).getNextStartedActivity();
		// assertEquals on the whole flag set: NEW_TASK and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
		return opened;
	}

	/** The screen the notification opened starts. */
	private static Activity start(Intent opened) throws Exception {
		// Each opened intent is also started, to prove the screen can be built from the extras the
		// receiver put in.
		Class<? extends Activity> type = Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, opened).setup().get();
	}

	@Test
	public void eachNotificationTypeOpensItsScreen() throws Exception {
		login("13800000001", "123456");
		// Type 2 opens the wallet with no extras.
		Intent wallet = openNotification("{\"type\":2}");
		assertScreen(My_WalletActivity.class, wallet);
		start(wallet);
		// Type 4 hands orderid on as a long; type 6 below does the same.
		Intent order = openNotification("{\"type\":4,\"orderid\":7}");
		assertScreen(My_Shop_Indent_details_Activity_New.class, order);
		assertEquals(7, order.getLongExtra("orderid", 0));
		start(order);
		// Type 5 hands shopid on as an int.
		Intent shopWallet = openNotification("{\"type\":5,\"shopid\":1}");
		assertScreen(MyShopWallerDetailsActivity.class, shopWallet);
		assertEquals(1, shopWallet.getIntExtra("shopid", 0));
		start(shopWallet);
		Intent delivery = openNotification("{\"type\":6,\"orderid\":9}");
		assertScreen(My_deliver_order_details_Activity_New.class, delivery);
		assertEquals(9, delivery.getLongExtra("orderid", 0));
		start(delivery);
		// Types 8, 1 and 3 all land on the main screen.
		Intent other = openNotification("{\"type\":8}");
		assertScreen(MainActivity.class, other);
		start(other);
		assertScreen(MainActivity.class, openNotification("{\"type\":1}"));
		assertScreen(MainActivity.class, openNotification("{\"type\":3}"));
	}

	private static String alias() {
		// Null until an alias has been stored in the "cn.jpush.android" preferences.
		return context().getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE).getString("alias", null);
	}

	@Test
	public void loginSetsThePushAliasToTheUsersId() throws Exception {
		// This account's user id is 2, so the alias is "2"; it is set after the login returns,
		// hence the wait.
		login("13800000002", "654321");
		waitFor("the alias", new Callable<Boolean>() {
			public Boolean call() {
				return "2".equals(alias());
			}
		});
	}

	@Test
	public void anAliasThatTimedOutIsSetAgainAMinuteLaterOnlyWithANetwork() throws Exception {
		App app = (App) context();
		ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Saved to be restored in the second half.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// A set-alias message for "1" while offline; idle runs it, and idleFor then runs anything
		// posted within 61 s.
		app.mHandler.sendMessage(app.mHandler.obtainMessage(App.MSG_SET_ALIAS, "1"));
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// Still no alias: offline, the retry does not set it.
		assertNull(alias());

		app.mHandler.sendMessage(app.mHandler.obtainMessage(App.MSG_SET_ALIAS, "1"));
		// runOneTask runs only the set-alias message while still offline, so its retry is due
		// later.
		shadowOf(Looper.getMainLooper()).runOneTask();
		// The network is back before the retry comes due.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		// At 59 s the retry has not yet run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertNull(alias());
		// By 61 s it has, so the retry waits between 59 and 61 s and then succeeds online.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("1", alias());
	}

	private static Intent fromWeChat(int command) {
		// Command type 3 or 4 with ext info "shaopiaoid=3".
		return new Intent(context(), WXEntryActivity.class).putExtra(WechatHandlerActivity.COMMAND_TYPE, command)
				.putExtra(WechatHandlerActivity.EXT_INFO, "shaopiaoid=3");
	}

	@Test
	public void aMessageWeChatShowsIsToasted() throws Exception {
		// Command 4 toasts the ext info and finishes.
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(4)).setup().get();
		assertEquals("shaopiaoid=3", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void weChatAskingForAMessageOpensTheApp() throws Exception {
		// Command 3 opens the app at the splash screen.
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(3)).setup().get();
		assertScreen(SplashActivity.class, shadowOf(entry).getNextStartedActivity());
		// A command 4 without ext info shows no toast; the latest toast stays null since neither
		// entry made one.
		Intent other = new Intent(context(), WXEntryActivity.class).putExtra(WechatHandlerActivity.COMMAND_TYPE, 4);
		Robolectric.buildActivity(WXEntryActivity.class, other).setup();
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
