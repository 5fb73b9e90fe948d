// Stand-in for the Baidu map SDK: gesture and compass switches (the stand-in map has no gestures).
package com.baidu.mapapi.map;

public class UiSettings {
	private boolean rotate = true, overlook = true, compass = true;

	public void setRotateGesturesEnabled(boolean enabled) {
		rotate = enabled;
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlook = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public boolean isRotateGesturesEnabled() {
		return rotate;
	}

	public boolean isOverlookingGesturesEnabled() {
		return overlook;
	}

	public boolean isCompassEnabled() {
		return compass;
	}
}
