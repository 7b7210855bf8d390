/*
 * Holds one permission entry for the distribution and selection lists: a detail text, an authority
 * name and a user name, all strings. The three constructors fill either all three fields, the
 * detail and name only, or the user name only, and leave the rest null. As a Parcelable, the class
 * writes the three strings in a fixed order that the protected Parcel constructor reads back
 * through CREATOR.
 */
package com.synelio.usercenter.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class Explain：分配权限列表条目的实体bean,也是选择权限条目
 */

public class DistributePermissionArrayBean implements Parcelable {
    private String detailMsg;//卡片或者权限标签简介
    private String authName;//卡片或者权限名
    private String userName;//用户名

    public DistributePermissionArrayBean(String detailMsg, String authName, String userName) {
        this.detailMsg = detailMsg;
        this.authName = authName;
        this.userName = userName;
    }

    /**
     * Leaves userName null; writeToParcel still writes it, and the read side restores it as null.
     */
    public DistributePermissionArrayBean(String detailMsg, String authName) {
        this.detailMsg = detailMsg;
        this.authName = authName;
    }

    /**
     * Leaves detailMsg and authName null until the setters fill them.
     */
    public DistributePermissionArrayBean(String userName) {
        this.userName = userName;
    }

    public String getDetailMsg() {
        return detailMsg;
    }

    public void setDetailMsg(String detailMsg) {
        this.detailMsg = detailMsg;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order detailMsg, authName, userName must match the Parcel constructor below, because a
     * Parcel stores values by position and holds no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.detailMsg);
        dest.writeString(this.authName);
        dest.writeString(this.userName);
    }

    public static final Parcelable.Creator<DistributePermissionArrayBean> CREATOR = new Parcelable.Creator<DistributePermissionArrayBean>() {
        @Override
        public DistributePermissionArrayBean createFromParcel(Parcel source) {
            return new DistributePermissionArrayBean(source);
        }

        @Override
        public DistributePermissionArrayBean[] newArray(int size) {
            return new DistributePermissionArrayBean[size];
        }
    };

    protected DistributePermissionArrayBean(Parcel in) {
        this.detailMsg = in.readString();
        this.authName = in.readString();
        this.userName = in.readString();
    }
}
