/*
 * On any message, reads the visible display frame of the splash window and stores its top offset
 * in the static App.statusHeight, where all code can read it.
 */
package la.shaomai.android.activity.init;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import la.shaomai.android.App;

class StatusHeightHandler extends Handler {
	final SplashActivity activity;

	StatusHeightHandler(SplashActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		Rect frame = new Rect();
		this.activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		App.statusHeight = frame.top;
	}
}
