/*
 * Main-thread handler for decode results from DecodeRunnable. It first dismisses the progress
 * dialog, then passes the text and the scanned bitmap to handleDecodeText for what 300, or shows
 * obj as a long toast for what 303.
 */
package la.shaomai.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CaptureHandler extends Handler {
	final MipcaActivityCaptureActivity activity;

	CaptureHandler(MipcaActivityCaptureActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		activity.progressDialog.dismiss();
		switch (message.what) {
		case 300:
			activity.handleDecodeText((String) message.obj,
					this.activity.scannedBitmap);
			break;
		case 303:
			Toast.makeText(this.activity, (String) message.obj,
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
