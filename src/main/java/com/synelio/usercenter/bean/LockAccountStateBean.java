/*
 * Serializable record of an account's lock state. It holds the account, lock reason, locked time
 * and status, all as strings with plain accessors.
 */
package com.synelio.usercenter.bean;

import java.io.Serializable;

/**
 * 类说明:解锁账号状态
 */
public class LockAccountStateBean implements Serializable{
    private String account;
    private String lockReason;
    /**
     * The time is kept as a string and never parsed here.
     */
    private String lockedTime;
    /**
     * The status string is stored as given; no value is checked or mapped in this class.
     */
    private String status;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLockReason() {
        return lockReason;
    }

    public void setLockReason(String lockReason) {
        this.lockReason = lockReason;
    }

    public String getLockedTime() {
        return lockedTime;
    }

    public void setLockedTime(String lockedTime) {
        this.lockedTime = lockedTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
