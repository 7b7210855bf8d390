/*
 * Describes a product's selectable specifications for a contract. At the top level it holds price
 * range, supplier, pay type and status. It also holds a list of ProductAttrs, each with a name, a
 * skuUrl and a list of ProductSpes entries, plus an optional NewPayment. Every class here is
 * Serializable, so the whole tree is serialized together, provided the list objects stored in it
 * are serializable too. Most string getters turn null into "" and the list getters turn null into
 * an empty list, so callers can display and iterate without null checks.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewChooseSpecBean implements Serializable {

    private String contractUkid;
    private String minPrice;
    private String maxPrice;
    private String productUkid;
    private String supplierBusinessId;
    private String payType;
    private int payTypeValue;

    /**
     * status is an int here, while ProductSpes.status is a string that reads as "" when unset.
     */
    private int status;

    private List<ProductAttrs> productAttrs;

    private NewPayment payment ;

    /**
     * Returning "" for a null id lets callers compare or concatenate without a null check, but it
     * hides whether the value was ever set. Test the result with isEmpty() rather than against
     * null.
     */
    public String getContractUkid() {
        return contractUkid==null?"":contractUkid;
    }

    public void setContractUkid(String contractUkid) {
        this.contractUkid = contractUkid;
    }

    public String getMinPrice() {
        return minPrice==null?"":minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice==null?"":maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getProductUkid() {
        return productUkid==null?"":productUkid;
    }

    public void setProductUkid(String productUkid) {
        this.productUkid = productUkid;
    }

    public String getSupplierBusinessId() {
        return supplierBusinessId==null?"":supplierBusinessId;
    }

    public void setSupplierBusinessId(String supplierBusinessId) {
        this.supplierBusinessId = supplierBusinessId;
    }

    /**
     * When the field is null this returns a new empty list that is not stored, so items added to
     * the returned list are lost on the next call. Call setProductAttrs to keep a list.
     */
    public List<ProductAttrs> getProductAttrs() {
        return productAttrs==null?new ArrayList<>():productAttrs;
    }

    public void setProductAttrs(List<ProductAttrs> productAttrs) {
        this.productAttrs = productAttrs;
    }

    public String getPayType() {
        return payType==null?"":payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * payTypeValue is an int kept apart from the payType string; nothing here keeps the two in
     * step, so setting one leaves the other unchanged.
     */
    public int getPayTypeValue() {
        return payTypeValue;
    }

    public void setPayTypeValue(int payTypeValue) {
        this.payTypeValue = payTypeValue;
    }


    /**
     * Unlike the string and list getters, this returns null when no payment was set.
     */
    public NewPayment getPayment() {
        return payment;
    }

    public void setPayment(NewPayment payment) {
        this.payment = payment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public static class ProductAttrs implements Serializable {
        private String name;
        private String skuUrl;

        private List<ProductSpes> productSpecs;

        public String getName() {
            return name==null?"":name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSkuUrl() {
            return skuUrl==null?"":skuUrl;
        }

        public void setSkuUrl(String skuUrl) {
            this.skuUrl = skuUrl;
        }

        /**
         * Same rule as getProductAttrs: a null field yields a fresh, unstored empty list.
         */
        public List<ProductSpes> getProductSpecs() {
            return productSpecs==null?new ArrayList<>():productSpecs;
        }

        public void setProductSpecs(List<ProductSpes> productSpecs) {
            this.productSpecs = productSpecs;
        }

        public static class ProductSpes implements Serializable {
            /**
             * Primitive fields start at false or 0, so an unset qty or inventoryQty reads as 0
             * rather than as missing.
             */
            private boolean isBulkEnable;
            private boolean isReset;
            private String unit;
            private int qty;
            private long itemPublishUkid;
            private String attr;
            private long skuOrder;
            private String price;
            private long resourceUkid;
            private long inventoryQty;
            private String status;
            private long unitUkid;

            public String getUnit() {
                return unit==null?"":unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public long getUnitUkid() {
                return unitUkid;
            }

            public void setUnitUkid(long unitUkid) {
                this.unitUkid = unitUkid;
            }

            public boolean isBulkEnable() {
                return isBulkEnable;
            }

            public void setBulkEnable(boolean bulkEnable) {
                isBulkEnable = bulkEnable;
            }

            public boolean isReset() {
                return isReset;
            }

            public void setReset(boolean reset) {
                isReset = reset;
            }

            public int getQty() {
                return qty;
            }

            public void setQty(int qty) {
                this.qty = qty;
            }

            public long getItemPublishUkid() {
                return itemPublishUkid;
            }

            public void setItemPublishUkid(long itemPublishUkid) {
                this.itemPublishUkid = itemPublishUkid;
            }

            public String getAttr() {
                return attr==null?"":attr;
            }

            public void setAttr(String attr) {
                this.attr = attr;
            }

            public long getSkuOrder() {
                return skuOrder;
            }

            public void setSkuOrder(long skuOrder) {
                this.skuOrder = skuOrder;
            }

            /**
             * This is the only string getter in ProductSpes that returns null unchanged instead of
             * "", so callers must check price before parsing or displaying it.
             */
            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public long getResourceUkid() {
                return resourceUkid;
            }

            public void setResourceUkid(long resourceUkid) {
                this.resourceUkid = resourceUkid;
            }

            public long getInventoryQty() {
                return inventoryQty;
            }

            public void setInventoryQty(long inventoryQty) {
                this.inventoryQty = inventoryQty;
            }

            public String getStatus() {
                return status==null?"":status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }

    /**
     * Three int fields that default to 0; no range is enforced on payWeek, payMonth or
     * payOrderFlag, so any int is stored as given.
     */
    public static class NewPayment implements Serializable {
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
}
