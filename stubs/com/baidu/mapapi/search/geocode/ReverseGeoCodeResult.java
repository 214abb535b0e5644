// Stand-in for the Baidu map SDK: the address and nearby places found for a position.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
	private final String address;
	private final List<PoiInfo> poiList;

	ReverseGeoCodeResult(String address, List<PoiInfo> poiList) {
		this.address = address;
		this.poiList = poiList;
	}

	public String getAddress() {
		return address;
	}

	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
