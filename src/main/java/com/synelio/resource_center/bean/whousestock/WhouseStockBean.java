/*
 * Models a warehouse stock reply: a list of StockItem rows, a total quantity as text and a row
 * count as an int. Each StockItem carries a picture address, a quantity and its identify codes.
 * Rows cross an Android Parcel as fastjson JSON text and come back as new objects with the same
 * values.
 */
package com.synelio.resource_center.bean.whousestock;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class WhouseStockBean implements Serializable {
    /**
     * Null until setList is called or the JSON carries a list.
     */
    private ArrayList<WhouseStockBean.StockItem> list;
    /**
     * Text, unlike total; the two describe different things and are set independently.
     */
    private String totalQty;
    /**
     * Primitive, so 0 when the JSON leaves it out.
     */
    private int total;

    public ArrayList<WhouseStockBean.StockItem> getList() {
        return list;
    }

    public void setList(ArrayList<WhouseStockBean.StockItem> list) {
        this.list = list;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class StockItem implements Serializable, Parcelable {
        private String imageUrl;
        private String qty;
        /**
         * Stored by reference in setIdentifyCodeList, so later changes to the caller's list show
         * here; after a parcel round trip it is a new list.
         */
        private List<String> identifyCodeList;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public List<String> getIdentifyCodeList() {
            return identifyCodeList;
        }

        public void setIdentifyCodeList(List<String> identifyCodeList) {
            this.identifyCodeList = identifyCodeList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Parcelled as its JSON text, read back with fastjson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // flags is ignored; the JSON text includes the whole identifyCodeList, so the parcel
            // grows with its length.
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<StockItem> CREATOR = new Creator<StockItem>() {
            @Override
            public StockItem createFromParcel(Parcel source) {
                // Must mirror writeToParcel: one string in, one StockItem out, with the list
                // rebuilt by fastjson.
                return JSON.parseObject(source.readString(), StockItem.class);
            }

            @Override
            public StockItem[] newArray(int size) {
                return new StockItem[size];
            }
        };

    }
}
