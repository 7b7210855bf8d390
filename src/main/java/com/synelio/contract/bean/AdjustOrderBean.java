/*
 * Holds one page of order records, with its total, size and page numbers, and lets the whole page
 * travel through an Android Parcel. The outer writeToParcel writes three ints and then the
 * ListBean list, and each ListBean writes its own fifteen values. The matching Parcel constructors
 * read everything back in the same order, and the outer constructor hands each list entry to
 * ListBean.CREATOR.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AdjustOrderBean implements Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order total, size, page, list must match the Parcel constructor below. A null list
	 * is written as a marker that createTypedArrayList turns back into null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.total);
		dest.writeInt(this.size);
		dest.writeInt(this.page);
		dest.writeTypedList(list);
	}

	private int total;
	private int size;
	private int page;
	/**
	 * Each element is written with its own writeToParcel, so ListBean must stay Parcelable for the
	 * outer bean to parcel.
	 */
	private ArrayList<ListBean> list;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public ArrayList<ListBean> getList() {
		return list;
	}

	public void setList(ArrayList<ListBean> list) {
		this.list = list;
	}



	/**
	 * One order row. Unlike the outer page, its size and offset are strings, while page and
	 * businessType are ints.
	 */
	public static class ListBean implements Parcelable {
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Thirteen strings and two ints are written in this order, with the two ints between
		 * orderCause and demanderBusinessId. The Parcel constructor must read them in exactly this
		 * sequence, or each later value shifts into the wrong field.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.businessName);
			dest.writeString(this.contractUkid);
			dest.writeString(this.orderStatus);
			dest.writeString(this.contractTime);
			dest.writeString(this.supplierBusinessId);
			dest.writeString(this.offset);
			dest.writeString(this.logoUrl);
			dest.writeString(this.totalAmount);
			dest.writeString(this.size);
			dest.writeString(this.orderClause);
			dest.writeString(this.contractId);
			dest.writeString(this.orderCause);
			dest.writeInt(this.page);
			dest.writeInt(this.businessType);
			dest.writeString(this.demanderBusinessId);
		}

		private String businessName;
		private String contractUkid;
		private String orderStatus;
		private String contractTime;
		private String supplierBusinessId;
		private String offset;
		private String logoUrl;
		private String totalAmount;
		private String size;
		private String orderClause;
		private String contractId;
		private String orderCause;
		private int page;
		private int businessType;
		private String demanderBusinessId;

		public String getBusinessName() {
			return businessName;
		}

		public void setBusinessName(String businessName) {
			this.businessName = businessName;
		}

		public String getContractUkid() {
			return contractUkid;
		}

		public void setContractUkid(String contractUkid) {
			this.contractUkid = contractUkid;
		}

		public String getOrderStatus() {
			return orderStatus;
		}

		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}

		public String getContractTime() {
			return contractTime;
		}

		public void setContractTime(String contractTime) {
			this.contractTime = contractTime;
		}

		public String getSupplierBusinessId() {
			return supplierBusinessId;
		}

		public void setSupplierBusinessId(String supplierBusinessId) {
			this.supplierBusinessId = supplierBusinessId;
		}

		public String getOffset() {
			return offset;
		}

		public void setOffset(String offset) {
			this.offset = offset;
		}

		public String getLogoUrl() {
			return logoUrl;
		}

		public void setLogoUrl(String logoUrl) {
			this.logoUrl = logoUrl;
		}

		public String getTotalAmount() {
			return totalAmount;
		}

		public void setTotalAmount(String totalAmount) {
			this.totalAmount = totalAmount;
		}

		public String getSize() {
			return size;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public String getOrderClause() {
			return orderClause;
		}

		public void setOrderClause(String orderClause) {
			this.orderClause = orderClause;
		}

		public String getContractId() {
			return contractId;
		}

		public void setContractId(String contractId) {
			this.contractId = contractId;
		}

		public String getOrderCause() {
			return orderCause;
		}

		public void setOrderCause(String orderCause) {
			this.orderCause = orderCause;
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public int getBusinessType() {
			return businessType;
		}

		public void setBusinessType(int businessType) {
			this.businessType = businessType;
		}

		public String getDemanderBusinessId() {
			return demanderBusinessId;
		}

		public void setDemanderBusinessId(String demanderBusinessId) {
			this.demanderBusinessId = demanderBusinessId;
		}

		/**
		 * Leaves every string null and both ints 0, for rows that are filled through setters.
		 */
		public ListBean() {
		}

		/**
		 * Mirrors writeToParcel. The readInt calls for page and businessType must stay at the same
		 * positions as the writeInt calls.
		 */
		protected ListBean(Parcel in) {
			this.businessName = in.readString();
			this.contractUkid = in.readString();
			this.orderStatus = in.readString();
			this.contractTime = in.readString();
			this.supplierBusinessId = in.readString();
			this.offset = in.readString();
			this.logoUrl = in.readString();
			this.totalAmount = in.readString();
			this.size = in.readString();
			this.orderClause = in.readString();
			this.contractId = in.readString();
			this.orderCause = in.readString();
			this.page = in.readInt();
			this.businessType = in.readInt();
			this.demanderBusinessId = in.readString();
		}

		/**
		 * Lets a Parcel rebuild rows; the outer Parcel constructor passes this creator to
		 * createTypedArrayList.
		 */
		public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
			@Override
			public ListBean createFromParcel(Parcel source) {
				return new ListBean(source);
			}

			@Override
			public ListBean[] newArray(int size) {
				return new ListBean[size];
			}
		};
	}

	/**
	 * Leaves list null until setList is called, and writeToParcel passes that null through as a
	 * marker.
	 */
	public AdjustOrderBean() {
	}

	/**
	 * Reads the three ints before the list because writeToParcel wrote them first.
	 */
	protected AdjustOrderBean(Parcel in) {
		this.total = in.readInt();
		this.size = in.readInt();
		this.page = in.readInt();
		this.list = in.createTypedArrayList(ListBean.CREATOR);
	}

	/**
	 * Android looks up this static CREATOR field to rebuild the page from a Parcel.
	 */
	public static final Creator<AdjustOrderBean> CREATOR = new Creator<AdjustOrderBean>() {
		@Override
		public AdjustOrderBean createFromParcel(Parcel source) {
			return new AdjustOrderBean(source);
		}

		@Override
		public AdjustOrderBean[] newArray(int size) {
			return new AdjustOrderBean[size];
		}
	};
}
