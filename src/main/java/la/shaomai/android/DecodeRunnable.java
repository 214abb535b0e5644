/*
 * Decodes a QR code from the image at photoPath and reports the outcome to the activity's handler.
 * On success it sends what 300 with the decoded text. When decodeQRCode returns null it sends what
 * 303 with an error text. CaptureHandler handles both.
 */
package la.shaomai.android;

import android.os.Message;

import com.google.zxing.Result;

class DecodeRunnable implements Runnable {
	final MipcaActivityCaptureActivity activity;

	DecodeRunnable(MipcaActivityCaptureActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Result result = activity.decodeQRCode(activity.photoPath);
		if (result != null) {
			Message message = this.activity.handler.obtainMessage();
			message.what = 300;
			message.obj = result.getText();
			this.activity.handler.sendMessage(message);
		} else {
			Message message = this.activity.handler.obtainMessage();
			message.what = 303;
			message.obj = "图像不正确";
			this.activity.handler.sendMessage(message);
		}
	}
}
