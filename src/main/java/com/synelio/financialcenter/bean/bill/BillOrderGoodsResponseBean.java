/*
 * Holds one page of order goods and lets it travel through Android Parcels together with its
 * items. The outer bean writes page, size and total as ints and then the items as a typed list.
 * Its Parcel constructor reads them back in that order, building items through the nested
 * BillOrderGoodsDetailsBean.CREATOR. Each item writes and reads its five text fields in matching
 * order, so the outer and inner methods together fix the sequence of values in the Parcel.
 */
package com.synelio.financialcenter.bean.bill;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @desc 订单商品详情的返回数据
 */
public class BillOrderGoodsResponseBean implements Parcelable {

    private int page;
    private int size;
    private int total;
    /**
     * Null until set or unparceled; the getter returns the list itself.
     */
    private List<BillOrderGoodsDetailsBean> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BillOrderGoodsDetailsBean> getList() {
        return list;
    }

    public void setList(List<BillOrderGoodsDetailsBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints go first and the list last; the constructor below must read in exactly this order.
        dest.writeInt(this.page);
        dest.writeInt(this.size);
        dest.writeInt(this.total);
        // A typed list writes no class name per item, only each item's own fields, so the reader
        // must know the element type; this is why the constructor passes the nested CREATOR.
        dest.writeTypedList(this.list);
    }

    public BillOrderGoodsResponseBean() {
    }

    protected BillOrderGoodsResponseBean(Parcel in) {
        this.page = in.readInt();
        this.size = in.readInt();
        this.total = in.readInt();
        // Builds a new ArrayList, creating each item through the nested CREATOR.
        this.list = in.createTypedArrayList(BillOrderGoodsDetailsBean.CREATOR);
    }

    /**
     * Android finds this field by name when it rebuilds the bean from a Parcel.
     */
    public static final Creator<BillOrderGoodsResponseBean> CREATOR = new Creator<BillOrderGoodsResponseBean>() {
        @Override
        public BillOrderGoodsResponseBean createFromParcel(Parcel source) {
            return new BillOrderGoodsResponseBean(source);
        }

        @Override
        public BillOrderGoodsResponseBean[] newArray(int size) {
            return new BillOrderGoodsResponseBean[size];
        }
    };

    /**
     * One goods line of an order. Every field is text, price and quantity included, so no number
     * parsing happens here.
     */
    public static class BillOrderGoodsDetailsBean implements Parcelable {

        private String img;
        private String originPrice;
        private String rsName;
        private String rsQty;
        private String rsUnit;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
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

        public String getRsUnit() {
            return rsUnit;
        }

        public void setRsUnit(String rsUnit) {
            this.rsUnit = rsUnit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the five fields in declaration order; the Parcel constructor below reads them in
         * that same order, so a change to one must be made to the other.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.img);
            dest.writeString(this.originPrice);
            dest.writeString(this.rsName);
            dest.writeString(this.rsQty);
            dest.writeString(this.rsUnit);
        }

        public BillOrderGoodsDetailsBean() {
        }

        protected BillOrderGoodsDetailsBean(Parcel in) {
            this.img = in.readString();
            this.originPrice = in.readString();
            this.rsName = in.readString();
            this.rsQty = in.readString();
            this.rsUnit = in.readString();
        }

        /**
         * Used by Android and by the outer bean's createTypedArrayList call.
         */
        public static final Creator<BillOrderGoodsDetailsBean> CREATOR = new Creator<BillOrderGoodsDetailsBean>() {
            @Override
            public BillOrderGoodsDetailsBean createFromParcel(Parcel source) {
                return new BillOrderGoodsDetailsBean(source);
            }

            @Override
            public BillOrderGoodsDetailsBean[] newArray(int size) {
                return new BillOrderGoodsDetailsBean[size];
            }
        };
    }
}
