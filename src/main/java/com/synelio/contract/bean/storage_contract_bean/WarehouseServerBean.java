/*
 * Holds one page of results: total, size and page counters plus a list of ListBean rows, each with
 * many string and id fields and a selection flag. Both levels are Parcelable, so a whole page can
 * be passed between Android components. The outer writeToParcel writes the three ints and then
 * hands the list to writeList, which parcels every row through ListBean's own writeToParcel. The
 * Parcel constructor reverses this through ListBean's CREATOR, and the read order at each level
 * must match its write order exactly.
 */
package com.synelio.contract.bean.storage_contract_bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WarehouseServerBean implements Parcelable {

    /**
     * total, size and page are plain ints that stay 0 until set; nothing here checks them against
     * each other or against the list length.
     */
    private int total;
    private int size;
    private int page;
    /**
     * Rows of the page. The list is null until setList is called, and setList keeps the caller's
     * list itself rather than a copy.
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
     * Returns 0 because neither the counters nor the rows contain file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.size);
        dest.writeInt(this.page);
        // writeList writes the element count and then each row with its class name and fields; a
        // null list is written as a count of -1.
        dest.writeList(this.list);
    }

    public WarehouseServerBean() {
    }

    protected WarehouseServerBean(Parcel in) {
        this.total = in.readInt();
        this.size = in.readInt();
        this.page = in.readInt();
        // A fresh list is created because readList only appends into an existing one. After a
        // round trip a null list comes back empty, since a count of -1 adds no rows.
        this.list = new ArrayList<>();
        // ListBean's class loader resolves the class name stored with each row so that its CREATOR
        // can rebuild it.
        in.readList(this.list, ListBean.class.getClassLoader());
    }

    /**
     * Platform entry point for rebuilding a page; createFromParcel delegates to the protected
     * constructor.
     */
    public static final Creator<WarehouseServerBean> CREATOR = new Creator<WarehouseServerBean>() {
        @Override
        public WarehouseServerBean createFromParcel(Parcel source) {
            return new WarehouseServerBean(source);
        }

        @Override
        public WarehouseServerBean[] newArray(int size) {
            return new WarehouseServerBean[size];
        }
    };

    /**
     * One row of the page. Its fields are mostly strings, with rsUnitUkid and rsDefinedUkid as
     * longs and selectFlag as a boolean, and the row is parcelled field by field in declaration
     * order.
     */
    public static class ListBean implements Parcelable {

        private String rsUnit;
        private String createUserId;
        private String updateUserId;
        private String rsElement;
        private String paymentGroupUkid;
        private String finalPrice;
        private String contractUkid;
        private String updateTime;
        /**
         * Defaults to false; writeToParcel carries it through the Parcel as a single byte.
         */
        private boolean selectFlag;
        /**
         * Kept as a long, unlike the string rsUnitUkid in SaveStorServiceBean, so an unset value
         * is 0 rather than null and is written with writeLong.
         */
        private long rsUnitUkid;
        private String rsName;
        private String rsQty;
        private String createTime;
        private String rsOwnerId;
        private long rsDefinedUkid;
        private String contractItemUkid;
        private String obligationGroupUkid;
        private String deliveryGroupUkid;
        private String rsType;
        private String ddContractItemFee;
        private String status;

        public String getRsUnit() {
            return rsUnit;
        }

        public void setRsUnit(String rsUnit) {
            this.rsUnit = rsUnit;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getRsElement() {
            return rsElement;
        }

        public void setRsElement(String rsElement) {
            this.rsElement = rsElement;
        }

        public String getPaymentGroupUkid() {
            return paymentGroupUkid;
        }

        public void setPaymentGroupUkid(String paymentGroupUkid) {
            this.paymentGroupUkid = paymentGroupUkid;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(String finalPrice) {
            this.finalPrice = finalPrice;
        }

        public String getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(String contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public boolean isSelectFlag() {
            return selectFlag;
        }

        public void setSelectFlag(boolean selectFlag) {
            this.selectFlag = selectFlag;
        }

        public long getRsUnitUkid() {
            return rsUnitUkid;
        }

        public void setRsUnitUkid(long rsUnitUkid) {
            this.rsUnitUkid = rsUnitUkid;
        }

        public String getRsName() {
            return rsName;
        }

        public void setRsName(String rsName) {
            this.rsName = rsName;
        }

        public String getRsQty() {
            return rsQty;
        }

        public void setRsQty(String rsQty) {
            this.rsQty = rsQty;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRsOwnerId() {
            return rsOwnerId;
        }

        public void setRsOwnerId(String rsOwnerId) {
            this.rsOwnerId = rsOwnerId;
        }

        public long getRsDefinedUkid() {
            return rsDefinedUkid;
        }

        public void setRsDefinedUkid(long rsDefinedUkid) {
            this.rsDefinedUkid = rsDefinedUkid;
        }

        public String getContractItemUkid() {
            return contractItemUkid;
        }

        public void setContractItemUkid(String contractItemUkid) {
            this.contractItemUkid = contractItemUkid;
        }

        public String getObligationGroupUkid() {
            return obligationGroupUkid;
        }

        public void setObligationGroupUkid(String obligationGroupUkid) {
            this.obligationGroupUkid = obligationGroupUkid;
        }

        public String getDeliveryGroupUkid() {
            return deliveryGroupUkid;
        }

        public void setDeliveryGroupUkid(String deliveryGroupUkid) {
            this.deliveryGroupUkid = deliveryGroupUkid;
        }

        public String getRsType() {
            return rsType;
        }

        public void setRsType(String rsType) {
            this.rsType = rsType;
        }

        public String getDdContractItemFee() {
            return ddContractItemFee;
        }

        public void setDdContractItemFee(String ddContractItemFee) {
            this.ddContractItemFee = ddContractItemFee;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 21 values in declaration order: strings with writeString, the two ids with
         * writeLong and selectFlag as one byte. The constructor below must read the same types in
         * the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.rsUnit);
            dest.writeString(this.createUserId);
            dest.writeString(this.updateUserId);
            dest.writeString(this.rsElement);
            dest.writeString(this.paymentGroupUkid);
            dest.writeString(this.finalPrice);
            dest.writeString(this.contractUkid);
            dest.writeString(this.updateTime);
            // true is written as 1 and false as 0.
            dest.writeByte(this.selectFlag ? (byte) 1 : (byte) 0);
            // A long takes eight bytes in the Parcel, so reading it back with any other type would
            // misalign every later field.
            dest.writeLong(this.rsUnitUkid);
            dest.writeString(this.rsName);
            dest.writeString(this.rsQty);
            dest.writeString(this.createTime);
            dest.writeString(this.rsOwnerId);
            dest.writeLong(this.rsDefinedUkid);
            dest.writeString(this.contractItemUkid);
            dest.writeString(this.obligationGroupUkid);
            dest.writeString(this.deliveryGroupUkid);
            dest.writeString(this.rsType);
            dest.writeString(this.ddContractItemFee);
            dest.writeString(this.status);
        }

        public ListBean() {
        }

        /**
         * Reads the 21 values back in writeToParcel's order. A field added to the class must go at
         * the same position in both methods, or rows decoded from a parcel will be scrambled.
         */
        protected ListBean(Parcel in) {
            this.rsUnit = in.readString();
            this.createUserId = in.readString();
            this.updateUserId = in.readString();
            this.rsElement = in.readString();
            this.paymentGroupUkid = in.readString();
            this.finalPrice = in.readString();
            this.contractUkid = in.readString();
            this.updateTime = in.readString();
            // Any non-zero byte counts as true, so the 1 written for true and the 0 written for
            // false map back exactly.
            this.selectFlag = in.readByte() != 0;
            this.rsUnitUkid = in.readLong();
            this.rsName = in.readString();
            this.rsQty = in.readString();
            this.createTime = in.readString();
            this.rsOwnerId = in.readString();
            this.rsDefinedUkid = in.readLong();
            this.contractItemUkid = in.readString();
            this.obligationGroupUkid = in.readString();
            this.deliveryGroupUkid = in.readString();
            this.rsType = in.readString();
            this.ddContractItemFee = in.readString();
            this.status = in.readString();
        }

        /**
         * Used by the outer readList, through ListBean's class loader, and by the platform to
         * rebuild rows; newArray(2) returns an array of two null entries.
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
}
