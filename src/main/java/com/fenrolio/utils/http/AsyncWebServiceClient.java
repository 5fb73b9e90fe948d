/*
 * Runs SOAP web service calls off the calling thread: request passes its arguments to sendRequest,
 * which wraps them in an AsyncWebServiceRequest and submits it to a thread pool owned by this
 * client, so results arrive only through the given handler.
 */
package com.fenrolio.utils.http;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.ksoap2.serialization.SoapObject;

/**
 * 异步webservice请求
 *
 *
 */
public class AsyncWebServiceClient {

	private ThreadPoolExecutor threadPool;

	public AsyncWebServiceClient() {
		// A cached pool reuses idle threads and creates new ones when none are free, so concurrent
		// requests do not wait behind each other.
		threadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();
	}

	/**
	 * 
	 * 
	 * @param endPoint 请求的URL
	 * @param method 请求的method 比如：login
	 * @param so soap
	 * @param responseHandler 数据返回handler 请使用AsyncWebServiceResponseHandler
	 */
	public void request(String nameSpace,String endPoint, String method, SoapObject so,
			AsyncWebServiceResponseHandler responseHandler) {
		sendRequest(nameSpace,endPoint, method,
				so, responseHandler);
	}
	
	
	protected void sendRequest(String nameSpace,String endPoint, String method, SoapObject so,
			AsyncWebServiceResponseHandler responseHandler){
		threadPool.submit(new AsyncWebServiceRequest(nameSpace,endPoint, method, so, responseHandler));
	}

}
