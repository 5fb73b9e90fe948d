// Stand-in for the Baidu map SDK: screen pixels <-> LatLng, Web-Mercator with 256-pixel tiles.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final double size, cx, cy, halfW, halfH;

	Projection(MapStatus s, int width, int height) {
		size = 256 * Math.pow(2, s.zoom);
		cx = x(s.target.longitude);
		cy = y(s.target.latitude);
		halfW = width / 2.0;
		halfH = height / 2.0;
	}

	private double x(double lng) {
		return (lng + 180) / 360 * size;
	}

	private double y(double lat) {
		double r = Math.toRadians(lat);
		return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * size;
	}

	public Point toScreenLocation(LatLng ll) {
		return new Point((int) Math.round(x(ll.longitude) - cx + halfW), (int) Math.round(y(ll.latitude) - cy + halfH));
	}

	public LatLng fromScreenLocation(Point p) {
		double x = p.x - halfW + cx, y = p.y - halfH + cy;
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
	}
}
