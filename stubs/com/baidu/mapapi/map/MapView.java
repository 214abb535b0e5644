// Stand-in for the Baidu map SDK: a plain view that draws the markers as dots around the centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	/**
	 * Draws no Baidu tiles: a flat background, then the dots, then the centre's latitude and
	 * longitude, skipping overlays other than markers with a position.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(236, 234, 226));
		MapStatus status = map.getMapStatus();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Pixels per degree at this zoom, as on a 256-pixel world tile.
		double scale = 256 * Math.pow(2, status.zoom) / 360;
		paint.setColor(Color.RED);
		for (OverlayOptions overlay : map.overlays) {
			if (overlay instanceof MarkerOptions && ((MarkerOptions) overlay).position != null) {
				MarkerOptions marker = (MarkerOptions) overlay;
				canvas.drawCircle((float) (cx + (marker.position.longitude - status.target.longitude) * scale),
						(float) (cy - (marker.position.latitude - status.target.latitude) * scale), 8, paint);
			}
		}
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(24);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(String.format("%.5f, %.5f", status.target.latitude, status.target.longitude), cx, cy, paint);
	}
}
