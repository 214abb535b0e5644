// Stand-in for the Baidu map SDK geocoder: answers on the main looper from the position LocationClient reports (shaomai.location).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Every address lies at the set position ("lat,lng,city,district,address"). */
	public boolean geocode(GeoCodeOption option) {
		BDLocation location = LocationClient.current();
		handler.post(new AnswerRunnable(new GeoCodeResult(new LatLng(location.getLatitude(), location.getLongitude())), null));
		return true;
	}

	/** Every position has the set address, and one place named after it, at the set position. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		BDLocation location = LocationClient.current();
		String address = location.getAddrStr();
		PoiInfo poi = new PoiInfo();
		poi.name = address;
		poi.location = new LatLng(location.getLatitude(), location.getLongitude());
		List<PoiInfo> pois = new ArrayList<PoiInfo>();
		pois.add(poi);
		handler.post(new AnswerRunnable(null, new ReverseGeoCodeResult(address, pois)));
		return true;
	}

	public void destroy() {
		listener = null;
	}

	private class AnswerRunnable implements Runnable {
		private final GeoCodeResult geoCodeResult;
		private final ReverseGeoCodeResult reverseResult;

		AnswerRunnable(GeoCodeResult geoCodeResult, ReverseGeoCodeResult reverseResult) {
			this.geoCodeResult = geoCodeResult;
			this.reverseResult = reverseResult;
		}

		public void run() {
			if (listener == null) {
				return;
			}
			if (geoCodeResult != null) {
				listener.onGetGeoCodeResult(geoCodeResult);
			} else {
				listener.onGetReverseGeoCodeResult(reverseResult);
			}
		}
	}
}
