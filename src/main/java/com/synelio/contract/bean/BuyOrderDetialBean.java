/*
 * Holds a purchase order's details as fifteen string fields and moves them through an Android
 * Parcel. writeToParcel and the Parcel constructor keep one shared field order, and CREATOR calls
 * that constructor when the object is rebuilt. Every value, counts and prices included, is kept as
 * text, so callers parse any number they need.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyOrderDetialBean implements Parcelable {
	/**
	 * Fields are declared in the same order that writeToParcel writes them, which makes a mismatch
	 * easier to spot when a field is added.
	 */
	private String address;
	private String contractId;
	private String contractTime;
	private String demanderName;
	/**
	 * itemCount and skuCount are strings rather than numbers, and readString can give back null,
	 * so a null or non-numeric value reaches whoever parses them.
	 */
	private String itemCount;
	private String mobilePhone;
	private String orderPay;
	private String periodPay;
	private String receiveName;
	private String skuCount;
	private String supplierName;
	private String totalPrice;
	private String demanderLogoUrl;
	private String supplierLogoUrl;
	private String createUserName;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getContractTime() {
		return contractTime;
	}

	public void setContractTime(String contractTime) {
		this.contractTime = contractTime;
	}

	public String getDemanderName() {
		return demanderName;
	}

	public void setDemanderName(String demanderName) {
		this.demanderName = demanderName;
	}

	public String getItemCount() {
		return itemCount;
	}

	public void setItemCount(String itemCount) {
		this.itemCount = itemCount;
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

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getDemanderLogoUrl() {
		return demanderLogoUrl;
	}

	public void setDemanderLogoUrl(String demanderLogoUrl) {
		this.demanderLogoUrl = demanderLogoUrl;
	}

	public String getSupplierLogoUrl() {
		return supplierLogoUrl;
	}

	public void setSupplierLogoUrl(String supplierLogoUrl) {
		this.supplierLogoUrl = supplierLogoUrl;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	/**
	 * Returns 0 since no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fifteen strings are written in this fixed order, and the Parcel constructor reads them
		// back in the same sequence. Adding a field to only one of the two methods shifts every
		// later value.
		dest.writeString(this.address);
		dest.writeString(this.contractId);
		dest.writeString(this.contractTime);
		dest.writeString(this.demanderName);
		dest.writeString(this.itemCount);
		dest.writeString(this.mobilePhone);
		dest.writeString(this.orderPay);
		dest.writeString(this.periodPay);
		dest.writeString(this.receiveName);
		dest.writeString(this.skuCount);
		dest.writeString(this.supplierName);
		dest.writeString(this.totalPrice);
		dest.writeString(this.demanderLogoUrl);
		dest.writeString(this.supplierLogoUrl);
		dest.writeString(this.createUserName);
	}

	/**
	 * Leaves all fifteen fields null; callers fill them through setters before the object is
	 * parcelled.
	 */
	public BuyOrderDetialBean() {
	}

	/**
	 * Reads the same fifteen strings in the same order as writeToParcel. Any field outside that
	 * list keeps its default null after unparcelling.
	 */
	protected BuyOrderDetialBean(Parcel in) {
		this.address = in.readString();
		this.contractId = in.readString();
		this.contractTime = in.readString();
		this.demanderName = in.readString();
		this.itemCount = in.readString();
		this.mobilePhone = in.readString();
		this.orderPay = in.readString();
		this.periodPay = in.readString();
		this.receiveName = in.readString();
		this.skuCount = in.readString();
		this.supplierName = in.readString();
		this.totalPrice = in.readString();
		this.demanderLogoUrl = in.readString();
		this.supplierLogoUrl = in.readString();
		this.createUserName = in.readString();
	}

	/**
	 * Android looks up this public static field by name to rebuild the object from a Parcel, so
	 * renaming or removing it stops unparcelling.
	 */
	public static final Creator<BuyOrderDetialBean> CREATOR = new Creator<BuyOrderDetialBean>() {
		@Override
		public BuyOrderDetialBean createFromParcel(Parcel source) {
			return new BuyOrderDetialBean(source);
		}

		// Returns an array of the requested length with every slot null.
		@Override
		public BuyOrderDetialBean[] newArray(int size) {
			return new BuyOrderDetialBean[size];
		}
	};
}
