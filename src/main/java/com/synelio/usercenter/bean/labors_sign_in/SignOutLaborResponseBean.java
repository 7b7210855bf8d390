/*
 * Carries one signed-in labourer as a flat Serializable record with four String fields and plain
 * accessors, so it can be passed whole between components with Java serialization.
 */
package com.synelio.usercenter.bean.labors_sign_in;

import java.io.Serializable;

/** A signed-in labourer who can be signed out. */
public class SignOutLaborResponseBean implements Serializable {
    /**
     * Identifies the sign-in record rather than the person, so it is the value to pass back when
     * signing this labourer out.
     */
    private String labourSignUkid;
    private String personName;
    private String mobile;
    private String faceUrl;

    public String getLabourSignUkid() {
        return labourSignUkid;
    }

    public void setLabourSignUkid(String labourSignUkid) {
        this.labourSignUkid = labourSignUkid;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
