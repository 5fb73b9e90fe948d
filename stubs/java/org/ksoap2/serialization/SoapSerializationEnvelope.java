// Stand-in for ksoap2's SoapSerializationEnvelope (SOAP 1.0, .NET style only).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/**
	 * Ignored here, unlike in ksoap2.
	 */
	public boolean dotNet;

	/** Only VER10 is spoken. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
