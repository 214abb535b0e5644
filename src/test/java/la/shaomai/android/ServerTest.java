package la.shaomai.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import la.shaomai.android.activity.login.My_LoginActivity;
import la.shaomai.android.config.ServerConfig;
import la.shaomai.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** Each test runs the app against a fresh local server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected LocalServer server;

	@Before
	public void startServer() throws Exception {
		server = new LocalServer();
		ServerConfig.setServer(server.start(0));
		networkChanged();
	}

	/** The device reports its network, as it does when the app starts: the app loads the menu. */
	protected static void networkChanged() throws Exception {
		users().edit().remove("frind_feilei").commit();
		context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor("the menu", new Callable<Boolean>() {
			public Boolean call() {
				return users().contains("frind_feilei");
			}
		});
	}

	/** Stops the server; the next test's app starts as a new process would, without Picasso's instance. */
	@After
	public void stopServer() throws Exception {
		server.stop();
		Field picasso = Picasso.class.getDeclaredField("singleton");
		picasso.setAccessible(true);
		picasso.set(null, null);
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds; fails after 20 s (the machine may be busy). */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/**
	 * The code of the newest SMS to the mobile among those the server logged after its log held that many
	 * lines, once it comes: the pattern's group.
	 */
	protected static String sms(String mobile, String pattern, final int before) throws Exception {
		final Pattern p = Pattern.compile("SMS to " + mobile + ": " + pattern);
		final String[] found = new String[1];
		waitFor("the SMS", new Callable<Boolean>() {
			public Boolean call() {
				List<String> log = LocalServer.log();
				for (int i = log.size() - 1; i >= before && found[0] == null; i--) {
					Matcher m = p.matcher(log.get(i));
					found[0] = m.matches() ? m.group(1) : null;
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Waits until the view shows the text. */
	protected static void waitForText(final TextView view, final String text) throws Exception {
		waitFor("\"" + text + "\" in the view", new Callable<Boolean>() {
			public Boolean call() {
				return view.getText().toString().contains(text);
			}
		});
	}

	/** The activity the given one started last, created and resumed. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The main screen, on its Me tab. */
	protected static MainActivity meTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.me_tab);
		return main;
	}

	protected static SharedPreferences users() {
		return context().getSharedPreferences("Users", Context.MODE_PRIVATE);
	}

	/**
	 * Logs in from the login screen, as the chat and me tabs send a user there; waits for the session. The flag
	 * the login handler sets on success is cleared first: a user logged in before would leave it set, and the
	 * wait would end before the new login is stored.
	 */
	protected static void login(String mobile, String password) throws Exception {
		My_LoginActivity login = Robolectric.buildActivity(My_LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.my_login_account)).setText(mobile);
		((EditText) login.findViewById(R.id.my_login_passwd)).setText(password);
		users().edit().putBoolean("islogin", false).commit();
		click(login, R.id.my_login_go);
		waitFor("the login", new Callable<Boolean>() {
			public Boolean call() {
				return users().getBoolean("islogin", false);
			}
		});
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor("the toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	protected static void waitForFinish(final Activity activity) throws Exception {
		waitFor(activity.getClass().getSimpleName() + " to finish", new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Picks the row of the list of that id in the popup window shown last, e.g. a filter's. */
	protected static void pick(int listId, int position) {
		ListView list = (ListView) popup().getContentView().findViewById(listId);
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Confirms the popup window shown last. */
	protected static void confirmPopup() {
		popup().getContentView().findViewById(R.id.input_popup_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list of the activity's pull-to-refresh view of that id. */
	protected static ListView list(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** The rows of data the list shows (headers and footers aside); -1 while it has no adapter. */
	protected static int rowCount(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter == null ? -1 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Waits until the list shows at least that many rows of data (headers and footers aside). */
	protected static void waitForRows(final ListView list, final int rows) throws Exception {
		waitFor(rows + " rows", new Callable<Boolean>() {
			public Boolean call() {
				return rowCount(list) >= rows;
			}
		});
	}

	/** Waits until the list's adapter holds exactly that many items. */
	protected static void waitForCount(final AdapterView<?> list, final int count) throws Exception {
		waitFor(count + " rows", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	/** The view the list's adapter makes for that row of data (headers aside). */
	protected static View adapterRow(ListView list, int row) {
		return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
	}

	/** The text of the view of that id in the list's row of data. */
	protected static String rowText(ListView list, int row, int id) {
		return text(adapterRow(list, row), id);
	}

	/** Drags the list up past its end and lets go, as a user asks for the next page. */
	protected static void pullUp(PullToRefreshListView list) {
		int x = list.getWidth() / 2, y = list.getHeight() - 10;
		for (int step = 0; step <= 10; step++) {
			touch(list, step == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y - step * 40);
		}
		touch(list, MotionEvent.ACTION_UP, x, y - 400);
	}

	protected static void touch(View view, int action, float x, float y) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
	}

	/**
	 * The view under root, root included, that shows the text: e.g. a button of an action sheet, or of the
	 * stand-in chat, which builds its views in code.
	 */
	protected static View withText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Answers the picture pick the screen offers in the popup window shown last, as a user does: the album row,
	 * the album's picture, then the crop screen's bitmap of that size. Returns the size of the server's log just
	 * before the crop screen's answer went to the screen.
	 */
	protected static int pickPicture(Activity activity, int width, int height) {
		((ListView) popup().getContentView().findViewById(R.id.list)).performItemClick(null, 1, 1);
		IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ClipImageActivity.class.getName(), crop.intent.getComponent().getClassName());
		ClipImageActivity.croppedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		int logged = LocalServer.log().size();
		shadowOf(activity).receiveResult(crop.intent, 101, new Intent());
		return logged;
	}

	/** What the server answers to a GET with the logged-in user's session. */
	protected static String body(String path) throws Exception {
		URLConnection connection = new URL(ServerConfig.SERVER + path).openConnection();
		connection.setRequestProperty("Cookie", "JSESSIONID=" + users().getString("sessionid", ""));
		Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
		return answer.hasNext() ? answer.next() : "";
	}

	/** The server's JSON answer to a GET, or null for another answer. */
	protected static JSONObject call(String path) throws Exception {
		String body = body(path);
		return body.startsWith("{") ? JSON.parseObject(body) : null;
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The password as the app sends and saves it: the MD5 of the password and its salt, in hex. */
	protected static String encoded(String password) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest((password + "{1314}").getBytes("UTF-8"))));
	}

	/** Destroys the activity, as leaving it does; no receiver that still holds it may stay registered. */
	protected static void assertReleasesItsReceivers(Activity activity) throws Exception {
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			for (Field field : wrapper.getBroadcastReceiver().getClass().getDeclaredFields()) {
				field.setAccessible(true);
				assertNotSame(field.toString(), activity, field.get(wrapper.getBroadcastReceiver()));
			}
		}
	}
}
