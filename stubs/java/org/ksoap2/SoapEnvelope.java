// Stand-in for ksoap2's SoapEnvelope: the request and answer bodies of one SOAP call.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER10 = 100;
	public Object bodyOut;
	public Object bodyIn;
}
