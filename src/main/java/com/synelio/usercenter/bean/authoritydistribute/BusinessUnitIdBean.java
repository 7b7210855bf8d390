/*
 * Plain holder for a business unit's id, name and icon string.
 */
package com.synelio.usercenter.bean.authoritydistribute;

public class BusinessUnitIdBean {
    public String buId;
    public String buName;
    public String buIcon;
}
