/*
 * Exercises the chat tab under Robolectric against the test server this class inherits. Each test
 * logs in a seeded user with login and opens MainActivity on the chat tab through openChatTab.
 * From there it moves through conversations, contacts, friend requests, user search, shared
 * locations and followed merchants. openChatTab stores the controller, and the non-static helpers
 * backToMain, chatWith, latestConversation and openSearch reach the same MainActivity through it,
 * so openChatTab has to run first in a test. List contents are read from adapters. After a UI
 * action, server state is checked again through body requests. One test sets the shaomai.location
 * system property, and placeBack clears it after every test.
 */
package la.shaomai.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongChatActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import la.shaomai.android.bean.FriendEntity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The chat tab, conversations, contacts, friend requests, user search, locations and followed merchants. */
public class ChatTest extends ServerTest {
	/**
	 * Set by openChatTab; the instance helpers below dereference it, so without that call they
	 * would throw a NullPointerException.
	 */
	private ActivityController<MainActivity> controller;

	@After
	public void placeBack() {
		// @After runs even when a test fails, so a location set by one test never carries into the
		// next.
		System.clearProperty("shaomai.location");
	}

	/** Opens the chat tab of the logged-in user and waits for the contacts (letters and the notice included). */
	private ListView openChatTab(int rows) throws Exception {
		// The row count includes letter headings and the notice row. For example, 3 covers "X",
		// "小美" and "小麦公告".
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		click(controller.get(), R.id.chat_tab);
		ListView contacts = (ListView) controller.get().findViewById(R.id.contactslist_view);
		waitForRows(contacts, rows);
		return contacts;
	}

	/** Back on the main screen from another one: its pages load again. */
	private void backToMain() {
		// Pause then resume on the same controller, then idle so the work that resume queues has
		// run before the test asserts.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The contacts' rows: letters and nicknames. */
	private static List<String> rows(ListView contacts) {
		List<String> rows = new ArrayList<String>();
		// Starting at the header count skips the list's header views. Letter rows are Strings and
		// friends are FriendEntity; any other item type fails the String cast with
		// ClassCastException.
		for (int i = contacts.getHeaderViewsCount(); i < contacts.getAdapter().getCount(); i++) {
			Object item = contacts.getAdapter().getItem(i);
			rows.add(item instanceof FriendEntity ? ((FriendEntity) item).getNickname() : (String) item);
		}
		return rows;
	}

	private static void waitForContact(final ListView contacts, final String name) throws Exception {
		waitFor(name + " in the contacts", new Callable<Boolean>() {
			public Boolean call() {
				// The null check covers polls made before the list has an adapter; without it,
				// rows would throw.
				return contacts.getAdapter() != null && rows(contacts).contains(name);
			}
		});
	}

	private RongChatActivity chatWith(ListView contacts, String name) {
		// Turns an index in rows back into an adapter position by adding the header count. With
		// one header, "小美" at index 1 becomes position 2. A missing name gives indexOf -1, which
		// lands on the last header.
		int position = rows(contacts).indexOf(name) + contacts.getHeaderViewsCount();
		contacts.performItemClick(contacts.getAdapter().getView(position, null, contacts), position, position);
		return next(controller.get(), RongChatActivity.class);
	}

	/**
	 * A depth-first, pre-order search that returns the root itself if it matches, otherwise the
	 * first matching descendant, or null when none matches.
	 */
	private static <T extends View> T first(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = first(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String lastMessage(Activity chat) {
		// Takes the first ListView in the chat window to be the message list, whose items are
		// Strings; the last item is the latest message.
		ListView messages = first(chat.getWindow().getDecorView(), ListView.class);
		return (String) messages.getAdapter().getItem(messages.getAdapter().getCount() - 1);
	}

	/** Waits until the latest conversation shows the message, then gives its row. */
	private View latestConversation(final String message) throws Exception {
		final ListView list = (ListView) controller.get().findViewById(R.id.conversation_listview);
		waitFor(message + " in the conversations", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0
						&& rowText(list, 0, R.id.tv_message).equals(message);
			}
		});
		// Row 0 is built fresh from the adapter so its views can be inspected and passed to
		// performItemClick.
		return list.getAdapter().getView(0, null, list);
	}

	/** Searches the number and waits for the new result: one user found. */
	private static FriendSearchActivity search(FriendSearchActivity screen, String number) throws Exception {
		EditText edit = (EditText) screen.findViewById(R.id.friend_search_edit);
		edit.setText(number);
		edit.requestFocus();
		final ListView list = (ListView) screen.findViewById(R.id.friend_search_result);
		// The adapter is captured before ENTER is sent, so the wait ends only when a new adapter
		// is set. Results from an earlier search on the same screen, as in the repeated searches
		// further down, cannot satisfy it.
		final ListAdapter before = list.getAdapter();
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor("the search", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != before;
			}
		});
		assertEquals(1, list.getAdapter().getCount());
		return screen;
	}

	/** Asks the found user of the row to be a friend; the answer shows in a toast. */
	private static Button ask(FriendSearchActivity screen, int row, String toast) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.friend_search_result);
		Button button = (Button) list.getAdapter().getView(row, null, list).findViewById(R.id.friend_newadd_bt);
		// Toasts are cleared before the click, so the wait sees only the answer to this request.
		ShadowToast.reset();
		button.performClick();
		waitFor("the answer", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		return button;
	}

	private FriendSearchActivity openSearch() {
		click(controller.get(), R.id.header_img);
		return next(controller.get(), FriendSearchActivity.class);
	}

	private static ListView newFriends(ListView contacts, MainActivity main) {
		// The new-friends entry sits in the view of position 0; clicking it starts
		// NewFriendActivity.
		contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.newFriendsLayout).performClick();
		return (ListView) next(main, NewFriendActivity.class).findViewById(R.id.lv_friendlist);
	}

	@Test
	public void theChatTabHasAChatsAndAContactsPage() throws Exception {
		login("13800000001", "123456");
		openChatTab(3);
		// The first child of the tabs view holds the tab titles. Clicking the second moves the
		// pager from page 0 to 1.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.tabs)).getChildAt(0);
		assertEquals("聊天", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("通讯录", ((TextView) tabs.getChildAt(1)).getText().toString());
		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void aSentTextListsItsConversationWhoseRowReopensTheChat() throws Exception {
		login("13800000001", "123456");
		RongChatActivity chat = chatWith(openChatTab(3), "小美");
		first(chat.getWindow().getDecorView(), EditText.class).setText("晚上一起吃火锅");
		// The send button is found by its text. The message must be the chat's last item, then the
		// top conversation once the test is back on main.
		withText(chat.getWindow().getDecorView(), "发送").performClick();
		assertEquals("晚上一起吃火锅", lastMessage(chat));
		backToMain();
		View row = latestConversation("晚上一起吃火锅");
		assertEquals("小美", ((TextView) row.findViewById(R.id.name_text_view)).getText().toString());
		((ListView) controller.get().findViewById(R.id.conversation_listview)).performItemClick(row, 0, 0);
		RongChatActivity again = next(controller.get(), RongChatActivity.class);
		// "3" is the id the seeded data gives 小美, so reopening from the conversation row targets
		// the same friend.
		assertEquals("3", again.getIntent().getStringExtra("targetId"));
		assertEquals("晚上一起吃火锅", lastMessage(again));
	}

	@Test
	public void contactsListTheFriendsUnderTheirLetterAndOneOpensAChat() throws Exception {
		login("13800000001", "123456");
		ListView contacts = openChatTab(3);
		assertEquals(Arrays.asList("X", "小美", "小麦公告"), rows(contacts));
		RongChatActivity chat = chatWith(contacts, "小美");
		assertEquals("3", chat.getIntent().getStringExtra("targetId"));
		assertEquals("小美", chat.getIntent().getStringExtra("title"));
	}

	@Test
	public void acceptingARequestMakesBothUsersFriends() throws Exception {
		login("13800000001", "123456");
		ListView contacts = openChatTab(3);
		final ListView requests = newFriends(contacts, controller.get());
		// Two requests: 小美 already added and 阿强 still pending. Accepting changes that row's label
		// to 已添加. Back on main, a new "A" section sorts before "X", and the server lists 小麦 among
		// user 2's friends.
		waitForRows(requests, 2);
		assertEquals("小美", rowText(requests, 0, R.id.friend_nickname));
		assertEquals("已添加", rowText(requests, 0, R.id.friend_accept_button));
		assertEquals("阿强", rowText(requests, 1, R.id.friend_nickname));
		final Button accept = (Button) requests.getAdapter().getView(1, null, requests).findViewById(R.id.friend_accept_button);
		assertEquals("接受", accept.getText().toString());
		accept.performClick();
		waitForText(accept, "已添加");
		backToMain();
		waitForContact(contacts, "阿强");
		assertEquals(Arrays.asList("A", "阿强", "X", "小美", "小麦公告"), rows(contacts));
		assertTrue(body("/api/user/getFriendList?userid=2").contains("小麦"));
	}

	@Test
	public void aUserFoundByNumberIsAskedToBeAFriend() throws Exception {
		login("13800000001", "123456");
		openChatTab(3);
		// Number 100002 finds 阿强. Asking turns the button into 等待验证, and the server then holds a
		// request from 小麦 with state 0.
		FriendSearchActivity screen = search(openSearch(), "100002");
		assertEquals("阿强", rowText((ListView) screen.findViewById(R.id.friend_search_result), 0, R.id.friend_newadd_name));
		assertEquals("等待验证", ask(screen, 0, "添加成功").getText().toString());
		String asks = body("/ShaoMai/user/getFriendAsk?userid=2");
		assertTrue(asks, asks.contains("\"nickname\":\"小麦\"") && asks.contains("\"state\":0"));
	}

	@Test
	public void aLocationSentInAChatOpensOnTheReceiversMap() throws Exception {
		// The property is comma separated: latitude, longitude, city, district and address. The
		// receiver later gets a different value, so the final map check proves the map shows the
		// sent point, not the viewer's own.
		System.setProperty("shaomai.location", "31.2397,121.4998,上海市,浦东新区,浦东新区陆家嘴环路1000号");
		login("13800000001", "123456");
		RongChatActivity chat = chatWith(openChatTab(3), "小美");
		withText(chat.getWindow().getDecorView(), "位置").performClick();
		LocationActivity1 picker = next(chat, LocationActivity1.class);
		waitForRows((ListView) picker.findViewById(R.id.location_pois_lv), 1);
		click(picker, R.id.location_snapshot_tv);
		waitForFinish(picker);
		assertEquals("[LocationMessage]", lastMessage(chat));

		System.setProperty("shaomai.location", "31.2304,121.4737,上海市,黄浦区,上海市黄浦区人民大道");
		// Logging in as the receiver, whose latest conversation has targetId "1", the sender.
		// Tapping the last message opens the map in view mode, with the snapshot button hidden.
		login("13800000003", "123456");
		openChatTab(3);
		View row = latestConversation("[位置]");
		((ListView) controller.get().findViewById(R.id.conversation_listview)).performItemClick(row, 0, 0);
		RongChatActivity received = next(controller.get(), RongChatActivity.class);
		assertEquals("1", received.getIntent().getStringExtra("targetId"));
		ListView messages = first(received.getWindow().getDecorView(), ListView.class);
		int last = messages.getAdapter().getCount() - 1;
		messages.performItemClick(null, last, last);
		LocationActivity1 map = next(received, LocationActivity1.class);
		assertEquals(31.2397, map.baiduMap.getMapStatus().target.latitude, 1e-6);
		assertEquals(121.4998, map.baiduMap.getMapStatus().target.longitude, 1e-6);
		assertEquals(View.GONE, map.findViewById(R.id.location_snapshot_tv).getVisibility());
	}

	@Test
	public void followedMerchantsOpenTheirShopAndTheSearchFindsOneByName() throws Exception {
		login("13800000001", "123456");
		ListView contacts = openChatTab(3);
		contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.groupsLayout).performClick();
		ShanghuActivity merchants = next(controller.get(), ShanghuActivity.class);
		ListView shops = (ListView) merchants.findViewById(R.id.lv_shanghulist);
		waitForRows(shops, 2);
		assertEquals("老码头火锅", rowText(shops, 0, R.id.item_click_shop_name));
		assertEquals("星光KTV", rowText(shops, 1, R.id.item_click_shop_name));
		shops.performItemClick(null, 1, 1);
		Intent shop = shadowOf(merchants).getNextStartedActivity();
		assertEquals(3, shop.getIntExtra("id", 0));
		click(merchants, R.id.topbar_shanghu_right);
		// Idling for a second lets delayed work run before the latest dialog is taken from
		// ShadowDialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.search_input)).setText("火锅");
		ListView found = (ListView) dialog.findViewById(R.id.more_shop_list);
		waitForRows(found, 1);
		assertEquals("老码头火锅（人民广场店）", rowText(found, 0, R.id.item_click_shop_name));
	}

	/** On a short screen, so the contacts scroll; a friend added while the app runs brings a new letter. */
	@Test
	@Config(qualifiers = "h250dp")
	public void theLetterBarScrollsToTheTouchedLettersSection() throws Exception {
		login("13800000001", "123456");
		ListView contacts = openChatTab(3);
		// Accepts request 2 directly on the server, as if the other user did it while the app
		// runs. Resuming must then add 阿强.
		body("/app/user/handleFriendAsk.in?friendtmpid=2&state=1");
		backToMain();
		waitForContact(contacts, "阿强");
		ViewGroup bar = (ViewGroup) controller.get().findViewById(R.id.sidebar);
		// Two letters, with "X" at index 1. A touch at three quarters of the height falls in the
		// lower half, X's slice: a 200 px bar gives y 150, inside 100–200. The h250dp screen makes
		// the list scroll, so moving "X" to the top is visible.
		assertEquals(2, bar.getChildCount());
		assertEquals("X", ((TextView) bar.getChildAt(1)).getText().toString());
		long time = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 3 / 4, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View tip = controller.get().findViewById(R.id.tipLayout);
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals("X", ((TextView) controller.get().findViewById(R.id.tv_letter)).getText().toString());
		assertEquals("X", contacts.getAdapter().getItem(contacts.getFirstVisiblePosition()));
		// Lifting the finger must hide the letter tip again.
		bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 5, bar.getHeight() * 3 / 4, 0));
		assertEquals(View.GONE, tip.getVisibility());
	}

	@Test
	public void aUserWithoutFriendsSeesTheNoticeAloneAndNoRequests() throws Exception {
		login("13800000002", "654321");
		// User 2 has no friends, so the list holds just "X" and the notice. The requests list is
		// hidden and topbar_friends is shown instead.
		ListView contacts = openChatTab(2);
		assertEquals(Arrays.asList("X", "小麦公告"), rows(contacts));
		final ListView requests = newFriends(contacts, controller.get());
		final TextView none = (TextView) ((View) requests.getParent()).findViewById(R.id.topbar_friends);
		waitFor("no requests", new Callable<Boolean>() {
			public Boolean call() {
				return none.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, requests.getVisibility());
	}

	@Test
	public void askingYourselfAFriendOrTheSameUserTwiceIsRefused() throws Exception {
		login("13800000001", "123456");
		openChatTab(3);
		FriendSearchActivity screen = openSearch();
		// The order matters: asking yourself, asking an existing friend, a first request that
		// succeeds, then a repeat of that request, which is refused.
		ask(search(screen, "100001"), 0, "不能添加自己为好友");
		ask(search(screen, "13800000003"), 0, "该好友已存在");
		ask(search(screen, "100002"), 0, "添加成功");
		ask(search(screen, "100002"), 0, "您已经向该用户请求过添加好友，无需重复请求");
		String asks = body("/ShaoMai/user/getFriendAsk?userid=2");
		// Equal first and last indexes mean 小麦 appears at most once. They are also equal (-1) when
		// it is absent, a case the earlier success toast rules out.
		assertEquals(asks, asks.indexOf("小麦"), asks.lastIndexOf("小麦"));
	}

	@Test
	public void aUserFollowingNoMerchantSeesTheNotice() throws Exception {
		// User 3 follows no merchant, so the notice shows and the merchant list is hidden.
		login("13800000003", "123456");
		ListView contacts = openChatTab(3);
		contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.groupsLayout).performClick();
		final ShanghuActivity merchants = next(controller.get(), ShanghuActivity.class);
		waitFor("the notice", new Callable<Boolean>() {
			public Boolean call() {
				return merchants.findViewById(R.id.topbar_shanghu).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, merchants.findViewById(R.id.lv_shanghulist).getVisibility());
	}
}
