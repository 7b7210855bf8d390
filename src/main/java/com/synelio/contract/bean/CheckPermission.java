/*
 * Holds four string values describing an action unit (its ukid, name, type and a clientShow value)
 * with plain accessors and no parsing or checks, so each field stays null until its setter is
 * called.
 */
package com.synelio.contract.bean;

public class CheckPermission {
	private String actionUnitUkid;
	private String actionUnitName;
	private String actionUnitType;
	private String clientShow;

	public String getActionUnitUkid() {
		return actionUnitUkid;
	}

	public void setActionUnitUkid(String actionUnitUkid) {
		this.actionUnitUkid = actionUnitUkid;
	}

	public String getActionUnitName() {
		return actionUnitName;
	}

	public void setActionUnitName(String actionUnitName) {
		this.actionUnitName = actionUnitName;
	}

	public String getActionUnitType() {
		return actionUnitType;
	}

	public void setActionUnitType(String actionUnitType) {
		this.actionUnitType = actionUnitType;
	}

	public String getClientShow() {
		return clientShow;
	}

	public void setClientShow(String clientShow) {
		this.clientShow = clientShow;
	}
}
