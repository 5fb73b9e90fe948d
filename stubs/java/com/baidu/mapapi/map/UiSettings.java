// Stand-in for the Baidu map SDK: gesture and compass switches (the stand-in map has no gestures and no compass).
package com.baidu.mapapi.map;

public class UiSettings {
	public void setRotateGesturesEnabled(boolean enabled) {
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}
}
