/*
 * Holds the outcome of one batch action on devices: a status string, three counts, a unit name and
 * two lists of device codes. Every field is a String or a list of Strings and stays null until
 * set.
 */
package com.synelio.taskcenter.bean.job_point.conn_remove_product;

import java.io.Serializable;
import java.util.List;

/**
 * Result of unbinding or moving devices: status "0" all done, "1" all in use, "2" partly done;
 * counts of done, in-use and failed devices and the codes of those not done.
 */
public class DelieveAllBean implements Serializable {
    private String status;
    /**
     * success, using and fail are counts kept as text; they must be parsed before being added or
     * compared, since "3" plus "1" as strings gives "31" rather than 4.
     */
    private String success;
    private String using;
    private String fail;
    private String unitName;
    /**
     * Codes of devices not done because they were in use, kept apart from the failed codes in the
     * next list; either list may be null rather than empty.
     */
    private List<String> usingIndetifyCodeList;
    private List<String> failIndetifyCodeList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getUsing() {
        return using;
    }

    public void setUsing(String using) {
        this.using = using;
    }

    public String getFail() {
        return fail;
    }

    public void setFail(String fail) {
        this.fail = fail;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public List<String> getUsingIndetifyCodeList() {
        return usingIndetifyCodeList;
    }

    public void setUsingIndetifyCodeList(List<String> usingIndetifyCodeList) {
        this.usingIndetifyCodeList = usingIndetifyCodeList;
    }

    public List<String> getFailIndetifyCodeList() {
        return failIndetifyCodeList;
    }

    public void setFailIndetifyCodeList(List<String> failIndetifyCodeList) {
        this.failIndetifyCodeList = failIndetifyCodeList;
    }
}
