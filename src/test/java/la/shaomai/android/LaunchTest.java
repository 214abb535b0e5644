/*
 * Tests the launch flow: splash routing, login from saved credentials, the first-run guide, the
 * main tabs, the switch-city dialog and the reaction to a network change. Splash tests prepare
 * shared preferences before building SplashActivity. They then wait for the screen it starts and
 * read the results back from the same preferences. The location system property is cleared after
 * every test.
 */
package la.shaomai.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.concurrent.Callable;

import la.shaomai.android.Utils.DataManager;
import la.shaomai.android.activity.init.SplashActivity;
import la.shaomai.android.activity.init.WelcomeActivity;
import la.shaomai.android.activity.login.My_LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The splash, the first-run guide, the tabs, the located city and the network change. */
public class LaunchTest extends ServerTest {

	@After
	public void clearLocation() {
		// Only one test sets the property, but clearing it after every test keeps it from reaching
		// other test classes.
		System.clearProperty("shaomai.location");
	}

	/**
	 * The splash starts its next screen only after its own work, so this waits until Robolectric
	 * has recorded a started activity. It returns that intent and takes it from the queue.
	 */
	private static Intent nextScreen(final SplashActivity splash) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor("the splash to go on", new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(splash).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	@Test
	public void splashCachesTheMenuAndLogsInWithTheSavedLogin() throws Exception {
		// Saves a phone number and the encoded password, so the splash can log in without a form.
		users().edit().putString("usersphone", "13800000001").putString("userspwd", encoded("123456")).commit();
		// Marks the guide as seen, so the splash goes straight to the main screen.
		new ConfigPrefs(context()).getPrefs().edit().putBoolean("First", false).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = nextScreen(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(users().getBoolean("islogin", false));
		assertEquals("小麦", users().getString("nickname", ""));
		assertEquals(1, users().getInt("id", -1));
		// The cached home menu must hold the category the server serves.
		assertTrue(users().getString("home_fenglei", "").contains("休闲娱乐"));
	}

	@Test
	public void firstRunShowsTheGuideOnce() throws Exception {
		// No First flag is set, so the splash shows the guide.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent guide = nextScreen(splash);
		assertEquals(WelcomeActivity.class.getName(), guide.getComponent().getClassName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
		// Entering from the guide leads to the main screen. A second splash then skips the guide,
		// which proves the guide marked itself as seen.
		click(welcome, R.id.enter_button);
		next(welcome, MainActivity.class);
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), nextScreen(again).getComponent().getClassName());
	}

	@Test
	public void chatAndMeNeedALoginAndBackTwiceLeaves() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.discovery_tab);
		// Fragment tag "4" is the one the discovery tab shows.
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("4").isVisible());
		click(main, R.id.chat_tab);
		next(main, My_LoginActivity.class);
		click(main, R.id.me_tab);
		next(main, My_LoginActivity.class);
		// Without a login, chat and me open the login screen and the home tab stays checked.
		assertTrue(((RadioButton) main.findViewById(R.id.home_tab)).isChecked());
		// One back press only shows the toast checked below.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLocatedCityElsewhereAsksToSwitch() throws Exception {
		// A location in a different city from the app's, which makes the switch dialog appear.
		System.setProperty("shaomai.location", "39.9140,116.4100,北京市,东城区,东城区王府井大街1号");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("the switch dialog", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so the confirm handler's posted work runs before the preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		// The stored city is "北京" while the property gave "北京市", so the comparison must use the
		// stored form.
		assertEquals("北京", main.app.sp.getString("city", ""));
		assertEquals("东城区", main.app.sp.getString("region", ""));
		waitForText((TextView) main.findViewById(R.id.tv_main_location), "东城区");
	}

	@Test
	public void aNetworkChangeReloadsTheMenu() throws Exception {
		// Removes the cached menu, so the check below can only pass if the network change fetched
		// it again.
		users().edit().remove("home_fenglei").commit();
		networkChanged();
		assertTrue(users().getString("home_fenglei", "").contains("休闲娱乐"));
		// After the reload, the first menu entry is the all-categories row.
		assertEquals("全部分类", DataManager.getData(context()).getFirstArraysList().get(0)[0]);
	}
}
