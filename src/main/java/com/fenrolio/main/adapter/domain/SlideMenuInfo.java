/*
 * Immutable row for the slide menu: an id, a description and a vesion text, all fixed when the row
 * is built.
 */
package com.fenrolio.main.adapter.domain;

/**
 * 侧滑菜单的一行：id 在第 0 行是头像路径(String)，其余行是图标资源(Integer，0 表示无图标)
 */
public class SlideMenuInfo {
	/**
	 * Typed as Object so it can hold either a String or an Integer; readers need an instanceof
	 * check or a cast.
	 */
	private Object id;
	private String des;
	private String vesion;

	public SlideMenuInfo(Object id, String des, String vesion) {
		this.id = id;
		this.des = des;
		this.vesion = vesion;
	}

	public Object getId() {
		return id;
	}
	public String getDes() {
		return des;
	}
	public String getVesion() {
		return vesion;
	}
}
