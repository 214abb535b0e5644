package la.shaomai.android.activity.init;

/**
 * Runs on each resume: measures the status bar, then sets the IM message listener.
 */
class SplashResumeRunnable implements Runnable {
	final SplashActivity activity;

	SplashResumeRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.statusHandler.sendEmptyMessage(0);
		activity.messageHandler.sendEmptyMessage(1);
	}
}
