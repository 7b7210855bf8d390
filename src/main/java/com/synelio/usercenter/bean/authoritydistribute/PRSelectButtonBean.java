/*
 * Wraps a single type string so it can be sent as an event object, with the only constructor
 * requiring that string.
 */
package com.synelio.usercenter.bean.authoritydistribute;

import java.io.Serializable;

/** Event for the permission-recycle select pages; type "isSelect". */
public class PRSelectButtonBean implements Serializable {
    private String type;

    public PRSelectButtonBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
