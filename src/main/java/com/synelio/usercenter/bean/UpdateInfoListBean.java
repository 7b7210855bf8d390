/*
 * Request item pairing inviteeInfo with a type string, both held in public fields set by the
 * constructor.
 */
package com.synelio.usercenter.bean;

/**
 * 类说明:修改信息的请求bean
 */
public class UpdateInfoListBean {

    public String inviteeInfo;
    public String type;

    public UpdateInfoListBean(String inviteeInfo, String type) {
        this.inviteeInfo = inviteeInfo;
        this.type = type;
    }
}
