package com.synelio.resource_center.bean.whousestock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class WhouseStockBean implements Serializable {
    private ArrayList<WhouseStockBean.StockItem> list;
    private String totalQty;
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

    public static class StockItem implements Serializable {
        private String imageUrl;
        private String qty;
        private List identifyCodeList;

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

        public List getIdentifyCodeList() {
            return identifyCodeList;
        }

        public void setIdentifyCodeList(List identifyCodeList) {
            this.identifyCodeList = identifyCodeList;
        }

    }
}
