/*
 * Holds a version record: version number, update URL, user type, package size, update notes,
 * status and system type. Each is a String with a plain getter and setter.
 */
package com.ralvotra.zkbs;

public class MyVersionInfo {
	/**
	 * Field names mix lower-case and capitalised forms, while the accessors always use getX/setX.
	 * For BagSize, UpdateContent, Status and SystemType, the field and property spellings
	 * therefore differ in case.
	 */
	private String versionnum;
	private String updateUrl;
	private String userType;
	private String BagSize;
	private String UpdateContent;
	private String Status;
	private String SystemType;

	public String getBagSize() {
		return BagSize;
	}

	public void setBagSize(String bagSize) {
		BagSize = bagSize;
	}

	public String getUpdateContent() {
		return UpdateContent;
	}

	public void setUpdateContent(String updateContent) {
		UpdateContent = updateContent;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public MyVersionInfo() {
		super();
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getVersionnum() {
		return versionnum;
	}

	public void setVersionnum(String versionnum) {
		this.versionnum = versionnum;
	}

	public String getSystemType() {
		return SystemType;
	}

	public void setSystemType(String systemType) {
		SystemType = systemType;
	}
}
