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
        private String itemUrl;
        private String validQty;
        private String itemCode;
        private String soldQty;
        private int validRatio;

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

        public int getValidRatio() {
            return validRatio;
        }

        public void setValidRatio(int validRatio) {
            this.validRatio = validRatio;
        }

    }
}
