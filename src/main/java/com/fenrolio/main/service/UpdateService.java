/*
 * Downloads an app update from the "url" extra. onStartCommand sets up a notification using a
 * custom RemoteViews layout and starts a worker thread. download streams the response into
 * update.apk, progress updates the notification and the optional static handler, and when the
 * download finishes the install screen opens. On an HTTP error or an I/O failure, the notification
 * becomes a failure notice the user can dismiss. Either way the service stops itself when the
 * thread ends.
 */
package com.fenrolio.main.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.fenrolio.main.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：下载新版 apk，通知栏显示进度，下载完成后打开安装界面
 */
public class UpdateService extends Service {

	private static final int NOTIFY_ID = 1;

	/** 接收下载进度：what = 17，obj = 百分比(Integer) */
	public static Handler handler;

	private NotificationManager manager;
	private Notification.Builder builder;
	private RemoteViews views;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent.getStringExtra("url");
		// With no url there is nothing to do, so the service stops at once and asks not to be
		// restarted.
		if (TextUtils.isEmpty(url)) {
			stopSelf();
			return START_NOT_STICKY;
		}
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		views = new RemoteViews(getPackageName(), R.layout.download);
		// From Android O every notification needs a channel; low importance keeps the progress
		// updates silent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("update", "版本更新", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, "update");
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(android.R.drawable.stat_sys_download).setContent(views).setOngoing(true);
		new Thread() {
			@Override
			public void run() {
				download(url);
			}
		}.start();
		return START_NOT_STICKY;
	}

	private void download(String url) {
		File dir = getExternalFilesDir(null);
		// getExternalFilesDir can return null when external storage is unavailable; the cache
		// directory is used then.
		File file = new File(dir != null ? dir : getCacheDir(), "update.apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// This is -1 when the server sends no length; percent then stays 0 until the forced
			// 100 at the end.
			int total = conn.getContentLength();
			int done = 0, shown = -1, n;
			byte[] buf = new byte[8192];
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					// 100L makes the math long, so done * 100 cannot overflow an int on large
					// files. For example, done 5,000,000 of total 20,000,000 gives 25.
					int percent = total > 0 ? (int) (done * 100L / total) : 0;
					// The notification is updated only when the whole-number percent changes, not
					// once per 8 KB buffer.
					if (percent != shown) {
						progress(shown = percent);
					}
				}
			}
			// Makes sure 100% is always shown, even when the length was unknown or the count never
			// reached it.
			if (shown != 100) {
				progress(100);
			}
			// Removes the progress notification before the installer opens.
			manager.cancel(NOTIFY_ID);
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			// Needed because a Service has no activity task to start the installer in.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		} catch (IOException e) {
			e.printStackTrace();
			views.setTextViewText(R.update_id.tvProcess, "下载失败");
			builder.setOngoing(false);
			manager.notify(NOTIFY_ID, builder.build());
		}
		// Runs after both success and failure; on failure the notice stays because it is no longer
		// ongoing.
		stopSelf();
	}

	private void progress(int percent) {
		views.setProgressBar(R.update_id.pbDownload, 100, percent, false);
		views.setTextViewText(R.update_id.tvProcess, "正在下载 " + percent + "%");
		manager.notify(NOTIFY_ID, builder.build());
		// Reads the static field once, so if another thread clears it between the check and the
		// send, the send cannot hit null.
		Handler h = handler;
		if (h != null) {
			h.sendMessage(h.obtainMessage(17, percent));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
