/*
 * Holds the fields of an order confirmation as strings: the address and its ukid, receiver, phone,
 * counts, payments, supplier name and logo, and total price. The class is Serializable, so the
 * object can be passed whole through Java serialization.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes it and makes earlier serialized copies unreadable.
 */
public class ConfirmOrderBean implements Serializable {
	private String address;
	private String addressCommonUkid;
	/**
	 * Counts and prices are stored as text, so any arithmetic needs a parse by the caller, which
	 * must also handle null.
	 */
	private String itemCount;
	private String mobilePhone;
	private String orderPay;
	private String periodPay;
	private String receiveName;
	private String skuCount;
	private String supplierLogo;
	private String supplierName;
	private String totalPrice;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressCommonUkid() {
		return addressCommonUkid;
	}

	public void setAddressCommonUkid(String addressCommonUkid) {
		this.addressCommonUkid = addressCommonUkid;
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

	public String getSupplierLogo() {
		return supplierLogo;
	}

	public void setSupplierLogo(String supplierLogo) {
		this.supplierLogo = supplierLogo;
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
}
