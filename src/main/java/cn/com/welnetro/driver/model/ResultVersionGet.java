/*
 * Holds one app-version record: a numeric version code, a display name, a description, an upload
 * time, a download address and a forced-update flag. Each has a plain getter and setter that store
 * values unchanged.
 */
package cn.com.welnetro.driver.model;

public class ResultVersionGet extends ResultBase {
	private static final long serialVersionUID = 3195240099793496542L;
	private int versionCode; // 0,版本序号
	private String versionName; // "",版本名称
	private String updateDesc; // "",描述
	/**
	 * This is a long, unlike the int fields; it reads 0 until set, and nothing here fixes its
	 * unit.
	 */
	private long updateTime; // 0,上传时间
	private String versionUrl; // "",程序地址
	/**
	 * This is an int flag rather than a boolean, so readers compare it to a number; any int is
	 * accepted.
	 */
	private int ifForced; // 是否强制更新

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getUpdateDesc() {
		return updateDesc;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public int getIfForced() {
		return ifForced;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setUpdateDesc(String updateDesc) {
		this.updateDesc = updateDesc;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public void setIfForced(int ifForced) {
		this.ifForced = ifForced;
	}

}
