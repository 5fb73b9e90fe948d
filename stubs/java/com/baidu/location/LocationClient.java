// Stand-in for the Baidu location SDK: reports the platform's last known location while started.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			BDLocation location = locate();
			// Without a platform fix no listener is called here, whereas the Baidu SDK still
			// reports a BDLocation carrying an error type.
			if (location != null) {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(scan);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	/** GPS (when the option opens it), then network; null when the platform has no fix. */
	private BDLocation locate() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location l = null;
		try {
			if (option.openGps) {
				l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (l == null) {
				l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			return null;
		}
		if (l == null) {
			return null;
		}
		String city = null;
		if ("all".equals(option.addrType) && Geocoder.isPresent()) {
			try {
				List<Address> found = SDKInitializer.getGeocoder().getFromLocation(l.getLatitude(), l.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					city = found.get(0).getLocality();
				}
			} catch (IOException e) {
				city = null;
			}
		}
		return new BDLocation(l.getLatitude(), l.getLongitude(), l.getAccuracy(), city);
	}
}
