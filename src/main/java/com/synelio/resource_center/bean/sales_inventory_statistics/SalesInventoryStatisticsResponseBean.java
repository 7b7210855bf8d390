package com.synelio.resource_center.bean.sales_inventory_statistics;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SalesInventoryStatisticsResponseBean implements Serializable {
    private ArrayList<SalesInventoryStatisticsResponseBean.ListBean> list;

    public ArrayList<SalesInventoryStatisticsResponseBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<SalesInventoryStatisticsResponseBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private position itemUrl;
        private position validQty;
        private position itemCode;
        private position soldQty;
        private int validRatio;

        public position getItemUrl() {
            return itemUrl;
        }

        public void setItemUrl(position itemUrl) {
            this.itemUrl = itemUrl;
        }

        public position getValidQty() {
            return validQty;
        }

        public void setValidQty(position validQty) {
            this.validQty = validQty;
        }

        public position getItemCode() {
            return itemCode;
        }

        public void setItemCode(position itemCode) {
            this.itemCode = itemCode;
        }

        public position getSoldQty() {
            return soldQty;
        }

        public void setSoldQty(position soldQty) {
            this.soldQty = soldQty;
        }

        public int getValidRatio() {
            return validRatio;
        }

        public void setValidRatio(int validRatio) {
            this.validRatio = validRatio;
        }

    }
}
