// Stand-in for the Baidu location SDK: the options of a LocationClient (only GPS, address type and scan span change what it reports).
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String addrType = "";
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** "all" makes fixes carry the city. */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	/** Milliseconds between fixes; below 1000 means one fix per start. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** Fixes keep the platform's coordinates, whatever the type. */
	public void setCoorType(String coorType) {
	}

	public void setPriority(int priority) {
	}

	public void disableCache(boolean disableCache) {
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void setPoiDistance(float poiDistance) {
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
	}
}
