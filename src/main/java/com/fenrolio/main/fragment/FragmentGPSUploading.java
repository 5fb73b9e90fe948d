/*
 * Shows the device position. onCreateView starts GPSUploadService, which writes the latest fix
 * into ParkingApplication.gLocation. While the fragment is resumed, a Runnable reads that field
 * and redraws the text once a second.
 */
package com.fenrolio.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.fenrolio.main.ParkingApplication;
import com.fenrolio.main.R;
import com.fenrolio.main.service.GPSUploadService;

/**
 * GPS 上传：启动定位服务，并每秒显示一次最新的定位结果
 */
public class FragmentGPSUploading extends Fragment {

	private TextView tvGps;
	private final Handler handler = new Handler();
	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			BDLocation location = ParkingApplication.gLocation;
			tvGps.setText(location == null ? "正在定位..."
					: "纬度:" + location.getLatitude() + "\n经度:" + location.getLongitude());
			// Reposts itself, so the loop keeps running until onPause removes it.
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gps, container, false);
		tvGps = (TextView) view.findViewById(R.id.tv_fragment_gps);
		getActivity().startService(new Intent(getActivity(), GPSUploadService.class));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.post(refresh);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the loop while paused, so tvGps is not updated off screen. Nothing here stops the
		// service, so it keeps running.
		handler.removeCallbacks(refresh);
	}
}
