// Replacement for the zxing demo's bitmap source: the luminance of a bitmap's pixels, by zxing core's RGBLuminanceSource.
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class RGBLuminanceSource extends LuminanceSource {
	private final LuminanceSource pixels;

	public RGBLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		int[] argb = new int[getWidth() * getHeight()];
		bitmap.getPixels(argb, 0, getWidth(), 0, 0, getWidth(), getHeight());
		pixels = new com.google.zxing.RGBLuminanceSource(getWidth(), getHeight(), argb);
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		return pixels.getRow(y, row);
	}

	@Override
	public byte[] getMatrix() {
		return pixels.getMatrix();
	}
}
