/*
 * Holds the details of one goods item together with the supplier's payment settings in a nested
 * PaymentBean. It is a plain object with no parceling or logic: every value goes in and out
 * through a matching setter and getter, and nothing is checked or derived. The nested PaymentBean
 * can only be reached through getPayment and setPayment, and it stays null until set.
 */
package com.synelio.contract.bean;

import java.util.List;

/**
 * 商品详情bean
 */

public class PlaceOrdersGoodsDrtailsBean {


    /**
     * Identifiers are held as long values, as in the browse list row, so they can be copied across
     * unchanged.
     */
    private long contractUkid;
    private long resourceUkid;
    private long itemPublishUkid;
    /**
     * qty and the other counts are ints that default to 0, while rsQty is a String and keeps
     * whatever text was stored.
     */
    private int qty;
    private String rsQty;
    /**
     * soldNum is an int here but a String in the browse list row, so moving it between the two
     * needs parsing or formatting.
     */
    private int soldNum;
    private int inventoryQty;
    private String itemName;//商品名
    private String itemUrl;//图片
    private int pbQty;//最小存储单位数量
    private String pbQtyUnit;//计量单位
    /**
     * pbPrice is a double here, while the browse list row keeps it as a String. The price field
     * below is the reverse: a String here and an int there.
     */
    private double pbPrice;//单价
    private String price;//销售价

    private String payWay;//付款方式
    private String payType;
    /**
     * Null until setPayment is called. getPayment returns this same object, so changes made
     * through it show up in this bean.
     */
    private PaymentBean payment;

    private int supplierBusinessId;
    private String supplierName;
    private String supplierLogo;

    private String payTypeValue;
    private String validStartTime;
    private String validEndTime;
    /**
     * A list here, whereas the browse list row keeps tags as one String. getTags returns the
     * stored list itself, not a copy.
     */
    private List<String> tags;
    /**
     * Shares its name with the paging count on PlaceOrdersBrowseGoodsBean but is a separate value
     * held on this item.
     */
    private int itemCount;
    private String publishTime;

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }


    public int getSoldNum() {
        return soldNum;
    }

    public void setSoldNum(int soldNum) {
        this.soldNum = soldNum;
    }

    public int getPbQty() {
        return pbQty;
    }

    public void setPbQty(int pbQty) {
        this.pbQty = pbQty;
    }

    public String getPbQtyUnit() {
        return pbQtyUnit;
    }

    public void setPbQtyUnit(String pbQtyUnit) {
        this.pbQtyUnit = pbQtyUnit;
    }

    public double getPbPrice() {
        return pbPrice;
    }

    public void setPbPrice(double pbPrice) {
        this.pbPrice = pbPrice;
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

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getPayTypeValue() {
        return payTypeValue;
    }

    public void setPayTypeValue(String payTypeValue) {
        this.payTypeValue = payTypeValue;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public int getInventoryQty() {
        return inventoryQty;
    }

    public void setInventoryQty(int inventoryQty) {
        this.inventoryQty = inventoryQty;
    }

    public String getRsQty() {
        return rsQty;
    }

    public void setRsQty(String rsQty) {
        this.rsQty = rsQty;
    }

    public int getSupplierBusinessId() {
        return supplierBusinessId;
    }

    public void setSupplierBusinessId(int supplierBusinessId) {
        this.supplierBusinessId = supplierBusinessId;
    }

    public String getSupplierLogo() {
        return supplierLogo;
    }

    public void setSupplierLogo(String supplierLogo) {
        this.supplierLogo = supplierLogo;
    }

    public long getContractUkid() {
        return contractUkid;
    }

    public void setContractUkid(long contractUkid) {
        this.contractUkid = contractUkid;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public long getResourceUkid() {
        return resourceUkid;
    }

    public void setResourceUkid(long resourceUkid) {
        this.resourceUkid = resourceUkid;
    }


    public long getItemPublishUkid() {
        return itemPublishUkid;
    }

    public void setItemPublishUkid(long itemPublishUkid) {
        this.itemPublishUkid = itemPublishUkid;
    }

    public PaymentBean getPayment() {
        return payment;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPayment(PaymentBean payment) {
        this.payment = payment;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    //供应商付款方式
    public static class PaymentBean {
        /**
         * A static nested type, so a PaymentBean can be created without an enclosing goods bean.
         * Its identifiers are longs, matching the contractUkid type on the outer bean.
         */
        private long paymentPublishUkid;
        private long contractUkid;
        /**
         * The account fields are Strings that stay null until their setters are called.
         */
        private String accountBankCardName;
        private String accountBankCardCode;
        private String accountBank;

        private String accountAlipay;
        private String accountWechat;
        /**
         * payWeek, payMonth and both flags are ints, so an unset value reads as 0 rather than
         * null.
         */
        private int payWeek;
        private int payMonth;
        private int payOfflineFlag;
        private int payOrderFlag;
        /**
         * createUserId is an int while updateUserId is a String, so the two cannot be compared
         * without conversion.
         */
        private int createUserId;
        private String updateUserId;
        /**
         * Times are kept as Strings with no parsing, so their format is whatever text was stored.
         */
        private String createTime;
        private String updateTime;

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public long getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(long contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getAccountBankCardCode() {
            return accountBankCardCode;
        }

        public void setAccountBankCardCode(String accountBankCardCode) {
            this.accountBankCardCode = accountBankCardCode;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getPayWeek() {
            return payWeek;
        }

        public void setPayWeek(int payWeek) {
            this.payWeek = payWeek;
        }

        public String getAccountBank() {
            return accountBank;
        }

        public void setAccountBank(String accountBank) {
            this.accountBank = accountBank;
        }

        public int getPayMonth() {
            return payMonth;
        }

        public void setPayMonth(int payMonth) {
            this.payMonth = payMonth;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPayOfflineFlag() {
            return payOfflineFlag;
        }

        public void setPayOfflineFlag(int payOfflineFlag) {
            this.payOfflineFlag = payOfflineFlag;
        }

        public String getAccountBankCardName() {
            return accountBankCardName;
        }

        public void setAccountBankCardName(String accountBankCardName) {
            this.accountBankCardName = accountBankCardName;
        }

        public int getPayOrderFlag() {
            return payOrderFlag;
        }

        public void setPayOrderFlag(int payOrderFlag) {
            this.payOrderFlag = payOrderFlag;
        }

        public long getPaymentPublishUkid() {
            return paymentPublishUkid;
        }

        public void setPaymentPublishUkid(long paymentPublishUkid) {
            this.paymentPublishUkid = paymentPublishUkid;
        }

        public String getAccountWechat() {
            return accountWechat;
        }

        public void setAccountWechat(String accountWechat) {
            this.accountWechat = accountWechat;
        }

        public String getAccountAlipay() {
            return accountAlipay;
        }

        public void setAccountAlipay(String accountAlipay) {
            this.accountAlipay = accountAlipay;
        }
    }
}
