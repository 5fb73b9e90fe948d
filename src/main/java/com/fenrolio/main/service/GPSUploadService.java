/*
 * Background service that owns a Baidu LocationClient. onCreate builds it with GPS on, bd09ll
 * coordinates and a 5 second scan span. onStartCommand starts it and sets
 * ParkingApplication.gStatus, and onDestroy stops it and clears that flag. Each non-null fix
 * replaces ParkingApplication.gLocation.
 */
package com.fenrolio.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenrolio.main.ParkingApplication;

/**
 * GPS 上传服务：运行期间持续定位，最新位置保存在 ParkingApplication.gLocation
 */
public class GPSUploadService extends Service {

	private LocationClient locationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					// Null fixes are skipped, so gLocation keeps the last good position.
					ParkingApplication.gLocation = location;
				}
			}

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		locationClient.start();
		ParkingApplication.gStatus = true;
		// START_STICKY asks the system to recreate the service after killing it. The Intent may
		// then be null, but this method never reads it.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		locationClient.stop();
		ParkingApplication.gStatus = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
