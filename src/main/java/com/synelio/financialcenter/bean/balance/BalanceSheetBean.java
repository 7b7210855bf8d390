/*
 * Carries one business's balance as five text fields and moves it across Android Parcels.
 * writeToParcel writes the fields in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.synelio.financialcenter.bean.balance;

import android.os.Parcel;
import android.os.Parcelable;

public class BalanceSheetBean implements Parcelable {
    /**
     * Fields start empty, but a bean read from a Parcel takes whatever was written, null included.
     */
    private String balance = "";
    private String businessId = "";
    private String businessName = "";
    private String displayBalance = "";
    private String displayUnit = "";

    public BalanceSheetBean() {
    }

    public String getDisplayUnit() {
        return displayUnit;
    }

    public void setDisplayUnit(String displayUnit) {
        this.displayUnit = displayUnit;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getDisplayBalance() {
        return displayBalance;
    }

    public void setDisplayBalance(String displayBalance) {
        this.displayBalance = displayBalance;
    }

    /**
     * Zero says the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field; swapping two writes
     * would, for example, put the business id into balance on the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.balance);
        dest.writeString(this.businessId);
        dest.writeString(this.businessName);
        dest.writeString(this.displayBalance);
        dest.writeString(this.displayUnit);
    }

    protected BalanceSheetBean(Parcel in) {
        this.balance = in.readString();
        this.businessId = in.readString();
        this.businessName = in.readString();
        this.displayBalance = in.readString();
        this.displayUnit = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild the bean from a Parcel or Bundle;
     * newArray only allocates, leaving null slots.
     */
    public static final Parcelable.Creator<BalanceSheetBean> CREATOR = new Parcelable.Creator<BalanceSheetBean>() {
        @Override
        public BalanceSheetBean createFromParcel(Parcel source) {
            return new BalanceSheetBean(source);
        }

        @Override
        public BalanceSheetBean[] newArray(int size) {
            return new BalanceSheetBean[size];
        }
    };
}
