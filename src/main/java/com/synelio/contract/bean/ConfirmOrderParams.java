/*
 * Bundles the items to be posted with a demanId and a supplier business id into one Serializable
 * object.
 */
package com.synelio.contract.bean;

import com.synelio.contract.bean.place.PlaceOrderPostItem;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrderParams implements Serializable {
	/**
	 * Java serialization writes this list and every item in it, so each runtime PlaceOrderPostItem
	 * must be serializable, or writing fails with NotSerializableException.
	 */
	private List<PlaceOrderPostItem> postItems;
	private String demanId;
	private String supplierBusinessId;

	public List<PlaceOrderPostItem> getPostItems() {
		return postItems;
	}

	public void setPostItems(List<PlaceOrderPostItem> postItems) {
		this.postItems = postItems;
	}

	public String getDemanId() {
		return demanId;
	}

	public void setDemanId(String demanId) {
		this.demanId = demanId;
	}

	public String getSupplierBusinessId() {
		return supplierBusinessId;
	}

	public void setSupplierBusinessId(String supplierBusinessId) {
		this.supplierBusinessId = supplierBusinessId;
	}
}
