/*
 * Bean for a payment order: order number, goods name, business partner, order info, notify URL,
 * amount and validity. Each is stored as a String through its setter.
 */
package com.fenrolio.main.pay.utils;

/**
 * 支付订单
 */
public class PayOrder {
	private String no_order;
	private String name_goods;
	private String busi_partner;
	private String info_order;
	private String notify_url;
	/**
	 * The amount is text, so it keeps whatever format the caller passes in.
	 */
	private String money_order;
	private String valid_order;

	public void setNo_order(String no_order) {
		this.no_order = no_order;
	}
	public void setName_goods(String name_goods) {
		this.name_goods = name_goods;
	}
	public void setBusi_partner(String busi_partner) {
		this.busi_partner = busi_partner;
	}
	public void setInfo_order(String info_order) {
		this.info_order = info_order;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	public void setMoney_order(String money_order) {
		this.money_order = money_order;
	}
	public void setValid_order(String valid_order) {
		this.valid_order = valid_order;
	}
}
