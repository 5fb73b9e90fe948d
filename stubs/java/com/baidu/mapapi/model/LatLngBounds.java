// Stand-in for the Baidu map SDK: the box around some points (the app gathers the points but never builds the box).
package com.baidu.mapapi.model;

public class LatLngBounds {
	public static class Builder {
		public Builder include(LatLng p) {
			return this;
		}
	}
}
