/*
 * Pairs a type string with one invite detail so both travel together as one event object. The only
 * constructor takes both values, and the setters can replace them later. Receivers compare the
 * type text to decide how to react, so the string must match exactly.
 */
package com.synelio.usercenter.bean.authoritydistribute;

import com.synelio.usercenter.bean.response.InviteInfoResponseBean;

import java.io.Serializable;

/** Event posted when an invitee is tapped on the distribute-permission pages; type "isSelect". */
public class CheckPermissionButton implements Serializable {
    private String type;
    private InviteInfoResponseBean.InviteDetailsBean data;

    public CheckPermissionButton(String type, InviteInfoResponseBean.InviteDetailsBean data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public InviteInfoResponseBean.InviteDetailsBean getData() {
        return data;
    }

    public void setData(InviteInfoResponseBean.InviteDetailsBean data) {
        this.data = data;
    }
}
