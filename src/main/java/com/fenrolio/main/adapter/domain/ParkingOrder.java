/*
 * Bean for one parking order. It holds the order number, vehicle and parking type, planned begin
 * and end, prepaid amount, begin and end, final amount, submit, cancel and deal dates, a state
 * flag, and the name and add fields. Every field is a String, so times and money keep the text
 * format they arrived in and must be parsed before they are compared or added.
 */
package com.fenrolio.main.adapter.domain;

/**
 * 停车订单
 */
public class ParkingOrder {
	private String nCount;
	private String id;
	private String orderNo;
	private String vehicleType;
	private String parkType;
	private String type;
	/**
	 * planBeg and planEnd have getters, while beg and end have setters only.
	 */
	private String planBeg;
	private String planEnd;
	private String prepaid;
	private String beg;
	private String end;
	private String amount;
	private String submitDate;
	/**
	 * cancelDate has a setter but no getter, unlike submitDate and dealDate.
	 */
	private String cancelDate;
	private String flag;
	private String name;
	private String add;
	private String dealDate;

	public void setnCount(String nCount) {
		this.nCount = nCount;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getVehicleType() {
		return vehicleType;
	}
	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}
	public String getParkType() {
		return parkType;
	}
	public void setParkType(String parkType) {
		this.parkType = parkType;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPlanBeg() {
		return planBeg;
	}
	public void setPlanBeg(String planBeg) {
		this.planBeg = planBeg;
	}
	public String getPlanEnd() {
		return planEnd;
	}
	public void setPlanEnd(String planEnd) {
		this.planEnd = planEnd;
	}
	public String getPrepaid() {
		return prepaid;
	}
	public void setPrepaid(String prepaid) {
		this.prepaid = prepaid;
	}
	public void setBeg(String beg) {
		this.beg = beg;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getSubmitDate() {
		return submitDate;
	}
	public void setSubmitDate(String submitDate) {
		this.submitDate = submitDate;
	}
	public void setCancelDate(String cancelDate) {
		this.cancelDate = cancelDate;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAdd() {
		return add;
	}
	public void setAdd(String add) {
		this.add = add;
	}
	public String getDealDate() {
		return dealDate;
	}
	public void setDealDate(String dealDate) {
		this.dealDate = dealDate;
	}
}
