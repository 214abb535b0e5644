/*
 * Times the splash sequence off the UI thread. After 2 seconds it posts the animation start to the
 * splash view, and after another 1.2 seconds it calls openNextScreen; an interrupt prints the
 * trace and skips navigation.
 */
package la.shaomai.android.activity.init;

import android.graphics.drawable.AnimationDrawable;

class SplashAnimationThread extends Thread {
	final SplashActivity activity;
	private final AnimationDrawable drawable;

	SplashAnimationThread(SplashActivity activity,
			AnimationDrawable drawable) {
		this.activity = activity;
		this.drawable = drawable;
	}

	public void run() {
		try {
			sleep(2000L);
			this.activity.animationView.post(new StartAnimationRunnable(this,
					this.drawable));
			sleep(1200L);
			this.activity.openNextScreen();
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
}
