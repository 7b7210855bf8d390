package com.synelio.taskcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of usercenter.getDefinedCode: a bill type (STORAGE_BILL_TYPE) or a registration status
 * (STORAGE_STATUS). Parcelable so the chosen bill type can travel in the step-two arguments.
 */
public class BillBean implements Parcelable {
    private String code;
    private String name;

    public BillBean() {
    }

    protected BillBean(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BillBean> CREATOR = new Creator<BillBean>() {
        @Override
        public BillBean createFromParcel(Parcel in) {
            return new BillBean(in);
        }

        @Override
        public BillBean[] newArray(int size) {
            return new BillBean[size];
        }
    };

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
}
