/*
 * Bean for one cash-account application record: bank name and number, holder name, amount, date,
 * status and handling date. All fields are strings, filled one by one through setters.
 */
package com.fenrolio.main.adapter.domain;

/**
 * 现金账户申请纪录
 */
public class AccountApply {
	private String bankname;
	private String bankNo;
	private String name;
	private String amount;
	private String date;
	private String status;
	private String dealDate;

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setDealDate(String dealDate) {
		this.dealDate = dealDate;
	}
}
