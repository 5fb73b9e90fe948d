// Stand-in for the Baidu map SDK: a change of centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	private final LatLng target;
	private final float zoom;

	/** A null target or NaN zoom keeps the current one. */
	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus apply(MapStatus s) {
		return new MapStatus(target != null ? target : s.target,
				Float.isNaN(zoom) ? s.zoom : Math.max(3, Math.min(21, zoom)));
	}
}
