// Stand-in for the Baidu map SDK: keeps the application context and one platform Geocoder for the other stand-ins.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Geocoder;

public class SDKInitializer {
	private static Context context;
	private static Geocoder geocoder;

	public static void initialize(Context c) {
		context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
		geocoder = new Geocoder(context);
	}

	public static Context getContext() {
		if (context == null) {
			throw new IllegalStateException("SDKInitializer.initialize(Context) was not called");
		}
		return context;
	}

	/** Answers GeoCoder and LocationClient's city (under Robolectric, tests feed it through ShadowGeocoder). */
	public static Geocoder getGeocoder() {
		getContext();
		return geocoder;
	}
}
