/*
 * Carries one page of orders: a total count plus the items on this page. Both the page and each
 * item are Parcelable, so the page can be passed through an Android Parcel. Each writeToParcel and
 * its Parcel constructor must use the same field order and types. The outer bean hands the list to
 * ListBean.CREATOR. Every item field is a string, so amounts and status values travel as text and
 * are never parsed here.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * adjustContract.getMyOrder 的返回：我的订单分页。
 */
public class BuyBean implements Parcelable {
    /**
     * Stored independently of list; nothing here keeps it equal to list.size().
     */
    private int total;
    private ArrayList<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public BuyBean() {
    }

    /**
     * Reads total first and then the list, matching writeToParcel. Swapping them would read the
     * int as part of the list data. A null list written by writeTypedList comes back as null here.
     */
    protected BuyBean(Parcel in) {
        total = in.readInt();
        list = in.createTypedArrayList(ListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        // Writes a length prefix, then each item through ListBean.writeToParcel. A null list is
        // written as length -1.
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field when rebuilding the object from a Parcel;
     * without it the class cannot be unparcelled.
     */
    public static final Creator<BuyBean> CREATOR = new Creator<BuyBean>() {
        @Override
        public BuyBean createFromParcel(Parcel in) {
            return new BuyBean(in);
        }

        @Override
        public BuyBean[] newArray(int size) {
            // Returns an array of nulls of the given size, used when a Parcel reads an array of
            // this type.
            return new BuyBean[size];
        }
    };

    /**
     * One order row. All nine fields are strings, written and read in one fixed order.
     */
    public static class ListBean implements Parcelable {
        private String contractUkid;
        private String contractId;
        private String contractTime;
        private String businessName;
        private String logoUrl;
        private String createUserName;
        private String orderStatus;
        private String transactionStatus;
        /**
         * Kept as text; no numeric parsing or rounding happens here.
         */
        private String totalAmount;

        public String getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(String contractUkid) {
            this.contractUkid = contractUkid;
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

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getTransactionStatus() {
            return transactionStatus;
        }

        public void setTransactionStatus(String transactionStatus) {
            this.transactionStatus = transactionStatus;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public ListBean() {
        }

        /**
         * Reads the nine strings in declaration order, which must stay identical to writeToParcel.
         * A new field has to be added at the same position in both. Null strings come back as
         * null.
         */
        protected ListBean(Parcel in) {
            contractUkid = in.readString();
            contractId = in.readString();
            contractTime = in.readString();
            businessName = in.readString();
            logoUrl = in.readString();
            createUserName = in.readString();
            orderStatus = in.readString();
            transactionStatus = in.readString();
            totalAmount = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contractUkid);
            dest.writeString(contractId);
            dest.writeString(contractTime);
            dest.writeString(businessName);
            dest.writeString(logoUrl);
            dest.writeString(createUserName);
            dest.writeString(orderStatus);
            dest.writeString(transactionStatus);
            dest.writeString(totalAmount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
