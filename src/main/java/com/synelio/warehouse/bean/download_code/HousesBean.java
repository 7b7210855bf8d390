/*
 * Holds an organisation name and the stocks under it; each StockBean carries a name, a String ukid
 * and a check flag that starts false. The stock list is kept by reference as given.
 */
package com.synelio.warehouse.bean.download_code;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 下载二维码筛选仓库实体
 */

public class HousesBean implements Serializable {

    private String orgName;
    private List<StockBean> stockList;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public List<StockBean> getStockList() {
        return stockList;
    }

    public void setStockList(List<StockBean> stockList) {
        this.stockList = stockList;
    }

    /**
     * StockBean is a non-static inner class, so each instance holds a reference to an enclosing
     * HousesBean and must be created through one, for example houses.new StockBean().
     */
    public class StockBean implements Serializable {

        private String stockName;
        private String stockUkid;
        /**
         * The flag is exposed as the bean property check, through isCheck() and setCheck().
         */
        private boolean isCheck;

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getStockUkid() {
            return stockUkid;
        }

        public void setStockUkid(String stockUkid) {
            this.stockUkid = stockUkid;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
