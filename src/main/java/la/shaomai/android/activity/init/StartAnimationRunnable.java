/*
 * Starts the splash frame animation. SplashAnimationThread posts it to the splash view, so the
 * start runs on that view's thread.
 */
package la.shaomai.android.activity.init;

import android.graphics.drawable.AnimationDrawable;

class StartAnimationRunnable implements Runnable {
	final SplashAnimationThread thread;
	private final AnimationDrawable drawable;

	StartAnimationRunnable(SplashAnimationThread thread,
			AnimationDrawable drawable) {
		this.thread = thread;
		this.drawable = drawable;
	}

	public void run() {
		this.drawable.start();
	}
}
