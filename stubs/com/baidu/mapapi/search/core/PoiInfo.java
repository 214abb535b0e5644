// Stand-in for the Baidu map SDK: a place found near a position.
package com.baidu.mapapi.search.core;

public class PoiInfo {
	public String name;
}
