/*
 * Holds one plan record as six string properties, each with a plain getter and setter and no
 * checks, so any value, null included, is stored and returned unchanged. The field names start
 * with capitals while the accessors use bean style, for example getID and setID for ID.
 */
package com.ralvotra.zkbs;

public class FangAnName {

	private String ID;
	private String AddTime;
	private String Devicetype;
	private String ProjectId;
	private String Projectname;
	private String Projecttype;
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getDevicetype() {
		return Devicetype;
	}
	public void setDevicetype(String devicetype) {
		Devicetype = devicetype;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getProjectId() {
		return ProjectId;
	}
	public void setProjectId(String projectId) {
		ProjectId = projectId;
	}
	public String getProjectname() {
		return Projectname;
	}
	public void setProjectname(String projectname) {
		Projectname = projectname;
	}
	public String getProjecttype() {
		return Projecttype;
	}
	public void setProjecttype(String projecttype) {
		Projecttype = projecttype;
	}

	
}
