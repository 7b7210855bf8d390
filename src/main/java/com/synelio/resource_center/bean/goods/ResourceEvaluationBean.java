/*
 * Holds one page of evaluation rows, as fastjson fills them through setters, and computes nothing
 * itself. Each row ties an item and its category to an earning, a weight and a star count.
 */
package com.synelio.resource_center.bean.goods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ResourceEvaluationBean implements Serializable {
    private ArrayList<ResourceEvaluationBean.ListBean> list;
    /**
     * Primitive, so an absent count reads 0.
     */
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

    public static class ListBean implements Serializable {
        private String categoryName;
        private String itemName;
        /**
         * Parsed as a double, so decimal amounts carry binary rounding, and an absent value reads
         * 0.0.
         */
        private double rsEarning;
        /**
         * Kept as text, unlike rsEarning, so any arithmetic on it needs a parse first.
         */
        private String rsWeight;
        /**
         * Primitive int, so a missing star count reads as 0, and no range is enforced.
         */
        private int star;
        /**
         * categoryUkid and itemUkid are text ids paired with categoryName and itemName; nothing
         * here keeps the pairs consistent.
         */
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

    }
}
