package com.synelio.resource_center.bean.rules;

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

    public static class ListBean implements Serializable {
        private String stockUkid;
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

    }
}
