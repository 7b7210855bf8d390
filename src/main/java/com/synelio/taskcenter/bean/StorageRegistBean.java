/*
 * Carries one registration record, with counts, times, contact details and several identifiers,
 * between Android components by implementing Parcelable. writeToParcel flattens the fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The two lists must stay aligned, or values land in the wrong fields. The rest is plain
 * getters and setters with no checks.
 */
package com.synelio.taskcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StorageRegistBean implements Parcelable{

    private long unitUkid;
    private String businessNo;
    private double qty;
    private String registTime;
    private String carNo;
    private String contactName;
    private String contactPhone;
    private long expressBrandUkid;
    private String unitName;
    private String ownerUkid;
    private String billType;
    private String billTypeName;

    /**
     * Leaves the numeric fields at 0 and the String fields null until their setters are called.
     */
    public StorageRegistBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: billType first, then
     * businessNo, down to billTypeName last. This order differs from the field declarations, so a
     * new field must be inserted at the same position in both methods. If, say, the long
     * expressBrandUkid were read before contactPhone, string data would be taken as a number and
     * every later field would shift.
     */
    protected StorageRegistBean(Parcel in) {
        billType = in.readString();
        businessNo = in.readString();
        carNo = in.readString();
        contactName = in.readString();
        contactPhone = in.readString();
        expressBrandUkid = in.readLong();
        ownerUkid = in.readString();
        qty = in.readDouble();
        registTime = in.readString();
        unitName = in.readString();
        unitUkid = in.readLong();
        billTypeName = in.readString();
    }

    /**
     * Android looks this up by the name CREATOR when unparcelling, so it must stay public, static
     * and named exactly this.
     */
    public static final Creator<StorageRegistBean> CREATOR = new Creator<StorageRegistBean>() {
        @Override
        public StorageRegistBean createFromParcel(Parcel in) {
            return new StorageRegistBean(in);
        }

        @Override
        public StorageRegistBean[] newArray(int size) {
            return new StorageRegistBean[size];
        }
    };

    public String getBillTypeName() {
        return billTypeName;
    }

    public void setBillTypeName(String billTypeName) {
        this.billTypeName = billTypeName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public long getExpressBrandUkid() {
        return expressBrandUkid;
    }

    public void setExpressBrandUkid(long expressBrandUkid) {
        this.expressBrandUkid = expressBrandUkid;
    }

    public String getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(String ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getRegistTime() {
        return registTime;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public long getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(long unitUkid) {
        this.unitUkid = unitUkid;
    }

    /**
     * 0 means the parcel carries no file descriptors; every field here is a string or a number.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billType);
        dest.writeString(businessNo);
        dest.writeString(carNo);
        dest.writeString(contactName);
        dest.writeString(contactPhone);
        dest.writeLong(expressBrandUkid);
        dest.writeString(ownerUkid);
        dest.writeDouble(qty);
        dest.writeString(registTime);
        dest.writeString(unitName);
        dest.writeLong(unitUkid);
        dest.writeString(billTypeName);
    }
}
