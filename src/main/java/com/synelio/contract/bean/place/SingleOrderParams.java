/*
 * Carries the inputs of one order as plain fields: the payment choice, goods kind and count, the
 * per-period, order and total amounts, and the contract, demand and supplier ids, plus a list of
 * chosen product specs. Every scalar, money and counts included, is held as a String, so any
 * parsing or formatting happens in callers. Nothing here validates a value or derives one value
 * from another.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;
import java.util.List;

/**
 * 创建订单参数实体类
 * Description: singleOrderParams
 */
public class SingleOrderParams implements Serializable {

    /**
     * All fields start as null until their setters run, and no setter checks its argument, so an
     * empty or null value passes through unchanged.
     */
    private String payType;
    private String payTypeValue;
    private String goodsKind;
    private String goodsCount;
    private String periodPayMoney;
    private String orderPayMoney;
    private String totalMoney;
    private String contractUkid;
    private String demandId;
    private String supplierBusinessId;

    /**
     * The list's element type is the nested type from NewChooseSpecBean, not the ProductSpe class
     * declared below.
     */
    private List<NewChooseSpecBean.ProductAttrs.ProductSpes> productSpecs;


    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeValue() {
        return payTypeValue;
    }

    public void setPayTypeValue(String payTypeValue) {
        this.payTypeValue = payTypeValue;
    }

    public String getGoodsKind() {
        return goodsKind;
    }

    public void setGoodsKind(String goodsKind) {
        this.goodsKind = goodsKind;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getPeriodPayMoney() {
        return periodPayMoney;
    }

    public void setPeriodPayMoney(String periodPayMoney) {
        this.periodPayMoney = periodPayMoney;
    }

    public String getOrderPayMoney() {
        return orderPayMoney;
    }

    public void setOrderPayMoney(String orderPayMoney) {
        this.orderPayMoney = orderPayMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getContractUkid() {
        return contractUkid;
    }

    public void setContractUkid(String contractUkid) {
        this.contractUkid = contractUkid;
    }

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public List<NewChooseSpecBean.ProductAttrs.ProductSpes> getProductSpecs() {
        return productSpecs;
    }

    /**
     * Stores the given list reference itself, and the getter returns that same reference, so later
     * changes a caller makes to the list show up in this object.
     */
    public void setProductSpecs(List<NewChooseSpecBean.ProductAttrs.ProductSpes> productSpecs) {
        this.productSpecs = productSpecs;
    }

    public String getSupplierBusinessId() {
        return supplierBusinessId;
    }

    public void setSupplierBusinessId(String supplierBusinessId) {
        this.supplierBusinessId = supplierBusinessId;
    }


    /**
     * As a non-static inner class, each instance needs an enclosing SingleOrderParams and is
     * created as outer.new ProductSpe(). It also holds a hidden reference to that outer object,
     * which Java serialization writes along with it.
     */
    public class ProductSpe implements Serializable {
        private String price;
        private String qty;
        private String itemPublishUkid;
        private String resourceUkid;


        public String getItemPublishUkid() {
            return itemPublishUkid;
        }

        public void setItemPublishUkid(String itemPublishUkid) {
            this.itemPublishUkid = itemPublishUkid;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getResourceUkid() {
            return resourceUkid;
        }

        public void setResourceUkid(String resourceUkid) {
            this.resourceUkid = resourceUkid;
        }
    }

}
