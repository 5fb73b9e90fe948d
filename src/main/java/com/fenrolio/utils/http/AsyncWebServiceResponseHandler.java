package com.fenrolio.utils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.ksoap2.serialization.SoapObject;

/**
 * webservice返回处理, 回调在主线程执行
 *
 * AsyncWebServiceRequest sends what = 1 on failure; a success is posted with what = 0.
 */
public class AsyncWebServiceResponseHandler extends Handler {
	private static final int MSG_SUCCESS = 0;
	private static final int MSG_FAILURE = 1;

	public AsyncWebServiceResponseHandler() {
		super(Looper.getMainLooper());
	}

	/** Called from the request thread with the SOAP body of the reply. */
	public void sendResponseMessage(SoapObject response) {
		sendMessage(obtainMessage(MSG_SUCCESS, response));
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_SUCCESS) {
			onSuccess((SoapObject) msg.obj);
		} else if (msg.what == MSG_FAILURE) {
			onFailure();
		}
	}

	public void onSuccess(SoapObject response) {
	}

	public void onFailure() {
	}
}
