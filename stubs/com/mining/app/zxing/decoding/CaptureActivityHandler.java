// Replacement for the zxing demo's capture handler: decodes the camera frame with zxing and hands the result to the activity's handleDecodeResult(Result, Bitmap).
package com.mining.app.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

public class CaptureActivityHandler extends Handler {
	private static final int DECODE_SUCCEEDED = 1;
	private final Activity activity;
	private final Bitmap frame = CameraManager.get().getFrame();
	private final Thread decodeThread;
	private volatile boolean running = true;

	public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		decodeThread = new Thread(new DecodeRunnable(hints));
		decodeThread.start();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == DECODE_SUCCEEDED && running) {
			try {
				activity.getClass().getMethod("handleDecodeResult", Result.class, Bitmap.class)
						.invoke(activity, message.obj, frame);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	public void quitSynchronously() {
		running = false;
		try {
			decodeThread.join(500);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(DECODE_SUCCEEDED);
	}

	private class DecodeRunnable implements Runnable {
		private final Hashtable<DecodeHintType, Object> hints;

		DecodeRunnable(Hashtable<DecodeHintType, Object> hints) {
			this.hints = hints;
		}

		/**
		 * The one frame taken from CameraManager is decoded once, and a frame with no code is
		 * never retried, whereas zxing's handler keeps asking the camera for preview frames until
		 * a decode succeeds.
		 */
		public void run() {
			try {
				Result result = new MultiFormatReader().decode(
						new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(frame))), hints);
				if (running) {
					obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
				}
			} catch (NotFoundException e) {
				// No code in the frame: nothing is reported.
			}
		}
	}
}
