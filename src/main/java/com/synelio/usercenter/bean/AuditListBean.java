/*
 * Pairs a type string with an unReason string, both in public fields set through the constructor.
 */
package com.synelio.usercenter.bean;

/**
 * 类说明: 审核状态bean
 */
public class AuditListBean {

    public String type;
    public String unReason;

    public AuditListBean(String type, String unReason) {
        this.type = type;
        this.unReason = unReason;
    }
}
