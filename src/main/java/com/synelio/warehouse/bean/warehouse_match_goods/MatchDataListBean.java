/*
 * Holds one page of offset rows in list, which stays null until setList runs. The list reference
 * is stored and returned as is, so the caller that sets it and every reader share the same list
 * object.
 */
package com.synelio.warehouse.bean.warehouse_match_goods;

import java.io.Serializable;
import java.util.List;

/**
 * One page of exception records to offset against (handle.listBeGoods).
 */
public class MatchDataListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Each row keeps all four values as strings. A quantity such as "12" is not parsed or checked
     * here, so callers must handle null or non-numeric text.
     */
    public static class ListBean implements Serializable {
        private String consumeRealityUkid;
        private String ownerName;
        private String qty;
        private String unitName;

        public String getConsumeRealityUkid() {
            return consumeRealityUkid;
        }

        public void setConsumeRealityUkid(String consumeRealityUkid) {
            this.consumeRealityUkid = consumeRealityUkid;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }
}
