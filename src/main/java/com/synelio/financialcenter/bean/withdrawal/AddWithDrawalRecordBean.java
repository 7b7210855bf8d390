package com.synelio.financialcenter.bean.withdrawal;

/**
 * Reply to withdraw.addWithdrawRecord: when and by whom the withdrawal was made.
 */
public class AddWithDrawalRecordBean {
    private String createDate;
    private String createUserName;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }
}
