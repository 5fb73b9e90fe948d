// Stand-in for the Baidu map SDK: a plain view drawing the map's markers, location dot and info window.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean paused;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The stand-in draws no zoom control. */
	public void showZoomControls(boolean show) {
	}

	/** The stand-in draws no scale bar. */
	public void showScaleControl(boolean show) {
	}

	public void onResume() {
		paused = false;
		invalidate();
	}

	public void onPause() {
		paused = true;
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (paused) {
			return;
		}
		canvas.drawColor(0xFFF2EFE9);
		Projection pr = map.getProjection();
		for (Marker m : map.getMarkers()) {
			draw(canvas, pr, m.getPosition(), m.icon, 0, 0xFFE53935);
		}
		MyLocationData d = map.locationData;
		if (map.myLocationEnabled && d != null) {
			draw(canvas, pr, new LatLng(d.latitude, d.longitude), null, 0, 0xFF1E88E5);
		}
		InfoWindow w = map.getInfoWindow();
		if (w != null) {
			draw(canvas, pr, w.position, w.bitmap, w.yOffset, 0xFFFFFFFF);
		}
	}

	/** The image stands centred above the point; with no image a small dot marks it. */
	private void draw(Canvas canvas, Projection pr, LatLng ll, BitmapDescriptor bd, int yOffset, int color) {
		Point p = pr.toScreenLocation(ll);
		Bitmap b = bd == null ? null : bd.bitmap;
		if (b != null) {
			canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y - b.getHeight() + yOffset, null);
		} else {
			paint.setColor(color);
			canvas.drawCircle(p.x, p.y + yOffset, 8 * getResources().getDisplayMetrics().density, paint);
		}
	}
}
