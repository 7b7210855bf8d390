/*
 * Holds a contract order's details as thirteen strings and carries them through an Android Parcel.
 * writeToParcel and the Parcel constructor share one value order, and CREATOR calls the
 * constructor to rebuild the object. The accessors neither validate nor convert anything.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ConstractOrderDetailsBean implements Parcelable {
	private String address;
	private String contractId;
	private String businessName;
	private String contractTime;
	private String itemCount;
	private String logoUrl;
	private String mobilePhone;
	private String orderPay;
	private String periodPay;
	private String receiveName;
	private String skuCount;
	private String totalPrice;
	/**
	 * orderStatus is declared last and is also the last value written and read in the Parcel.
	 */
	private String orderStatus;

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getAddress() {
		return address;
	}

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getContractTime() {
		return contractTime;
	}

	public void setContractTime(String contractTime) {
		this.contractTime = contractTime;
	}

	public String getItemCount() {
		return itemCount;
	}

	public void setItemCount(String itemCount) {
		this.itemCount = itemCount;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getOrderPay() {
		return orderPay;
	}

	public void setOrderPay(String orderPay) {
		this.orderPay = orderPay;
	}

	public String getPeriodPay() {
		return periodPay;
	}

	public void setPeriodPay(String periodPay) {
		this.periodPay = periodPay;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public String getSkuCount() {
		return skuCount;
	}

	public void setSkuCount(String skuCount) {
		this.skuCount = skuCount;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order differs from the field declaration order: contractId goes twelfth, after
	 * totalPrice, and orderStatus goes thirteenth. The Parcel constructor reads in this same
	 * order, so a new field must be added at the same position in both methods or every later
	 * value shifts.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.address);
		dest.writeString(this.businessName);
		dest.writeString(this.contractTime);
		dest.writeString(this.itemCount);
		dest.writeString(this.logoUrl);
		dest.writeString(this.mobilePhone);
		dest.writeString(this.orderPay);
		dest.writeString(this.periodPay);
		dest.writeString(this.receiveName);
		dest.writeString(this.skuCount);
		dest.writeString(this.totalPrice);
		dest.writeString(this.contractId);
		dest.writeString(this.orderStatus);
	}

	/**
	 * Leaves every field null until setters fill it.
	 */
	public ConstractOrderDetailsBean() {
	}

	/**
	 * Reads the thirteen strings in write order. readString returns null where null was written,
	 * so unset fields stay null across the round trip.
	 */
	protected ConstractOrderDetailsBean(Parcel in) {
		this.address = in.readString();
		this.businessName = in.readString();
		this.contractTime = in.readString();
		this.itemCount = in.readString();
		this.logoUrl = in.readString();
		this.mobilePhone = in.readString();
		this.orderPay = in.readString();
		this.periodPay = in.readString();
		this.receiveName = in.readString();
		this.skuCount = in.readString();
		this.totalPrice = in.readString();
		this.contractId = in.readString();
		this.orderStatus = in.readString();
	}

	/**
	 * Android looks up this static CREATOR to rebuild the object from a Parcel. newArray only
	 * allocates an array of nulls of the given length.
	 */
	public static final Creator<ConstractOrderDetailsBean> CREATOR = new Creator<ConstractOrderDetailsBean>() {
		@Override
		public ConstractOrderDetailsBean createFromParcel(Parcel source) {
			return new ConstractOrderDetailsBean(source);
		}

		@Override
		public ConstractOrderDetailsBean[] newArray(int size) {
			return new ConstractOrderDetailsBean[size];
		}
	};
}
