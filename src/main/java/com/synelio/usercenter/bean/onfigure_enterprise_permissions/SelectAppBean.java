package com.synelio.usercenter.bean.onfigure_enterprise_permissions;

import java.io.Serializable;

/**
 * An app whose permissions can be configured; code is the app id sent as appId.
 */
public class SelectAppBean implements Serializable {
    private String code;
    private String name;
    private String imageUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
