/*
 * Rewinds a finished MediaPlayer to position 0, so a later start() plays the sound again from the
 * beginning.
 */
package la.shaomai.android;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final MipcaActivityCaptureActivity activity;

	BeepCompletionListener(MipcaActivityCaptureActivity activity) {
		this.activity = activity;
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
