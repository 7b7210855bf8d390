package com.synelio.resource_center.bean.maintenanceunit;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class UpdateUnitBean implements Serializable, Parcelable {
    private String unitName;
    private String ownerUkid;
    private String unitUkid;
    private String unitCharacter;
    private String comment;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(String ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public String getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(String unitUkid) {
        this.unitUkid = unitUkid;
    }

    public String getUnitCharacter() {
        return unitCharacter;
    }

    public void setUnitCharacter(String unitCharacter) {
        this.unitCharacter = unitCharacter;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public static final Creator<UpdateUnitBean> CREATOR = new Creator<UpdateUnitBean>() {
        @Override
        public UpdateUnitBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), UpdateUnitBean.class);
        }

        @Override
        public UpdateUnitBean[] newArray(int size) {
            return new UpdateUnitBean[size];
        }
    };
}
