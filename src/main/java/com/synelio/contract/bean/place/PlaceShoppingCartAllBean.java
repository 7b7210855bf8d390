/*
 * Holds the whole cart: list and invalidList each group products by supplier. Every group holds
 * ProductListBean products, and each product holds its ProductSpecsBean rows. Both lists share the
 * same nested types, so code that walks one walks the other unchanged. Data nests four levels,
 * from cart to supplier group to product to spec row, and every value from qtyCount down is a
 * String. Spec rows carry cartItemUkid, price, qty, unit and unitUkid, the five fields that
 * PlaceOrderPostItem holds.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;
import java.util.List;

/**
 * ddHandOrder.findCartItem 的返回：购物车按供应商分组的有效商品（list）与失效商品（invalidList）。
 */
public class PlaceShoppingCartAllBean implements Serializable {
    /**
     * Null until set, and iterating a null list throws NullPointerException, so check it before
     * looping.
     */
    private List<ListBean> list;
    /**
     * Uses ListBean, not InvalidBean, so invalid products carry the same supplier grouping and
     * spec rows as valid ones.
     */
    private List<ListBean> invalidList;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<ListBean> getInvalidList() {
        return invalidList;
    }

    public void setInvalidList(List<ListBean> invalidList) {
        this.invalidList = invalidList;
    }

    public static class ListBean implements Serializable {
        /**
         * Nothing here makes the supplier id unique, so two groups may carry the same id.
         */
        private String supplierBusinessId;
        private String supplierName;
        private List<ProductListBean> productList;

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

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        public static class ProductListBean implements Serializable {
            /**
             * Holds the same eight leading fields as InvalidBean, plus qtyCount and productSpecs.
             */
            private String contractUkid;
            private String publishProductUkid;
            private String productUkid;
            private String itemName;
            private String itemUrl;
            private String marque;
            /**
             * Prices are text, so compare parsed values, because as strings "9.9" sorts after
             * "10.0".
             */
            private String minPrice;
            private String maxPrice;
            /**
             * The product quantity is text, and nothing here checks it against the spec rows' qty
             * values; summing "2" and "3" to 5 needs each one parsed.
             */
            private String qtyCount;
            /**
             * Null until set, so code must handle a product whose list is null as well as one
             * whose list is empty.
             */
            private List<ProductSpecsBean> productSpecs;

            public String getContractUkid() {
                return contractUkid;
            }

            public void setContractUkid(String contractUkid) {
                this.contractUkid = contractUkid;
            }

            public String getPublishProductUkid() {
                return publishProductUkid;
            }

            public void setPublishProductUkid(String publishProductUkid) {
                this.publishProductUkid = publishProductUkid;
            }

            public String getProductUkid() {
                return productUkid;
            }

            public void setProductUkid(String productUkid) {
                this.productUkid = productUkid;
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

            public String getQtyCount() {
                return qtyCount;
            }

            public void setQtyCount(String qtyCount) {
                this.qtyCount = qtyCount;
            }

            public List<ProductSpecsBean> getProductSpecs() {
                return productSpecs;
            }

            public void setProductSpecs(List<ProductSpecsBean> productSpecs) {
                this.productSpecs = productSpecs;
            }

            /**
             * Every field in a cart spec row is a String, including qty and status, which
             * ModifyCartItemBean spec rows hold as ints; moving values between them needs
             * Integer.parseInt and String.valueOf.
             */
            public static class ProductSpecsBean implements Serializable {
                /**
                 * This id, together with price, qty, unit and unitUkid, fills a PlaceOrderPostItem
                 * field for field, since the names and types match.
                 */
                private String cartItemUkid;
                private String attr;
                private String price;
                /**
                 * A line amount is price times qty after parsing both, for example "2.50" times
                 * "4" giving 10.00.
                 */
                private String qty;
                private String unit;
                private String unitUkid;
                /**
                 * Held as text, so sorting rows by it as Strings puts "10" before "2"; parse it
                 * wherever numeric order matters.
                 */
                private String skuOrder;
                /**
                 * Text here, so a check for a numeric code must compare strings, for example
                 * "1".equals(status), which is also false for null.
                 */
                private String status;

                public String getCartItemUkid() {
                    return cartItemUkid;
                }

                public void setCartItemUkid(String cartItemUkid) {
                    this.cartItemUkid = cartItemUkid;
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

                public String getQty() {
                    return qty;
                }

                public void setQty(String qty) {
                    this.qty = qty;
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

                public String getSkuOrder() {
                    return skuOrder;
                }

                public void setSkuOrder(String skuOrder) {
                    this.skuOrder = skuOrder;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }
            }
        }
    }
}
