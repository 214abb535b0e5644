// Stand-in for the Baidu map SDK: keeps the overlays and the status of a MapView.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface SnapshotReadyCallback {
		void onSnapshotReady(Bitmap bitmap);
	}

	final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MapStatus status = new MapStatus.Builder().build();
	private OnMapStatusChangeListener statusListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/**
	 * Returns nothing here, while Baidu's addOverlay returns the added Overlay so it can later be
	 * changed or removed.
	 */
	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
		view.invalidate();
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	/** Moves the map at once; the listener hears start, change and finish on the main looper. */
	public void setMapStatus(MapStatusUpdate update) {
		status = update.status;
		view.invalidate();
		handler.post(new StatusChangeRunnable(status));
	}

	/**
	 * The bitmap is this view's own drawing, not map tiles, and is 1×1 pixel before the view is
	 * laid out.
	 */
	public void snapshot(SnapshotReadyCallback callback) {
		handler.post(new SnapshotRunnable(callback));
	}

	private class StatusChangeRunnable implements Runnable {
		private final MapStatus changed;

		StatusChangeRunnable(MapStatus changed) {
			this.changed = changed;
		}

		public void run() {
			if (statusListener != null) {
				statusListener.onMapStatusChangeStart(changed);
				statusListener.onMapStatusChange(changed);
				statusListener.onMapStatusChangeFinish(changed);
			}
		}
	}

	private class SnapshotRunnable implements Runnable {
		private final SnapshotReadyCallback callback;

		SnapshotRunnable(SnapshotReadyCallback callback) {
			this.callback = callback;
		}

		public void run() {
			Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1),
					Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			callback.onSnapshotReady(bitmap);
		}
	}
}
