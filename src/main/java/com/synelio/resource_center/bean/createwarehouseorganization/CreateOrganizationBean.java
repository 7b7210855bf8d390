package com.synelio.resource_center.bean.createwarehouseorganization;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class CreateOrganizationBean implements Serializable, Parcelable {
    private String orgId;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public static final Creator<CreateOrganizationBean> CREATOR = new Creator<CreateOrganizationBean>() {
        @Override
        public CreateOrganizationBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), CreateOrganizationBean.class);
        }

        @Override
        public CreateOrganizationBean[] newArray(int size) {
            return new CreateOrganizationBean[size];
        }
    };
}
