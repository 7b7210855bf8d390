/*
 * Holds one stock organizer's name together with the stock locations under it, where each location
 * has a name, a numeric id and a flag. The nested StocksBean also implements Serializable, so the
 * whole tree can be serialized along with the outer bean.
 */
package com.synelio.warehouse.bean.rulescenter;

import java.io.Serializable;
import java.util.List;

public class GetApplyAreaBean implements Serializable {

    private String stockOrganizerName;//仓库名称
    /**
     * This list is null until setStocks is called, and the getter returns the same reference, so
     * callers must check it for null before they iterate.
     */
    private List<StocksBean> stocks;

    public String getStockOrganizerName() {
        return stockOrganizerName;
    }

    public void setStockOrganizerName(String stockOrganizerName) {
        this.stockOrganizerName = stockOrganizerName;
    }

    public List<StocksBean> getStocks() {
        return stocks;
    }

    public void setStocks(List<StocksBean> stocks) {
        this.stocks = stocks;
    }

    public static class StocksBean implements Serializable {
        /**
         * name : 库位1
         * stockUkid : 123
         * useRule : false
         */

        private String name;
        /**
         * This id is a primitive long, so a value that was never set reads as 0 rather than null,
         * unlike the String ids in the other beans here.
         */
        private long stockUkid;
        /**
         * This is a primitive boolean, so it reads as false when it was never set.
         */
        private boolean useRule;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getStockUkid() {
            return stockUkid;
        }

        public void setStockUkid(long stockUkid) {
            this.stockUkid = stockUkid;
        }

        public boolean isUseRule() {
            return useRule;
        }

        public void setUseRule(boolean useRule) {
            this.useRule = useRule;
        }
    }
}
