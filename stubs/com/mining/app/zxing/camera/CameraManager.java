// Stand-in for the camera of the QR scanner: its frames come from the image file named by the system property shaomai.camera.image.
package com.mining.app.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {
	private static CameraManager cameraManager;
	private Bitmap frame;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/** Fails like a missing camera when no readable image is set. */
	public void openDriver(SurfaceHolder holder) throws IOException {
		String path = System.getProperty("shaomai.camera.image");
		frame = path == null ? null : BitmapFactory.decodeFile(path);
		if (frame == null) {
			throw new IOException("no camera image: " + path);
		}
	}

	public void closeDriver() {
		frame = null;
	}

	public Bitmap getFrame() {
		return frame;
	}
}
