// Stand-in for the Baidu map SDK: the image of a marker (the map stand-in draws markers as dots).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
