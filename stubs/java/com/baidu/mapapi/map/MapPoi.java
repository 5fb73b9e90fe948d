// Stand-in for the Baidu map SDK: a map POI (the stand-in map has none).
package com.baidu.mapapi.map;

public final class MapPoi {
	private MapPoi() {
	}
}
