/*
 * Pairs a labour user name with a count, both kept as strings with plain accessors; count is never
 * parsed, so callers must convert it and handle null.
 */
package com.synelio.usercenter.bean.labors_sign_in;

/**
 * Class Explain：签到
 */

public class SignInLaborInfoResponseBean {
    private String labourUserName;
    private String count;

    public String getLabourUserName() {
        return labourUserName;
    }

    public void setLabourUserName(String labourUserName) {
        this.labourUserName = labourUserName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
