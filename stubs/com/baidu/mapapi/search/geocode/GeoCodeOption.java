// Stand-in for the Baidu map SDK: what to geocode (city and address; every address lies at the set position).
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
	public GeoCodeOption city(String city) {
		return this;
	}

	public GeoCodeOption address(String address) {
		return this;
	}
}
