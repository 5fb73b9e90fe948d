/*
 * Serializable bean holding a user's name, phone number and image URL, with plain getters and
 * setters, so it can be carried in an Intent or Bundle.
 */
package com.fenrolio.main.adapter;

import java.io.Serializable;

/**
 * 用户信息：名字、电话和头像地址
 */
public class UserInfo implements Serializable {
	private String name;
	private String tel;
	private String imageUrl;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
