package com.synelio.resource_center.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SelectUnitResponseBean implements Serializable, Parcelable {
    private int total;
    private ArrayList<SelectUnitResponseBean.UnitDetailsBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<SelectUnitResponseBean.UnitDetailsBean> getList() {
        return list;
    }

    public void setList(ArrayList<SelectUnitResponseBean.UnitDetailsBean> list) {
        this.list = list;
    }

    public static class UnitDetailsBean implements Serializable, Parcelable {
        private String ownerUkid;
        private String unitName;
        private String unitUkid;
        private boolean check;

        public String getOwnerUkid() {
            return ownerUkid;
        }

        public void setOwnerUkid(String ownerUkid) {
            this.ownerUkid = ownerUkid;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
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

        public static final Creator<UnitDetailsBean> CREATOR = new Creator<UnitDetailsBean>() {
            @Override
            public UnitDetailsBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), UnitDetailsBean.class);
            }

            @Override
            public UnitDetailsBean[] newArray(int size) {
                return new UnitDetailsBean[size];
            }
        };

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

    public static final Creator<SelectUnitResponseBean> CREATOR = new Creator<SelectUnitResponseBean>() {
        @Override
        public SelectUnitResponseBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), SelectUnitResponseBean.class);
        }

        @Override
        public SelectUnitResponseBean[] newArray(int size) {
            return new SelectUnitResponseBean[size];
        }
    };
}
