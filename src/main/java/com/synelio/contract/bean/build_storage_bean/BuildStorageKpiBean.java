/*
 * Holds one KPI entry plus a selection flag and can travel between Android components as a Parcel.
 * writeToParcel puts the flag first as a byte and then the ten string fields, and the protected
 * constructor reads them back in the same order. CREATOR lets Android call that constructor. The
 * string fields match those of the KPI entry nested in the template bean, in the same write order.
 */
package com.synelio.contract.bean.build_storage_bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * <p>
 * 功能描述：绩效实体类
 * </p>
 */

public class BuildStorageKpiBean implements Parcelable {
    /**
     * 判断是否被选中
     */
    private boolean isSelect;

    private String createUserId;
    private String func;
    private String updateUserId;
    private String createTime;
    private String kpiId;
    private String name;
    private String description;
    private String updateTime;
    private String whTemplateUkid;
    private String whKpiUkid;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getKpiId() {
        return kpiId;
    }

    public void setKpiId(String kpiId) {
        this.kpiId = kpiId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getWhTemplateUkid() {
        return whTemplateUkid;
    }

    public void setWhTemplateUkid(String whTemplateUkid) {
        this.whTemplateUkid = whTemplateUkid;
    }

    public String getWhKpiUkid() {
        return whKpiUkid;
    }

    public void setWhKpiUkid(String whKpiUkid) {
        this.whKpiUkid = whKpiUkid;
    }

    /**
     * Builds an empty bean with the flag false and every string null, to be filled through
     * setters.
     */
    public BuildStorageKpiBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not consulted. The order written here is the contract with the Parcel
     * constructor; adding a field means adding its write and its read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true, so the selection state survives the round trip.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        // The strings follow in the same order the nested KPI entry uses, with createUserId first
        // and then func.
        dest.writeString(this.createUserId);
        dest.writeString(this.func);
        dest.writeString(this.updateUserId);
        dest.writeString(this.createTime);
        dest.writeString(this.kpiId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.updateTime);
        dest.writeString(this.whTemplateUkid);
        dest.writeString(this.whKpiUkid);
    }

    protected BuildStorageKpiBean(Parcel in) {
        // Must stay the first read to match the byte written first; reading a string here instead
        // would shift every later field.
        this.isSelect = in.readByte() != 0;
        this.createUserId = in.readString();
        this.func = in.readString();
        this.updateUserId = in.readString();
        this.createTime = in.readString();
        this.kpiId = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.updateTime = in.readString();
        this.whTemplateUkid = in.readString();
        this.whKpiUkid = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the bean, and newArray returns
     * an array of nulls that Parcel fills afterwards.
     */
    public static final Parcelable.Creator<BuildStorageKpiBean> CREATOR = new Parcelable.Creator<BuildStorageKpiBean>() {
        @Override
        public BuildStorageKpiBean createFromParcel(Parcel source) {
            return new BuildStorageKpiBean(source);
        }

        @Override
        public BuildStorageKpiBean[] newArray(int size) {
            return new BuildStorageKpiBean[size];
        }
    };
}
