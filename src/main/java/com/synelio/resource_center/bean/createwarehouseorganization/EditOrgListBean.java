package com.synelio.resource_center.bean.createwarehouseorganization;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class EditOrgListBean implements Serializable, Parcelable {
    private ArrayList<EditOrgListBean.ListBean> list;

    public ArrayList<EditOrgListBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<EditOrgListBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable, Parcelable {
        private String orgName;
        private String orgId;
        private String orgPrincipal;
        private String orgPrincipalName;

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgPrincipal() {
            return orgPrincipal;
        }

        public void setOrgPrincipal(String orgPrincipal) {
            this.orgPrincipal = orgPrincipal;
        }

        public String getOrgPrincipalName() {
            return orgPrincipalName;
        }

        public void setOrgPrincipalName(String orgPrincipalName) {
            this.orgPrincipalName = orgPrincipalName;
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

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), ListBean.class);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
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

    public static final Creator<EditOrgListBean> CREATOR = new Creator<EditOrgListBean>() {
        @Override
        public EditOrgListBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), EditOrgListBean.class);
        }

        @Override
        public EditOrgListBean[] newArray(int size) {
            return new EditOrgListBean[size];
        }
    };
}
