/*
 * Models one page of storage bills: total, size and page ints plus an ArrayList of
 * StorageBillItemBean rows. Only the rows implement Parcelable; the outer page object has no
 * serialization support, so only the list or single rows can go into a Parcel. Each row writes its
 * twenty String fields to a Parcel, and its protected constructor reads them back in the same
 * order, which is the invariant every change to a row must keep.
 */
package com.synelio.taskcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StorageBillBean {


    /**
     * total : 22
     * size : 2
     * page : 1
     * list : [{"businessNo":"67831844466","storageUkid":"54286235657","unitName":"箱","registTime":"2019-04-22 11:47","businessUnitId":"13","qty":"1","expressBrandName":"顺丰速运","carNo":"雷克萨斯","billType":"1","unitUkid":"6598","createTime":"2019-04-22 12:20:00","status":"1","billTypeName":"入库","expressBrandUkid":"1","statusName":"待入库","ownerUkid":"52199464301"}]
     */

    private int total;
    /**
     * total, size and page read as 0 if the setters never run.
     */
    private int size;
    private int page;
    /**
     * The field is declared as ArrayList rather than List; Android's Bundle.putParcelableArrayList
     * and Intent.putParcelableArrayListExtra take an ArrayList of Parcelable items, so this list
     * can be handed to them as is. It is null until setList runs.
     */
    private ArrayList<StorageBillItemBean> list;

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

    public ArrayList<StorageBillItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<StorageBillItemBean> list) {
        this.list = list;
    }

    /**
     * One storage bill row. Every value is a String, including quantity and times: qty "1" needs
     * parsing before arithmetic, and in the sample registTime is given to the minute while
     * createTime also carries seconds, so any date parsing needs a pattern for each.
     */
    public static class StorageBillItemBean implements Parcelable{
        /**
         * businessNo : 67831844466
         * storageUkid : 54286235657
         * unitName : 箱
         * registTime : 2019-04-22 11:47
         * businessUnitId : 13
         * qty : 1
         * expressBrandName : 顺丰速运
         * carNo : 雷克萨斯
         * billType : 1
         * unitUkid : 6598
         * createTime : 2019-04-22 12:20:00
         * status : 1
         * billTypeName : 入库
         * expressBrandUkid : 1
         * statusName : 待入库
         * ownerUkid : 52199464301
         */

        private String businessNo;
        private String storageUkid;
        private String unitName;
        /**
         * contactName, contactPhone, businessUnitName and ownerName are absent from the sample but
         * are parceled like the rest.
         */
        private String contactName;
        private String registTime;
        private String businessUnitId;
        private String qty;
        private String expressBrandName;
        private String carNo;
        /**
         * billType and status hold codes, each stored beside a separate text field (billTypeName,
         * statusName); setting one never updates its partner, so both must be set together.
         */
        private String billType;
        private String unitUkid;
        private String contactPhone;
        private String createTime;
        private String status;
        private String businessUnitName;
        private String ownerName;
        private String billTypeName;
        private String expressBrandUkid;
        private String statusName;
        private String ownerUkid;

        /**
         * Builds an empty row for filling field by field; every field starts null.
         */
        public StorageBillItemBean() {
        }

        /**
         * Reads all 20 fields in the exact order writeToParcel writes them, alphabetical by field
         * name from billType to unitUkid. Parcel values carry no names, so adding, removing or
         * reordering a field on one side only shifts every later value into the wrong field;
         * change both methods together.
         */
        protected StorageBillItemBean(Parcel in) {
            billType = in.readString();
            billTypeName = in.readString();
            businessNo = in.readString();
            businessUnitId = in.readString();
            businessUnitName = in.readString();
            carNo = in.readString();
            contactName = in.readString();
            contactPhone = in.readString();
            createTime = in.readString();
            expressBrandName = in.readString();
            expressBrandUkid = in.readString();
            ownerName = in.readString();
            ownerUkid = in.readString();
            qty = in.readString();
            registTime = in.readString();
            status = in.readString();
            statusName = in.readString();
            storageUkid = in.readString();
            unitName = in.readString();
            unitUkid = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR; createFromParcel delegates to the Parcel
         * constructor, and newArray returns a typed array of the given size with every slot null.
         */
        public static final Creator<StorageBillItemBean> CREATOR = new Creator<StorageBillItemBean>() {
            @Override
            public StorageBillItemBean createFromParcel(Parcel in) {
                return new StorageBillItemBean(in);
            }

            @Override
            public StorageBillItemBean[] newArray(int size) {
                return new StorageBillItemBean[size];
            }
        };

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public String getBillTypeName() {
            return billTypeName;
        }

        public void setBillTypeName(String billTypeName) {
            this.billTypeName = billTypeName;
        }

        public String getBusinessNo() {
            return businessNo;
        }

        public void setBusinessNo(String businessNo) {
            this.businessNo = businessNo;
        }

        public String getBusinessUnitId() {
            return businessUnitId;
        }

        public void setBusinessUnitId(String businessUnitId) {
            this.businessUnitId = businessUnitId;
        }

        public String getBusinessUnitName() {
            return businessUnitName;
        }

        public void setBusinessUnitName(String businessUnitName) {
            this.businessUnitName = businessUnitName;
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

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getExpressBrandName() {
            return expressBrandName;
        }

        public void setExpressBrandName(String expressBrandName) {
            this.expressBrandName = expressBrandName;
        }

        public String getExpressBrandUkid() {
            return expressBrandUkid;
        }

        public void setExpressBrandUkid(String expressBrandUkid) {
            this.expressBrandUkid = expressBrandUkid;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getOwnerUkid() {
            return ownerUkid;
        }

        public void setOwnerUkid(String ownerUkid) {
            this.ownerUkid = ownerUkid;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getRegistTime() {
            return registTime;
        }

        public void setRegistTime(String registTime) {
            this.registTime = registTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getStorageUkid() {
            return storageUkid;
        }

        public void setStorageUkid(String storageUkid) {
            this.storageUkid = storageUkid;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the row holds only Strings and no file descriptors.
            return 0;
        }

        /**
         * writeString accepts null, and readString returns null for it, so unset fields survive a
         * round trip unchanged.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the Parcel constructor field for field.
            dest.writeString(billType);
            dest.writeString(billTypeName);
            dest.writeString(businessNo);
            dest.writeString(businessUnitId);
            dest.writeString(businessUnitName);
            dest.writeString(carNo);
            dest.writeString(contactName);
            dest.writeString(contactPhone);
            dest.writeString(createTime);
            dest.writeString(expressBrandName);
            dest.writeString(expressBrandUkid);
            dest.writeString(ownerName);
            dest.writeString(ownerUkid);
            dest.writeString(qty);
            dest.writeString(registTime);
            dest.writeString(status);
            dest.writeString(statusName);
            dest.writeString(storageUkid);
            dest.writeString(unitName);
            dest.writeString(unitUkid);
        }
    }
}
