/*
 * A user's profile data, exposed through getters only. It holds name, portal, address, email,
 * path, district, cardId, idcardName and idcardPath, userType, the company name, license, path and
 * registered capital, roadLicense and roadPath, and a mark.
 */
package com.fenrolio.main.adapter.domain;

/**
 * 用户资料
 */
public class User {
	private String name;
	private String portal;
	private String address;
	private String email;
	private String path;
	private String district;
	private String cardId;
	private String idcardName;
	private String idcardPath;
	/**
	 * userType, like every field here, is a String, so compare it as text.
	 */
	private String userType;
	private String companyName;
	private String companyLicense;
	private String companyPath;
	private String roadLicense;
	private String roadPath;
	/**
	 * registeredCapital is text, not a number, so any sum or comparison needs parsing and a guard
	 * for null.
	 */
	private String registeredCapital;
	private String mark;

	public String getName() {
		return name;
	}
	public String getPortal() {
		return portal;
	}
	public String getAddress() {
		return address;
	}
	public String getEmail() {
		return email;
	}
	public String getPath() {
		return path;
	}
	public String getDistrict() {
		return district;
	}
	public String getCardId() {
		return cardId;
	}
	public String getIdcardName() {
		return idcardName;
	}
	public String getIdcardPath() {
		return idcardPath;
	}
	public String getUserType() {
		return userType;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getCompanyLicense() {
		return companyLicense;
	}
	public String getCompanyPath() {
		return companyPath;
	}
	public String getRoadLicense() {
		return roadLicense;
	}
	public String getRoadPath() {
		return roadPath;
	}
	public String getRegisteredCapital() {
		return registeredCapital;
	}
	public String getMark() {
		return mark;
	}
}
