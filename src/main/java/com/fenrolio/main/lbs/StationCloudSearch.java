/*
 * Builds a search URL from an area clause, a page index and the shared filter parameters in
 * StationLBS, then fetches it on a new background thread. The two request overloads differ only in
 * endpoint and area clause. Neither uses networkType, and the nearby one also does not use
 * searchType. Nothing is returned to the caller: the result arrives later as a message on the
 * given Handler, and the thread that Handler runs on decides where it is handled.
 */
package com.fenrolio.main.lbs;

import android.os.Handler;

import com.baidu.mapapi.model.LatLng;
import com.fenrolio.main.fragment.StationMapFt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 百度 LBS 云检索(geosearch v3)：按中心点周边或按矩形区域查询停车场，
 * 在子线程请求，结果文本以 StationMapFt.MSG_NET_SUCC 交给 handler；
 * 非 200 回 MSG_NET_STATUS_ERROR，网络失败(含超时)回 MSG_NET_TIMEOUT
 */
public class StationCloudSearch {

	private static final String URL_NEARBY = "http://api.map.baidu.com/geosearch/v3/nearby";
	private static final String URL_BOUND = "http://api.map.baidu.com/geosearch/v3/bound";
	/** 周边检索半径(米) */
	private static final int RADIUS = 5000;
	/**
	 * Used as both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIME_OUT = 12000;

	/**
	 * 周边检索：以 centre 为中心、RADIUS 为半径的第 page 页
	 *
	 * @param searchType 检索类型，1 为周边检索(调用方只用这一种)
	 */
	public static void request(int page, int searchType, LatLng centre, Handler handler, String networkType) {
		// Longitude comes before latitude. For example, a centre at latitude 39.9, longitude 116.4
		// gives location=116.4,39.9&radius=5000.
		send(URL_NEARBY, "location=" + centre.longitude + "," + centre.latitude + "&radius=" + RADIUS, page, handler);
	}

	/**
	 * 矩形区域检索：西南角 sw 到东北角 ne 之间的第 page 页
	 */
	public static void request(int page, LatLng sw, LatLng ne, Handler handler, String networkType) {
		// Written as sw longitude,latitude then ne longitude,latitude, split by a semicolon that
		// is not URL-encoded.
		send(URL_BOUND, "bounds=" + sw.longitude + "," + sw.latitude + ";" + ne.longitude + "," + ne.latitude, page, handler);
	}

	private static void send(final String base, final String area, final int page, final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				try {
					StringBuilder url = new StringBuilder(base).append('?').append(area).append("&page_index=").append(page);
					for (Map.Entry<String, String> e : StationLBS.getInstance().getFilterParams().entrySet()) {
						// Each value is URL-encoded as UTF-8; keys are appended as they are.
						url.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
					conn.setConnectTimeout(TIME_OUT);
					conn.setReadTimeout(TIME_OUT);
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						handler.sendEmptyMessage(StationMapFt.MSG_NET_STATUS_ERROR);
						return;
					}
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					try (InputStream in = conn.getInputStream()) {
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) != -1;) {
							out.write(buf, 0, n);
						}
					}
					// The body is decoded as UTF-8 once, after the stream is fully read, so
					// multi-byte characters split across buffers stay intact.
					handler.sendMessage(handler.obtainMessage(StationMapFt.MSG_NET_SUCC, out.toString("UTF-8")));
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(StationMapFt.MSG_NET_TIMEOUT);
				}
			}
		}.start();
	}
}
