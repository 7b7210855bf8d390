/*
 * Describes the products chosen for a document: a total SPU count, a total fee kept as text, and a
 * list of products, each with its own list of spec rows. Data nests three levels, from the outer
 * totals to ListBean products to ProductSpecsBean rows. Every level is Serializable, so the whole
 * tree can be serialized as one object. The shape matches SelectedSpuBean except that these spec
 * rows have no itemPublishUkid. The nested types are separate classes, so objects of one cannot be
 * assigned to the other.
 */
package com.synelio.contract.bean.documents;

import java.io.Serializable;
import java.util.List;

/**
 * manualOrderService.getSelectProductList 的返回：单据商品（SPU）及其规格。
 */
public class GoodsSpuListBean implements Serializable {
    /**
     * An int, so it reads 0 both when the count is zero and when it was never set.
     */
    private int spuQtyCount;
    /**
     * Held as text, not a number, so sums or comparisons need parsing first; it is null when never
     * set.
     */
    private String totalFee;
    private List<ListBean> list;

    public int getSpuQtyCount() {
        return spuQtyCount;
    }

    public void setSpuQtyCount(int spuQtyCount) {
        this.spuQtyCount = spuQtyCount;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String productUkid;
        private String itemName;
        private String itemUrl;
        private String marque;
        private String demanderBusinessName;
        /**
         * The per-product quantity is a String, unlike the outer int spuQtyCount, so adding it to
         * that total needs parsing.
         */
        private String qtyCount;
        /**
         * Null until set; code walking the specs must handle a null list as well as an empty one.
         */
        private List<ProductSpecsBean> productSpecs;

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

        public String getDemanderBusinessName() {
            return demanderBusinessName;
        }

        public void setDemanderBusinessName(String demanderBusinessName) {
            this.demanderBusinessName = demanderBusinessName;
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
         * price and qty are both text, so a line amount such as price "2.5" times qty "4" giving
         * 10 needs both parsed before multiplying.
         */
        public static class ProductSpecsBean implements Serializable {
            private String attr;
            private String price;
            private String qty;
            private String unit;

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
        }
    }
}
