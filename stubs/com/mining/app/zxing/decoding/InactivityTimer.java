// Replacement for the zxing demo's inactivity timer: the scanner is never closed for inactivity.
package com.mining.app.zxing.decoding;

import android.app.Activity;

public class InactivityTimer {
	public InactivityTimer(Activity activity) {
	}

	public void onActivity() {
	}

	public void shutdown() {
	}
}
