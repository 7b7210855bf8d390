/*
 * Carries one page of browsed goods so it can be passed between Android components as a
 * Parcelable. The outer bean holds the paging numbers and a list of ItemListBean rows. Its
 * writeToParcel hands that list to Parcel.writeList, which flattens each row through the row's own
 * writeToParcel. Reading back runs the other way: the outer CREATOR builds the bean, and its
 * Parcel constructor reads the four ints first. It then restores the rows with ItemListBean's
 * class loader so that each row's CREATOR can be found.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 浏览商品 bean
 */

public class PlaceOrdersBrowseGoodsBean implements Parcelable {

    /**
     * Paging numbers are kept as plain ints, so a bean made with the no-arg constructor holds 0 in
     * each until a setter or the Parcel constructor fills it. They are flattened and read back in
     * the order total, size, page, itemCount.
     */
    private int total;
    private int size;
    private int page;
    private int itemCount;
    /**
     * Stays null on a bean built with the no-arg constructor until setItemList is called. The
     * getter returns this same list object, so edits made through it change the bean.
     */
    private ArrayList<ItemListBean> itemList;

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

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public ArrayList<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * One goods row of the page. It is Parcelable on its own so that the outer writeList and
     * readList can flatten and rebuild each element through its CREATOR.
     */
    public static class ItemListBean implements Parcelable {

        /**
         * Field types differ from the detail bean: here price is an int while pbPrice, soldNum and
         * tags are Strings, so copying values between the two needs conversion. Both
         * startValidTime and validStartTime exist, and each is flattened at its own position.
         */
        private String supplierLogo;
        private int inventoryQty;
        private long resourceUkid;
        private String pbQtyUnit;
        private String payWay;
        private long contractUkid;
        private String rsQty;
        private String startValidTime;
        private String itemName;
        private String payType;
        private String validEndTime;
        private int price;
        private long itemPublishUkid;
        private String payment;
        private int supplierBusinessId;
        private String supplierName;
        private String publishTime;
        private String validStartTime;
        private String soldNum;
        private String pbPrice;
        private String tags;
        private int qty;
        private String payTypeValue;
        private int pbQty;
        private String itemUrl;

        public String getSupplierLogo() {
            return supplierLogo;
        }

        public void setSupplierLogo(String supplierLogo) {
            this.supplierLogo = supplierLogo;
        }

        public int getInventoryQty() {
            return inventoryQty;
        }

        public void setInventoryQty(int inventoryQty) {
            this.inventoryQty = inventoryQty;
        }

        public long getResourceUkid() {
            return resourceUkid;
        }

        public void setResourceUkid(long resourceUkid) {
            this.resourceUkid = resourceUkid;
        }

        public String getPbQtyUnit() {
            return pbQtyUnit;
        }

        public void setPbQtyUnit(String pbQtyUnit) {
            this.pbQtyUnit = pbQtyUnit;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public long getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(long contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getRsQty() {
            return rsQty;
        }

        public void setRsQty(String rsQty) {
            this.rsQty = rsQty;
        }

        public String getStartValidTime() {
            return startValidTime;
        }

        public void setStartValidTime(String startValidTime) {
            this.startValidTime = startValidTime;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getValidEndTime() {
            return validEndTime;
        }

        public void setValidEndTime(String validEndTime) {
            this.validEndTime = validEndTime;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public long getItemPublishUkid() {
            return itemPublishUkid;
        }

        public void setItemPublishUkid(long itemPublishUkid) {
            this.itemPublishUkid = itemPublishUkid;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public int getSupplierBusinessId() {
            return supplierBusinessId;
        }

        public void setSupplierBusinessId(int supplierBusinessId) {
            this.supplierBusinessId = supplierBusinessId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getValidStartTime() {
            return validStartTime;
        }

        public void setValidStartTime(String validStartTime) {
            this.validStartTime = validStartTime;
        }

        public String getSoldNum() {
            return soldNum;
        }

        public void setSoldNum(String soldNum) {
            this.soldNum = soldNum;
        }

        public String getPbPrice() {
            return pbPrice;
        }

        public void setPbPrice(String pbPrice) {
            this.pbPrice = pbPrice;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getPayTypeValue() {
            return payTypeValue;
        }

        public void setPayTypeValue(String payTypeValue) {
            this.payTypeValue = payTypeValue;
        }

        public int getPbQty() {
            return pbQty;
        }

        public void setPbQty(int pbQty) {
            this.pbQty = pbQty;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }

        /**
         * Returns 0 because no field is a file descriptor, so the flattened row carries no special
         * objects.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 25 values in declaration order, and the Parcel constructor must read them back
         * with the same type at the same position. Adding a field in only one place shifts every
         * later read: for example, an extra writeInt after itemName would leave payType reading
         * the bytes of that int.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.supplierLogo);
            dest.writeInt(this.inventoryQty);
            dest.writeLong(this.resourceUkid);
            dest.writeString(this.pbQtyUnit);
            dest.writeString(this.payWay);
            dest.writeLong(this.contractUkid);
            dest.writeString(this.rsQty);
            dest.writeString(this.startValidTime);
            dest.writeString(this.itemName);
            dest.writeString(this.payType);
            dest.writeString(this.validEndTime);
            dest.writeInt(this.price);
            dest.writeLong(this.itemPublishUkid);
            dest.writeString(this.payment);
            dest.writeInt(this.supplierBusinessId);
            dest.writeString(this.supplierName);
            dest.writeString(this.publishTime);
            dest.writeString(this.validStartTime);
            dest.writeString(this.soldNum);
            dest.writeString(this.pbPrice);
            dest.writeString(this.tags);
            dest.writeInt(this.qty);
            dest.writeString(this.payTypeValue);
            dest.writeInt(this.pbQty);
            dest.writeString(this.itemUrl);
        }

        /**
         * Empty constructor for code that builds a row and fills it through the setters.
         */
        public ItemListBean() {
        }

        /**
         * Reads the values in exactly the order writeToParcel wrote them. String fields written as
         * null come back as null, and int and long fields come back as written.
         */
        protected ItemListBean(Parcel in) {
            this.supplierLogo = in.readString();
            this.inventoryQty = in.readInt();
            this.resourceUkid = in.readLong();
            this.pbQtyUnit = in.readString();
            this.payWay = in.readString();
            this.contractUkid = in.readLong();
            this.rsQty = in.readString();
            this.startValidTime = in.readString();
            this.itemName = in.readString();
            this.payType = in.readString();
            this.validEndTime = in.readString();
            this.price = in.readInt();
            this.itemPublishUkid = in.readLong();
            this.payment = in.readString();
            this.supplierBusinessId = in.readInt();
            this.supplierName = in.readString();
            this.publishTime = in.readString();
            this.validStartTime = in.readString();
            this.soldNum = in.readString();
            this.pbPrice = in.readString();
            this.tags = in.readString();
            this.qty = in.readInt();
            this.payTypeValue = in.readString();
            this.pbQty = in.readInt();
            this.itemUrl = in.readString();
        }

        /**
         * Android looks this field up by the name CREATOR to rebuild rows, including when the
         * outer readList restores the item list.
         */
        public static final Parcelable.Creator<ItemListBean> CREATOR = new Parcelable.Creator<ItemListBean>() {
            @Override
            public ItemListBean createFromParcel(Parcel source) {
                return new ItemListBean(source);
            }

            @Override
            public ItemListBean[] newArray(int size) {
                return new ItemListBean[size];
            }
        };
    }

    /**
     * Returns 0 because the outer bean holds no file descriptors either.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens the four paging ints first and the list last, matching the read order in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.size);
        dest.writeInt(this.page);
        dest.writeInt(this.itemCount);
        // writeList stores the length and then each row as its class name followed by the row's
        // own writeToParcel output. A null list is written as a negative length.
        dest.writeList(this.itemList);
    }

    /**
     * Empty constructor that leaves itemList null and every count at 0.
     */
    public PlaceOrdersBrowseGoodsBean() {
    }

    protected PlaceOrdersBrowseGoodsBean(Parcel in) {
        this.total = in.readInt();
        this.size = in.readInt();
        this.page = in.readInt();
        this.itemCount = in.readInt();
        // A fresh list is made here because readList adds into the list it is given instead of
        // returning one. If the list was written as null, it stays this empty list, so a round
        // trip turns null into empty.
        this.itemList = new ArrayList<>();
        // Passing ItemListBean's class loader lets the row class named in the parcel be loaded and
        // its CREATOR found.
        in.readList(this.itemList, ItemListBean.class.getClassLoader());
    }

    /**
     * Android uses this field, by the name CREATOR, to rebuild the whole bean when it is read back
     * from a Parcel.
     */
    public static final Parcelable.Creator<PlaceOrdersBrowseGoodsBean> CREATOR = new Parcelable.Creator<PlaceOrdersBrowseGoodsBean>() {
        @Override
        public PlaceOrdersBrowseGoodsBean createFromParcel(Parcel source) {
            return new PlaceOrdersBrowseGoodsBean(source);
        }

        @Override
        public PlaceOrdersBrowseGoodsBean[] newArray(int size) {
            // Array of the requested length with all slots null.
            return new PlaceOrdersBrowseGoodsBean[size];
        }
    };
}
