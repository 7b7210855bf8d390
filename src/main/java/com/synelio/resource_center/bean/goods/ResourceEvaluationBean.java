package com.synelio.resource_center.bean.goods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ResourceEvaluationBean implements Serializable {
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

    public static class ListBean implements Serializable {
        private String categoryName;
        private String itemName;
        private String rsEarning;
        private String rsWeight;
        private String star;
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

        public String getRsEarning() {
            return rsEarning;
        }

        public void setRsEarning(String rsEarning) {
            this.rsEarning = rsEarning;
        }

        public String getRsWeight() {
            return rsWeight;
        }

        public void setRsWeight(String rsWeight) {
            this.rsWeight = rsWeight;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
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
