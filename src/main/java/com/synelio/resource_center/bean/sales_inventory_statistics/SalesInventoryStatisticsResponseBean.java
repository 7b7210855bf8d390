/*
 * Models a list reply of per-item sales and stock figures. Each ListBean row holds a picture
 * address, an item code, the sold and valid quantities as text and a valid ratio as a double. Rows
 * are parcelled as their fastjson JSON text and parsed back into new objects, so parcel and JSON
 * carry the same fields.
 */
package com.synelio.resource_center.bean.sales_inventory_statistics;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SalesInventoryStatisticsResponseBean implements Serializable {
    /**
     * Null until setList is called or the JSON carries a list; callers get that null from getList.
     */
    private ArrayList<SalesInventoryStatisticsResponseBean.ListBean> list;

    public ArrayList<SalesInventoryStatisticsResponseBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<SalesInventoryStatisticsResponseBean.ListBean> list) {
        this.list = list;
    }

    /**
     * Serializable for Java serialization and Parcelable for Android bundles; both paths carry the
     * same five fields.
     */
    public static class ListBean implements Serializable, Parcelable {
        private String itemUrl;
        /**
         * Kept as text, so arithmetic needs parsing first; getValidQty returns whatever the JSON
         * held.
         */
        private String validQty;
        private String itemCode;
        /**
         * Text like validQty; it is not checked against validRatio.
         */
        private String soldQty;
        /**
         * A primitive, so it reads 0.0 when the JSON omits it, not null.
         */
        private double validRatio;

        public String getItemUrl() {
            return itemUrl;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }

        public String getValidQty() {
            return validQty;
        }

        public void setValidQty(String validQty) {
            this.validQty = validQty;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getSoldQty() {
            return soldQty;
        }

        public void setSoldQty(String soldQty) {
            this.soldQty = soldQty;
        }

        public double getValidRatio() {
            return validRatio;
        }

        public void setValidRatio(double validRatio) {
            this.validRatio = validRatio;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Parcelled as its JSON text, read back with fastjson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // flags is ignored; one string holds the whole row, and the creator below reads
            // exactly one string back.
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                // Unknown JSON keys are skipped and missing ones keep their defaults (null for the
                // strings, 0.0 for validRatio).
                return JSON.parseObject(source.readString(), ListBean.class);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

    }
}
