/*
 * Holds one cart product with its display fields, a price range, payment settings and the spec
 * rows it may be ordered in. Payment terms sit in a PaymentBean, and the specs sit in a list of
 * ProductSpecsBean rows, each with its own stock and ordered quantity. Quantities and stock here
 * are ints while prices stay text, so a total needs the price parsed and then multiplied by the
 * int qty. Every level is Serializable, so the whole object can be passed as one value.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;
import java.util.List;

/**
 * ddHandOrder.modifyCartItem 的返回：购物车中一个商品的规格、数量与付款方式。
 */
public class ModifyCartItemBean implements Serializable {
    private String contractUkid;
    private String itemName;
    private String itemUrl;
    private String marque;
    /**
     * minPrice and maxPrice are Strings, and as text "9" sorts after "10", so parse both before
     * comparing them or picking the bounds.
     */
    private String minPrice;
    private String maxPrice;
    /**
     * The payment mode appears twice, as text here and as the int payTypeValue; nothing in this
     * class keeps the two in step, so code that changes one must set the other too.
     */
    private String payType;
    /**
     * Defaults to 0 when unset, so a real value of 0 and a missing one look the same.
     */
    private int payTypeValue;
    /**
     * Null until set, so reading payWeek or payMonth through it needs a null check first.
     */
    private PaymentBean payment;
    private List<ProductSpecsBean> productSpecs;

    public String getContractUkid() {
        return contractUkid;
    }

    public void setContractUkid(String contractUkid) {
        this.contractUkid = contractUkid;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getMarque() {
        return marque;
    }

    public void setMarque(String marque) {
        this.marque = marque;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getPayTypeValue() {
        return payTypeValue;
    }

    public void setPayTypeValue(int payTypeValue) {
        this.payTypeValue = payTypeValue;
    }

    public PaymentBean getPayment() {
        return payment;
    }

    public void setPayment(PaymentBean payment) {
        this.payment = payment;
    }

    public List<ProductSpecsBean> getProductSpecs() {
        return productSpecs;
    }

    public void setProductSpecs(List<ProductSpecsBean> productSpecs) {
        this.productSpecs = productSpecs;
    }

    /**
     * Three int payment terms; each reads 0 when absent, so 0 cannot tell a chosen value apart
     * from an unset one.
     */
    public static class PaymentBean implements Serializable {
        private int payWeek;
        private int payMonth;
        private int payOrderFlag;

        public int getPayWeek() {
            return payWeek;
        }

        public void setPayWeek(int payWeek) {
            this.payWeek = payWeek;
        }

        public int getPayMonth() {
            return payMonth;
        }

        public void setPayMonth(int payMonth) {
            this.payMonth = payMonth;
        }

        public int getPayOrderFlag() {
            return payOrderFlag;
        }

        public void setPayOrderFlag(int payOrderFlag) {
            this.payOrderFlag = payOrderFlag;
        }
    }

    public static class ProductSpecsBean implements Serializable {
        private String resourceUkid;
        private String itemPublishUkid;
        private String attr;
        private String price;
        private String unit;
        private String unitUkid;
        /**
         * Stock and chosen quantity are both ints, so checking qty 3 against inventoryQty 5 is a
         * direct comparison with no parsing; only the price stays text.
         */
        private int inventoryQty;
        /**
         * A line amount is the parsed price times qty, for example "4.5" and 2 giving 9.0.
         */
        private int qty;
        /**
         * An int here but a String in the cart spec rows of PlaceShoppingCartAllBean, so values
         * moved between the two need converting.
         */
        private int status;

        public String getResourceUkid() {
            return resourceUkid;
        }

        public void setResourceUkid(String resourceUkid) {
            this.resourceUkid = resourceUkid;
        }

        public String getItemPublishUkid() {
            return itemPublishUkid;
        }

        public void setItemPublishUkid(String itemPublishUkid) {
            this.itemPublishUkid = itemPublishUkid;
        }

        public String getAttr() {
            return attr;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        public int getInventoryQty() {
            return inventoryQty;
        }

        public void setInventoryQty(int inventoryQty) {
            this.inventoryQty = inventoryQty;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
