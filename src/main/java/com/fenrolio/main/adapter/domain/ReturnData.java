/*
 * Wraps a single string result value with a plain getter and setter.
 */
package com.fenrolio.main.adapter.domain;

public class ReturnData {
	private String dataRes;

	public String getDataRes() {
		return dataRes;
	}

	public void setDataRes(String dataRes) {
		this.dataRes = dataRes;
	}

	 

}
