/*
 * Groups a list of stock entries under one organisation name; each StockListBean holds a numeric
 * stock ukid and a name. The list setter keeps the given reference rather than copying it, so null
 * or an empty list comes back as is.
 */
package com.synelio.warehouse.bean.door_device;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 仓库列表
 */

public class WarehouseListBean implements Serializable {

    private String orgName;
    private List<StockListBean> stockList;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public List<StockListBean> getStockList() {
        return stockList;
    }

    public void setStockList(List<StockListBean> stockList) {
        this.stockList = stockList;
    }

    public static class StockListBean implements Serializable {

        /**
         * stockUkid is a long that reads 0 until set, while HousesBean.StockBean holds the
         * same-named value as a String.
         */
        private long stockUkid;
        private String stockName;

        public long getStockUkid() {
            return stockUkid;
        }

        public void setStockUkid(long stockUkid) {
            this.stockUkid = stockUkid;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }
    }
}
