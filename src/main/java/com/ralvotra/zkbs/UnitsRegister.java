/*
 * Plain data holder for one unit's name, assigned number, contact phone and role name, each a
 * String field with a matching getter and setter and no checks; every field is null until it is
 * set.
 */
package com.ralvotra.zkbs;

public class UnitsRegister {

	private String UnitsName;	//单位名称
	private String UnitsNum;	//采购单位分配条码
	private String UnitsPhone;	//采购单位联系电话
	private String UnitsRoleName;	//单位角色名称

	public String getUnitsName() {
		return UnitsName;
	}

	public void setUnitsName(String unitsName) {
		UnitsName = unitsName;
	}

	public String getUnitsNum() {
		return UnitsNum;
	}

	public void setUnitsNum(String unitsNum) {
		UnitsNum = unitsNum;
	}

	public String getUnitsPhone() {
		return UnitsPhone;
	}

	public void setUnitsPhone(String unitsPhone) {
		UnitsPhone = unitsPhone;
	}

	public String getUnitsRoleName() {
		return UnitsRoleName;
	}

	public void setUnitsRoleName(String unitsRoleName) {
		UnitsRoleName = unitsRoleName;
	}
}
