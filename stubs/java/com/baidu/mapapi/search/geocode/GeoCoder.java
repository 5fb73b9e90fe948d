// Stand-in for the Baidu search SDK: geocodes through the platform Geocoder, answering on the main thread.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		String name = (option.city == null ? "" : option.city) + option.address;
		SDKInitializer.getGeocoder().getFromLocationName(name, 1, new Answer(true));
		// This stub returns true even when the platform later reports an error, and reverseGeoCode
		// does the same; the Baidu SDK returns false when the search cannot be started.
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		SDKInitializer.getGeocoder().getFromLocation(option.location.latitude,
				option.location.longitude, 1, new Answer(false));
		return true;
	}

	/** Drops the listener: answers still on their way are not delivered. */
	public void destroy() {
		listener = null;
	}

	/** Turns the platform's answer into a Baidu result for the listener set when it arrives. */
	private class Answer implements Geocoder.GeocodeListener {
		private final boolean forward;

		Answer(boolean forward) {
			this.forward = forward;
		}

		@Override
		public void onGeocode(List<Address> found) {
			deliver(found.isEmpty() ? null : found.get(0), SearchResult.ERRORNO.RESULT_NOT_FOUND);
		}

		@Override
		public void onError(String message) {
			deliver(null, SearchResult.ERRORNO.NETWORK_ERROR);
		}

		private void deliver(Address a, SearchResult.ERRORNO failure) {
			final SearchResult r = forward
					? new GeoCodeResult(a == null ? null : new LatLng(a.getLatitude(), a.getLongitude()))
					: new ReverseGeoCodeResult(a == null ? null : a.getAddressLine(0));
			r.error = a == null ? failure : SearchResult.ERRORNO.NO_ERROR;
			main.post(new Runnable() {
				@Override
				public void run() {
					OnGetGeoCoderResultListener l = listener;
					if (l != null && forward) {
						l.onGetGeoCodeResult((GeoCodeResult) r);
					} else if (l != null) {
						l.onGetReverseGeoCodeResult((ReverseGeoCodeResult) r);
					}
				}
			});
		}
	}
}
