/*
 * One row of account detail: user, content, date and time, type, amount and the balance after it.
 */
package com.fenrolio.main.adapter.domain;

/**
 * 账户明细的一条记录
 */
public class Orders {
	/**
	 * nCount is the only int field; the rest are strings stored as given.
	 */
	private int nCount;
	private String username;
	private String content;
	private String date;
	private String time;
	private String type;
	private String amount;
	private String balance;

	public void setnCount(int nCount) {
		this.nCount = nCount;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * time, type, amount and balance have no setter here, so code outside this class cannot assign
	 * them.
	 */
	public String getTime() {
		return time;
	}
	public String getType() {
		return type;
	}
	public String getAmount() {
		return amount;
	}
	public String getBalance() {
		return balance;
	}
}
