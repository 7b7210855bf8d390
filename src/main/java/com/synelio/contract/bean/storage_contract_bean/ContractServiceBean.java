/*
 * Serializable page of storage service items: a total plus a list of rows. Each row has an id,
 * name, unit text, unit id, a final price string and a boolean select flag. Accessors only; no
 * sums or counts are derived here.
 */
package com.synelio.contract.bean.storage_contract_bean;

import java.io.Serializable;
import java.util.List;

/**
 * warehouseContract.getWarehouseServiceItem 的返回：仓储服务项分页。
 */
public class ContractServiceBean implements Serializable {
    /**
     * Primitive, so when absent from the payload it reads as 0; it is not checked against the
     * list's size.
     */
    private int total;
    /**
     * Null until set, so iteration needs a check.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String rsDefinedUkid;
        private String rsName;
        private String rsUnit;
        private String rsUnitUkid;
        /**
         * Price as text, so parse it before summing or comparing.
         */
        private String finalPrice;
        /**
         * Primitive boolean, so each row starts unselected and can never be null.
         */
        private boolean selectFlag;

        public String getRsDefinedUkid() {
            return rsDefinedUkid;
        }

        public void setRsDefinedUkid(String rsDefinedUkid) {
            this.rsDefinedUkid = rsDefinedUkid;
        }

        public String getRsName() {
            return rsName;
        }

        public void setRsName(String rsName) {
            this.rsName = rsName;
        }

        public String getRsUnit() {
            return rsUnit;
        }

        public void setRsUnit(String rsUnit) {
            this.rsUnit = rsUnit;
        }

        public String getRsUnitUkid() {
            return rsUnitUkid;
        }

        public void setRsUnitUkid(String rsUnitUkid) {
            this.rsUnitUkid = rsUnitUkid;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(String finalPrice) {
            this.finalPrice = finalPrice;
        }

        public boolean isSelectFlag() {
            return selectFlag;
        }

        public void setSelectFlag(boolean selectFlag) {
            this.selectFlag = selectFlag;
        }
    }
}
