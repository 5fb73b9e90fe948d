// Stand-in for the Baidu map SDK: a marker on the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	final BitmapDescriptor icon;
	private final LatLng position;
	private final Bundle extraInfo;

	Marker(MarkerOptions o) {
		if (o.position == null) {
			throw new IllegalStateException("a marker needs a position");
		}
		icon = o.icon;
		position = o.position;
		extraInfo = o.extraInfo;
	}

	public LatLng getPosition() {
		return position;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
