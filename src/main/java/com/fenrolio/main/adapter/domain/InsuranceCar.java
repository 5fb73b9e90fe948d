/*
 * Bean for a car offered for insurance. It holds the car's count, id, plate number, image path,
 * type, insurance, amount, prices, discount, date and flag, all as strings.
 */
package com.fenrolio.main.adapter.domain;

/**
 * 投保车辆
 */
public class InsuranceCar {
	/**
	 * Numeric values such as amount, price, realPrice and discount are stored as text, so any
	 * arithmetic needs them parsed first.
	 */
	private String nCount;
	private String id;
	private String plateNo;
	private String path;
	private String type;
	private String insurance;
	private String amount;
	private String price;
	private String realPrice;
	private String discount;
	private String date;
	private String flag;

	public void setnCount(String nCount) {
		this.nCount = nCount;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPlateNo() {
		return plateNo;
	}
	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
}
