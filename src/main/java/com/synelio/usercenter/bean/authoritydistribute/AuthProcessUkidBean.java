/*
 * Holds a granted user's id and business group id, a process id, a QR-code string and a show flag.
 * It travels as a Parcelable and also offers getters and setters. The Parcel constructor reads the
 * fields in the same order that writeToParcel writes them.
 */
package com.synelio.usercenter.bean.authoritydistribute;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 后台需要返回的类
 */
public class AuthProcessUkidBean implements Parcelable {
    public int auUserId; // 被授权者Id
    public int businessId; // 被授权者业务组id
    public String processId; // 授权流程
    public String qrCode;
    public boolean show;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.auUserId);
        dest.writeInt(this.businessId);
        dest.writeString(this.processId);
        dest.writeString(this.qrCode);
        // The show flag goes out as one byte, 1 for true and 0 for false. On reading, any non-zero
        // byte counts as true.
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves both ids at 0, both strings null and show false until setters or direct writes fill
     * them.
     */
    public AuthProcessUkidBean() {
    }

    /**
     * Reads two ints, two strings and one byte in write order. A new field must take the same
     * position in both methods.
     */
    protected AuthProcessUkidBean(Parcel in) {
        this.auUserId = in.readInt();
        this.businessId = in.readInt();
        this.processId = in.readString();
        this.qrCode = in.readString();
        this.show = in.readByte() != 0;
    }

    /**
     * BatchAuthBean rebuilds this bean from a Parcel through readParcelable, which uses this
     * CREATOR.
     */
    public static final Parcelable.Creator<AuthProcessUkidBean> CREATOR = new Parcelable.Creator<AuthProcessUkidBean>() {
        @Override
        public AuthProcessUkidBean createFromParcel(Parcel source) {
            return new AuthProcessUkidBean(source);
        }

        @Override
        public AuthProcessUkidBean[] newArray(int size) {
            return new AuthProcessUkidBean[size];
        }
    };

    public int getAuUserId() {
        return auUserId;
    }

    public void setAuUserId(int auUserId) {
        this.auUserId = auUserId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
