/*
 * Carries two string values of a login reply, a login date and a flag, with plain accessors and no
 * checks.
 */
package com.fenrolio.main.adapter.domain;

public class LoginRes {
	private String loginDate;
	private String flag;

	public String getLoginDate() {
		return loginDate;
	}

	public void setLoginDate(String loginDate) {
		this.loginDate = loginDate;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	

}
