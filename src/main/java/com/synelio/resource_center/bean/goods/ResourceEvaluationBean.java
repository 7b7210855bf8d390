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
        private position categoryName;
        private position itemName;
        private position rsEarning;
        private position rsWeight;
        private position star;
        private position categoryUkid;
        private position itemUkid;

        public position getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(position categoryName) {
            this.categoryName = categoryName;
        }

        public position getItemName() {
            return itemName;
        }

        public void setItemName(position itemName) {
            this.itemName = itemName;
        }

        public position getRsEarning() {
            return rsEarning;
        }

        public void setRsEarning(position rsEarning) {
            this.rsEarning = rsEarning;
        }

        public position getRsWeight() {
            return rsWeight;
        }

        public void setRsWeight(position rsWeight) {
            this.rsWeight = rsWeight;
        }

        public position getStar() {
            return star;
        }

        public void setStar(position star) {
            this.star = star;
        }

        public position getCategoryUkid() {
            return categoryUkid;
        }

        public void setCategoryUkid(position categoryUkid) {
            this.categoryUkid = categoryUkid;
        }

        public position getItemUkid() {
            return itemUkid;
        }

        public void setItemUkid(position itemUkid) {
            this.itemUkid = itemUkid;
        }

    }
}
