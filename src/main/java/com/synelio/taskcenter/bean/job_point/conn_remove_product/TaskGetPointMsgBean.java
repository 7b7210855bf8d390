/*
 * Pairs a parent job point with one sub job point, each given by a name and a Ukid string. The
 * four fields are independent: setting one never touches the others, nothing checks that a name
 * and Ukid belong to the same point, and unset fields stay null.
 */
package com.synelio.taskcenter.bean.job_point.conn_remove_product;

import java.io.Serializable;

public class TaskGetPointMsgBean  implements Serializable{
    private String parentJobPointName;
    private String parentJobPointUkid;
    private String  subJobPointName;
    private String subJobPointUkid;

    public String getParentJobPointName() {
        return parentJobPointName;
    }

    public void setParentJobPointName(String parentJobPointName) {
        this.parentJobPointName = parentJobPointName;
    }

    public String getParentJobPointUkid() {
        return parentJobPointUkid;
    }

    public void setParentJobPointUkid(String parentJobPointUkid) {
        this.parentJobPointUkid = parentJobPointUkid;
    }

    public String getSubJobPointName() {
        return subJobPointName;
    }

    public void setSubJobPointName(String subJobPointName) {
        this.subJobPointName = subJobPointName;
    }

    public String getSubJobPointUkid() {
        return subJobPointUkid;
    }

    public void setSubJobPointUkid(String subJobPointUkid) {
        this.subJobPointUkid = subJobPointUkid;
    }
}
