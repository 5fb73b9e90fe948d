/*
 * Holds account details as strings: an account name, a balance, a points value, an unlabelled
 * flag, and status values for bank card, phone, login password and pay password. Every field is a
 * String with a plain getter and setter. No value is parsed or checked against allowed values
 * here, so interpreting balance, points and the status strings is left to callers.
 */
package com.fenrolio.main.adapter.domain;

public class UserAccount {
	private String accountName;// 账户名称
	/**
	 * The balance is kept as text, so any arithmetic or comparison on it needs parsing by the
	 * caller.
	 */
	private String balance; // 账户余额
	private String isBank;// 是否绑定银行卡
	private String phoneBound;// 是否绑定手机号码
	private String integration; // 积分
	private String isLoginPwd;// 是否设置登陆密码
	private String isPayPwd;// 是否设置支付密码
	private String flag;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getIsBank() {
		return isBank;
	}

	public void setIsBank(String isBank) {
		this.isBank = isBank;
	}

	public String getPhoneBound() {
		return phoneBound;
	}

	public void setPhoneBound(String phoneBound) {
		this.phoneBound = phoneBound;
	}

	public String getIntegration() {
		return integration;
	}

	public void setIntegration(String integration) {
		this.integration = integration;
	}

	public String getIsLoginPwd() {
		return isLoginPwd;
	}

	public void setIsLoginPwd(String isLoginPwd) {
		this.isLoginPwd = isLoginPwd;
	}

	public String getIsPayPwd() {
		return isPayPwd;
	}

	public void setIsPayPwd(String isPayPwd) {
		this.isPayPwd = isPayPwd;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
