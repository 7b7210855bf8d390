package com.synelio.resource_center.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ResourceEvaluationBean implements Serializable, Parcelable {
    private ArrayList<ResourceEvaluationBean.ListBean> list;
    private int total;

    public ArrayList<ResourceEvaluationBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ResourceEvaluationBean.ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean implements Serializable, Parcelable {
        private String categoryName;
        private String itemName;
        private double rsEarning;
        private String rsWeight;
        private int star;
        private String categoryUkid;
        private String itemUkid;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public double getRsEarning() {
            return rsEarning;
        }

        public void setRsEarning(double rsEarning) {
            this.rsEarning = rsEarning;
        }

        public String getRsWeight() {
            return rsWeight;
        }

        public void setRsWeight(String rsWeight) {
            this.rsWeight = rsWeight;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getCategoryUkid() {
            return categoryUkid;
        }

        public void setCategoryUkid(String categoryUkid) {
            this.categoryUkid = categoryUkid;
        }

        public String getItemUkid() {
            return itemUkid;
        }

        public void setItemUkid(String itemUkid) {
            this.itemUkid = itemUkid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Parcelled as its JSON text, read back with fastjson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), ListBean.class);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON text, read back with fastjson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<ResourceEvaluationBean> CREATOR = new Creator<ResourceEvaluationBean>() {
        @Override
        public ResourceEvaluationBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), ResourceEvaluationBean.class);
        }

        @Override
        public ResourceEvaluationBean[] newArray(int size) {
            return new ResourceEvaluationBean[size];
        }
    };
}
