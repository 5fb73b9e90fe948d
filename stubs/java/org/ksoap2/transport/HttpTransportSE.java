// Stand-in for ksoap2's HttpTransportSE: POSTs a .NET-style SOAP 1.0 envelope and parses the answer.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		SoapObject out = (SoapObject) envelope.bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
				.append(SOAP_NS).append("\"><soap:Body><").append(out.getName())
				.append(" xmlns=\"").append(escape(out.getNamespace())).append("\">");
		for (Map.Entry<String, Object> p : out.getProperties().entrySet()) {
			xml.append('<').append(p.getKey()).append('>').append(escape(String.valueOf(p.getValue())))
					.append("</").append(p.getKey()).append('>');
		}
		xml.append("</").append(out.getName()).append("></soap:Body></soap:Envelope>");
		byte[] body = xml.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			XmlPullParserFactory f = XmlPullParserFactory.newInstance();
			f.setNamespaceAware(true);
			XmlPullParser p = f.newPullParser();
			p.setInput(in, null);
			while (p.next() != XmlPullParser.START_TAG || !SOAP_NS.equals(p.getNamespace()) || !"Body".equals(p.getName())) {
				if (p.getEventType() == XmlPullParser.END_DOCUMENT) {
					throw new XmlPullParserException("no soap:Body");
				}
			}
			p.nextTag();
			p.require(XmlPullParser.START_TAG, null, null);
			// The parsed answer is built only from SoapObject and String values, so leaf elements
			// arrive as plain strings; ksoap2 gives SoapPrimitive objects for untyped leaves.
			envelope.bodyIn = read(p, true);
			in.close();
		} finally {
			conn.disconnect();
		}
	}

	/** Reads the element at the parser's start tag: child elements become properties, a leaf becomes its text. */
	private static Object read(XmlPullParser p, boolean top) throws IOException, XmlPullParserException {
		SoapObject so = new SoapObject(p.getNamespace(), p.getName());
		StringBuilder text = new StringBuilder();
		for (int t = p.next(); t != XmlPullParser.END_TAG; t = p.next()) {
			if (t == XmlPullParser.START_TAG) {
				// Repeated child names overwrite each other through addProperty, whereas ksoap2
				// keeps every one in order.
				so.addProperty(p.getName(), read(p, false));
			} else if (t == XmlPullParser.TEXT) {
				text.append(p.getText());
			}
		}
		return top || !so.getProperties().isEmpty() ? so : text.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
