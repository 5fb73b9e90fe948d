/*
 * Bean for a lease order holding flag, address, time, id and pay type. All are strings written
 * through setters and not read back in this class.
 */
package com.fenrolio.main.adapter.domain;

/**
 * 租赁订单
 */
public class StationleasedOrder {
	private String flag;
	private String address;
	private String time;
	private String id;
	private String payType;

	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setpayType(String payType) {
		this.payType = payType;
	}
}
