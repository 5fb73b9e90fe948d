package com.fenrolio.utils.http;

import android.os.Handler;
import android.os.Looper;

/**
 * http返回处理, 回调在主线程执行
 */
public class AsyncHttpResponseHandler {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error, String content) {
	}

	/** Called from the request thread; error is null on success. */
	void deliver(final Throwable error, final String content) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					onSuccess(content);
				} else {
					onFailure(error, content);
				}
			}
		});
	}
}
