/*
 * Bean for one account match record: id, read state, item, match count, count, publish date, type,
 * user name and flag. All fields are strings set through setters.
 */
package com.fenrolio.main.adapter.domain;

/**
 * 账户比对信息
 */
public class MatchInfo {
	private String id;
	/**
	 * isRead is a String rather than a boolean, so any check on it must compare text.
	 */
	private String isRead;
	private String item;
	private String matchCount;
	private String nCount;
	private String pubDate;
	private String type;
	private String userName;
	private String flag;

	public void setId(String id) {
		this.id = id;
	}
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
	public void setItem(String item) {
		this.item = item;
	}
	public void setMatchCount(String matchCount) {
		this.matchCount = matchCount;
	}
	public void setnCount(String nCount) {
		this.nCount = nCount;
	}
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
}
