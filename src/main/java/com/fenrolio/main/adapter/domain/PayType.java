/*
 * Pairs a merchant number with a key string as plain fields; the accessors store and return them
 * unchanged.
 */
package com.fenrolio.main.adapter.domain;

public class PayType {
	private String partnerNo;//商户号
	private String rsa;//私钥
	public String getPartnerNo() {
		return partnerNo;
	}
	public void setPartnerNo(String partnerNo) {
		this.partnerNo = partnerNo;
	}
	public String getRsa() {
		return rsa;
	}
	public void setRsa(String rsa) {
		this.rsa = rsa;
	}
	

}
