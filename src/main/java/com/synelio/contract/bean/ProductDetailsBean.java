/*
 * Holds one page of item rows: a total plus an ArrayList of ListBean entries. Each row has an
 * image, a name, attribute text, an original price, a quantity and a unit. Both levels are only
 * Serializable. Every row field is a string, so price and quantity arrive as text and are not
 * parsed or formatted here.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * adjustContract.getItemDetails 的返回：订单商品明细分页。
 */
public class ProductDetailsBean implements Serializable {
    /**
     * Stored separately from list; nothing here keeps it equal to list.size().
     */
    private int total;
    private ArrayList<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String img;
        private String rsName;
        private String attr;
        /**
         * Text only, so no currency or decimal handling is applied.
         */
        private String originPrice;
        /**
         * rsQty and rsUnit are separate strings, and nothing links one to the other.
         */
        private String rsQty;
        private String rsUnit;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getRsName() {
            return rsName;
        }

        public void setRsName(String rsName) {
            this.rsName = rsName;
        }

        public String getAttr() {
            return attr;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public String getRsQty() {
            return rsQty;
        }

        public void setRsQty(String rsQty) {
            this.rsQty = rsQty;
        }

        public String getRsUnit() {
            return rsUnit;
        }

        public void setRsUnit(String rsUnit) {
            this.rsUnit = rsUnit;
        }
    }
}
