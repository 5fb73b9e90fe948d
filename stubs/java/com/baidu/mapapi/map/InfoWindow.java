// Stand-in for the Baidu map SDK: an image shown above a map point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	final BitmapDescriptor bitmap;
	final LatLng position;
	final int yOffset;
	private final OnInfoWindowClickListener listener;

	public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
		this.bitmap = bitmap;
		this.position = position;
		this.yOffset = yOffset;
		this.listener = listener;
	}

	/** What a tap on the window does. */
	public void performClick() {
		if (listener != null) {
			listener.onInfoWindowClick();
		}
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}
}
