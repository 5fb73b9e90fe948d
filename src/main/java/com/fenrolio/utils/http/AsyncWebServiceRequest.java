/*
 * Performs one SOAP call on a worker thread and reports the outcome to a handler: run wraps the
 * request object in a SOAP 1.0 envelope, posts it to the endpoint, and then hands the handler
 * either the response body or a failure message whose what is 1.
 */
package com.fenrolio.utils.http;

import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 异步webservice请求
 *
 *
 */
public class AsyncWebServiceRequest implements Runnable{
	private  SoapObject so;
	private String endPoint;
	private String method;
	private String nameSpace;
	private AsyncWebServiceResponseHandler responseHandler;
	
	public AsyncWebServiceRequest(String nameSpace,String endPoint, String method, SoapObject so,
			AsyncWebServiceResponseHandler responseHandler) {
		this.so = so;
		this.endPoint = endPoint;
		this.method = method;
		this.nameSpace=nameSpace;
		this.responseHandler = responseHandler;
	}
	
	

	@Override
	public void run() {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		// Switches ksoap2 to the encoding that .NET services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(so);
		HttpTransportSE transportSE = new HttpTransportSE(endPoint);
		// This is a plain concatenation, so the namespace must end with its own separator; e.g.
		// "urn:svc/" + "login" gives "urn:svc/login".
		String soapAction = nameSpace + method;
		Message message = new Message();
		// failure message sent to the handler when the call fails
		message.what = 1;
		try {
			// Any exception of the call reaches the handler as a failure.
			transportSE.call(soapAction, envelope);
		} catch (IOException e) {
			e.printStackTrace();
			responseHandler.sendMessage(message);
			return;
		} catch (XmlPullParserException | RuntimeException e) {
			e.printStackTrace();
			responseHandler.sendMessage(message);
			return;
		}
		// A SOAP fault or a non-object body is a failure too.
		if (!(envelope.bodyIn instanceof SoapObject)) {
			responseHandler.sendMessage(message);
			return;
		}
		// Only a SoapObject body gets this far, so this cast cannot fail.
		responseHandler.sendResponseMessage((SoapObject) envelope.bodyIn);
	}

}
