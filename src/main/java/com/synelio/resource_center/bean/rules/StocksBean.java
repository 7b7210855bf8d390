/*
 * Holds a page of stock rows with a separate total. Only the nested ListBean is Parcelable: each
 * row is written as one fastjson string and rebuilt by its CREATOR. Single rows or lists of rows
 * can be passed between Android components, while the outer page object is not Parcelable. Each
 * row's select flag travels with it.
 */
package com.synelio.resource_center.bean.rules;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class StocksBean implements Serializable {
    private ArrayList<StocksBean.ListBean> list;
    private int total;

    public ArrayList<StocksBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<StocksBean.ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean implements Serializable, Parcelable {
        private String stockUkid;
        /**
         * Fastjson maps this as the property select via isSelect; absent means false.
         */
        private boolean select;
        private String stockName;

        public String getStockUkid() {
            return stockUkid;
        }

        public void setStockUkid(String stockUkid) {
            this.stockUkid = stockUkid;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Parcelled as its JSON text, read back with fastjson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes one string and nothing else; createFromParcel reads exactly one string, so
            // both sides must change together.
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                // Returns a new ListBean, so changing it does not touch the row that was written.
                return JSON.parseObject(source.readString(), ListBean.class);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

    }
}
