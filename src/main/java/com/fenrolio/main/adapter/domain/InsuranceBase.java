/*
 * Bean for a basic insurance type record: id, description, flag and parent id. Only the
 * description can be read back.
 */
package com.fenrolio.main.adapter.domain;

/**
 * 车辆保险基础信息
 */
public class InsuranceBase {
	private String id;
	private String typeDesc;
	private String flag;
	private String parentId;

	public void setId(String id) {
		this.id = id;
	}
	public String getTypeDesc() {
		return typeDesc;
	}
	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
