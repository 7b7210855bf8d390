/*
 * Holds one page of order rows together with header data, and each OrderDetailBean row can carry a
 * Payment object. The three types nest as inner, non-static classes, so every OrderDetailBean
 * belongs to an OrderDetailListBean and every Payment to an OrderDetailBean. All three implement
 * Serializable. Because inner instances keep a hidden reference to their enclosing object,
 * serializing a row or payment also writes the objects around it. Values are held as Strings and
 * exposed through plain getters and setters, with no computation.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

/**
 * java.io serialization writes the list and, through each row, the Payment it holds, so every
 * element type must itself be Serializable, as OrderDetailBean and Payment are.
 */
public class OrderDetailListBean implements Serializable{

    /**
     * total, size and page are held as Strings, so any arithmetic on them needs parsing first and
     * must handle null or non-numeric text.
     */
    private String total;
    private String size;
    private String name;
    private String logo;
    private String page;
    /**
     * totalPrice is stored as given; this class does not sum it from the rows in list.
     */
    private String totalPrice;
    private String demanId;
    private String supplierBusinessId;
    /**
     * Null until setList is called; the setter stores the caller's list reference, so both sides
     * see later edits.
     */
    private List<OrderDetailBean> list;

    public String getDemanId() {
        return demanId;
    }

    public void setDemanId(String demanId) {
        this.demanId = demanId;
    }

    public String getSupplierBusinessId() {
        return supplierBusinessId;
    }

    public void setSupplierBusinessId(String supplierBusinessId) {
        this.supplierBusinessId = supplierBusinessId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<OrderDetailBean> getList() {
        return list;
    }

    public void setList(List<OrderDetailBean> list) {
        this.list = list;
    }
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }


    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Non-static inner class: creating one outside this class needs an existing outer instance, as
     * in outer.new OrderDetailBean(), and each row holds a reference to that outer object.
     */
    public class OrderDetailBean implements Serializable{

        private String cartItemUkid;
        /**
         * Nested Payment object, null until setPayment is called; it is the only non-String field
         * in a row.
         */
        private Payment payment;
        private String pbPrice;
        private String itemUrl;
        private String payType;
        private String payTypeValue;
        private String itemPublishUkid;
        private String rsQty;
        private String itemName;
        private String payWay;
        private String inventoryQty;
        /**
         * status is a String here, while ModifyReleaseGoodsBean keeps its contractStatus as an
         * int.
         */
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getItemPublishUkid() {
            return itemPublishUkid;
        }

        public void setItemPublishUkid(String itemPublishUkid) {
            this.itemPublishUkid = itemPublishUkid;
        }

        public String getCartItemUkid() {
            return cartItemUkid;
        }

        public void setCartItemUkid(String cartItemUkid) {
            this.cartItemUkid = cartItemUkid;
        }

        public String getInventoryQty() {
            return inventoryQty;
        }

        public void setInventoryQty(String inventoryQty) {
            this.inventoryQty = inventoryQty;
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

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public Payment getPayment() {
            return payment;
        }

        public void setPayment(Payment payment) {
            this.payment = payment;
        }

        public String getPbPrice() {
            return pbPrice;
        }

        public void setPbPrice(String pbPrice) {
            this.pbPrice = pbPrice;
        }

        public String getRsQty() {
            return rsQty;
        }

        public void setRsQty(String rsQty) {
            this.rsQty = rsQty;
        }

        /**
         * Also an inner class, so a Payment needs an enclosing OrderDetailBean to be created and
         * keeps a reference to it. Through that reference, serializing a Payment also reaches the
         * row and its list bean.
         */
        public class Payment implements Serializable{

            /**
             * All nine fields are Strings and start null; the class does no validation of account
             * or flag values.
             */
            private String accountAlipay;
            private String accountBankCardCode;
            private String accountWechat;
            private String contractUkid;
            private String payMonth;
            private String payOfflineFlag;
            private String payOrderFlag;
            private String payWeek;
            private String paymentPublishUkid;

            public String getAccountAlipay() {
                return accountAlipay;
            }

            public void setAccountAlipay(String accountAlipay) {
                this.accountAlipay = accountAlipay;
            }

            public String getAccountBankCardCode() {
                return accountBankCardCode;
            }

            public void setAccountBankCardCode(String accountBankCardCode) {
                this.accountBankCardCode = accountBankCardCode;
            }

            public String getAccountWechat() {
                return accountWechat;
            }

            public void setAccountWechat(String accountWechat) {
                this.accountWechat = accountWechat;
            }

            public String getContractUkid() {
                return contractUkid;
            }

            public void setContractUkid(String contractUkid) {
                this.contractUkid = contractUkid;
            }

            public String getPayMonth() {
                return payMonth;
            }

            public void setPayMonth(String payMonth) {
                this.payMonth = payMonth;
            }

            public String getPayOfflineFlag() {
                return payOfflineFlag;
            }

            public void setPayOfflineFlag(String payOfflineFlag) {
                this.payOfflineFlag = payOfflineFlag;
            }

            public String getPayOrderFlag() {
                return payOrderFlag;
            }

            public void setPayOrderFlag(String payOrderFlag) {
                this.payOrderFlag = payOrderFlag;
            }

            public String getPayWeek() {
                return payWeek;
            }

            public void setPayWeek(String payWeek) {
                this.payWeek = payWeek;
            }

            public String getPaymentPublishUkid() {
                return paymentPublishUkid;
            }

            public void setPaymentPublishUkid(String paymentPublishUkid) {
                this.paymentPublishUkid = paymentPublishUkid;
            }
        }
    }
}
