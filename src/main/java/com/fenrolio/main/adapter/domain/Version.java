/*
 * Carries a version-check reply as four plain strings: a version number, description text, a
 * download value and a flag. It has getters and setters only, and nothing is compared or parsed
 * here.
 */
package com.fenrolio.main.adapter.domain;

public class Version {
	// flag: 0，执行登录操作；   1 ，需要更新版本
	private String versionNo;
	private String versionInfo;
	private String downLoad;
    /**
     * verFlag is a string, so callers compare it as text rather than as a number.
     */
    private String verFlag;

	public String getDownLoad() {
		return downLoad;
	}

	public void setDownLoad(String downLoad) {
		this.downLoad = downLoad;
	}

	public String getVerFlag() {
		return verFlag;
	}

	public void setVerFlag(String verFlag) {
		this.verFlag = verFlag;
	}

	public String getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

 
}
