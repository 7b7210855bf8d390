/*
 * Models a cart listing grouped by supplier. It holds a total, a demanId and one ListBean per
 * supplier with the supplier's id, name, logo, item count and total price. Every numeric value
 * here is kept as a string, so totals must be parsed before any arithmetic.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

/**
 * ddHandOrder.findCartItem 的返回（旧购物车）：按供应商分组；demanId 为页面附加的参数。
 */
public class ShoppingCartListBean implements Serializable {
    /**
     * total is a String, unlike the int totals in the paged beans such as TerminationOrderBean.
     */
    private String total;
    private String demanId;
    /**
     * Null until set, so an empty cart and an unset list look different to callers.
     */
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDemanId() {
        return demanId;
    }

    public void setDemanId(String demanId) {
        this.demanId = demanId;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One supplier group. No equals is defined, so two groups compare equal only when they are the
     * same object, whatever their supplierBusinessId.
     */
    public static class ListBean implements Serializable {
        private String supplierBusinessId;
        private String supplierName;
        private String supplierLogo;
        /**
         * itemCount and totalPrice are strings, so "12" + "3" concatenates to "123" unless both
         * are parsed first.
         */
        private String itemCount;
        private String totalPrice;

        public String getSupplierBusinessId() {
            return supplierBusinessId;
        }

        public void setSupplierBusinessId(String supplierBusinessId) {
            this.supplierBusinessId = supplierBusinessId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getSupplierLogo() {
            return supplierLogo;
        }

        public void setSupplierLogo(String supplierLogo) {
            this.supplierLogo = supplierLogo;
        }

        public String getItemCount() {
            return itemCount;
        }

        public void setItemCount(String itemCount) {
            this.itemCount = itemCount;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}
