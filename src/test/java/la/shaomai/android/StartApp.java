/*
 * Runs the app from SplashActivity through every activity it starts, up to MainActivity. For each
 * screen it prints the visible text and tries to save a 480×800 PNG. In each round it takes the
 * Intent that the current activity started and builds that activity. It shows the new screen, then
 * clicks the screen's enter_button if it has one so that the next activity starts. The screens
 * field numbers the saved files across show calls.
 */
package la.shaomai.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import la.shaomai.android.activity.init.SplashActivity;
import la.shaomai.android.config.ServerConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (mvn -B test -Pstart): the local server, then the app from its launcher screen as on a
 * device. Prints the visible text of each screen reached and saves a screenshot of each under
 * target/screens where the native graphics runtime loads.
 */
public class StartApp extends ServerTest {
	/**
	 * Pre-incremented in show, so the first file is 1-SplashActivity.png and the second 2-<next
	 * name>.png. A failed screenshot still uses up its number.
	 */
	private int screens;

	@Test
	public void start() throws Exception {
		System.out.println("Local server at " + ServerConfig.SERVER);
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		show(activity);
		while (true) {
			// The anonymous Callable can only capture final locals. The one-element array lets it
			// pass the found Intent back out of call().
			final Activity from = activity;
			final Intent[] next = new Intent[1];
			waitFor("the next screen", new Callable<Boolean>() {
				public Boolean call() {
					// getNextStartedActivity removes the Intent from the shadow's queue. A
					// successful poll therefore keeps its only copy in next[0].
					next[0] = shadowOf(from).getNextStartedActivity();
					return next[0] != null;
				}
			});
			// Turns the started component's class name into a Class. asSubclass throws
			// ClassCastException if that class is not an Activity.
			Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, next[0]).setup().get();
			// MainActivity ends the run. The 1.5 s sleep and the looper idle let queued
			// main-thread work update the screen before its final show.
			if (type == MainActivity.class) {
				Thread.sleep(1500);
				shadowOf(Looper.getMainLooper()).idle();
				show(activity);
				return;
			}
			show(activity);
			View enter = activity.findViewById(R.id.enter_button);
			if (enter != null) {
				enter.performClick();
			}
		}
	}

	private void show(Activity activity) {
		// Runs pending main-looper tasks first, so the text and drawing reflect posted updates.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collect(root, text);
		System.out.println("=== " + activity.getClass().getSimpleName() + " ===\n" + text);
		try {
			// Measures and lays out at an exact 480×800 so the decor view has a size to draw at.
			// Without this the bitmap would have nothing laid out.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			File file = new File(dir, (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("(screenshot " + file + ")");
		} catch (Throwable e) {
			System.out.println("(no screenshot: " + e + ")");
		}
	}

	/**
	 * Depth-first and pre-order, so text comes out in view-tree order. isShown is false when the
	 * view or any ancestor is not visible, which skips whole hidden subtrees. Buttons and
	 * EditTexts are TextView subclasses, so their text is included; empty texts are left out.
	 */
	private static void collect(View view, StringBuilder text) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
