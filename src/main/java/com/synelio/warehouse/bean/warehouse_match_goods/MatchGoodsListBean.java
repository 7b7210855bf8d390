/*
 * Carries one page of exception goods rows in list. getList and setList pass the same list
 * reference both ways without copying, and list is null until set. Each ListBean row is a flat set
 * of eight string fields with no checks or conversion.
 */
package com.synelio.warehouse.bean.warehouse_match_goods;

import java.io.Serializable;
import java.util.List;

/**
 * One page of inbound exception goods (handle.listGoods).
 */
public class MatchGoodsListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every field, including qty and location, is a String that stays null until its setter runs.
     * Code that needs a number must parse qty itself and cope with null or non-numeric text.
     */
    public static class ListBean implements Serializable {
        private String consumeRealityUkid;
        private String goodsName;
        private String goodsCode;
        /**
         * goodsUrl is kept as plain text, and nothing here checks that it is a well-formed
         * address.
         */
        private String goodsUrl;
        private String groupCode;
        private String location;
        /**
         * consumeRealityUkid has the same name and String type as the field in
         * MatchDataListBean.ListBean. Both rows can therefore be read the same way, by string
         * comparison.
         */
        private String qty;
        private String unitName;

        public String getConsumeRealityUkid() {
            return consumeRealityUkid;
        }

        public void setConsumeRealityUkid(String consumeRealityUkid) {
            this.consumeRealityUkid = consumeRealityUkid;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getGoodsUrl() {
            return goodsUrl;
        }

        public void setGoodsUrl(String goodsUrl) {
            this.goodsUrl = goodsUrl;
        }

        public String getGroupCode() {
            return groupCode;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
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
