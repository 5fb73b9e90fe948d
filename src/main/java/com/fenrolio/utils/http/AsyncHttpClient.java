package com.fenrolio.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步http GET请求
 */
public class AsyncHttpClient {
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	public void get(String url, RequestParams params, final AsyncHttpResponseHandler responseHandler) {
		final String fullUrl = params == null ? url : url + "?" + params;
		threadPool.submit(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(fullUrl).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					int code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					String body = in == null ? null : read(in);
					if (code < 300) {
						responseHandler.deliver(null, body);
					} else {
						responseHandler.deliver(new IOException("HTTP " + code), body);
					}
				} catch (Exception e) {
					responseHandler.deliver(e, null);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
