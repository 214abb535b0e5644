// Stand-in for the Baidu location SDK: reports the position set in the system property shaomai.location.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String DEFAULT_LOCATION = "31.2304,121.4737,上海市,黄浦区,上海市黄浦区人民大道";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Runnable report = new ReportRunnable();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	/** The position of shaomai.location ("lat,lng,city,district,address"), as the SDK reports it. */
	public static BDLocation current() {
		String[] parts = System.getProperty("shaomai.location", DEFAULT_LOCATION).split(",", 5);
		return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), parts[2],
				parts[3], parts[4]);
	}

	/** Posts one fix, the current position, to each listener. */
	public void start() {
		handler.post(report);
	}

	public void stop() {
		handler.removeCallbacks(report);
	}

	private class ReportRunnable implements Runnable {
		public void run() {
			BDLocation location = current();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	}
}
