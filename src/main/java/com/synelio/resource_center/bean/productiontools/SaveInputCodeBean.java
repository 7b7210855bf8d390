package com.synelio.resource_center.bean.productiontools;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SaveInputCodeBean implements Serializable, Parcelable {
    private String barCode;
    private String mac;
    private String password;
    private String userName;
    private String snCode;
    private String ip;
    private String port;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON text, read back with fastjson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<SaveInputCodeBean> CREATOR = new Creator<SaveInputCodeBean>() {
        @Override
        public SaveInputCodeBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), SaveInputCodeBean.class);
        }

        @Override
        public SaveInputCodeBean[] newArray(int size) {
            return new SaveInputCodeBean[size];
        }
    };
}
