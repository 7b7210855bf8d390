/*
 * Carries one page of selected goods: a page number, a total and an ArrayList of rows. Each row
 * names a product by pbUkid, productUkid and productTempUkid and adds display fields. Rows
 * override equals and hashCode on productUkid alone. As a result HashSet, contains and remove
 * treat two rows with the same productUkid as one item, even when their other fields differ.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * pbResource.getSelectProductList 的返回：草稿上已选商品分页。
 */
public class ReviewReleaseGoodsBean implements Serializable {
    /**
     * page and total are plain ints that default to 0 when unset. total is kept apart from list,
     * so it need not equal list.size().
     */
    private int page;
    private int total;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances.
     */
    private ArrayList<ListBean> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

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
        private String pbUkid;
        private String productUkid;
        private String productTempUkid;
        private String name;
        private String img;
        private String marque;
        /**
         * qty, minPrice and maxPrice are strings, so parse them before comparing: as text "10"
         * sorts before "9".
         */
        private String qty;
        private String minPrice;
        private String maxPrice;
        /**
         * add and fristItem default to false. Neither takes part in equals or hashCode, so
         * flipping them does not change a row's identity in a set.
         */
        private boolean add;
        private boolean fristItem;

        /** Two rows are the same goods when their productUkid matches. */
        @Override
        public boolean equals(Object o) {
            // Identity short-circuit: a row always equals itself, even when its productUkid is
            // null.
            if (this == o) return true;
            // instanceof rejects null and every other type, including SelectGoodsBean.ListBean,
            // even when that row has the same productUkid.
            if (!(o instanceof ListBean)) return false;
            // A null productUkid makes a row unequal to every other row. For example, two rows
            // with "p1" are equal, but two rows that both have null stay separate.
            return productUkid != null && productUkid.equals(((ListBean) o).productUkid);
        }
        
        @Override
        public int hashCode() {
            // Agrees with equals because equal rows share a productUkid and so share a hash. Null
            // maps to 0, which is harmless since a null-keyed row only equals itself.
            return productUkid == null ? 0 : productUkid.hashCode();
        }

        public String getPbUkid() {
            return pbUkid;
        }

        public void setPbUkid(String pbUkid) {
            this.pbUkid = pbUkid;
        }

        public String getProductUkid() {
            return productUkid;
        }

        public void setProductUkid(String productUkid) {
            this.productUkid = productUkid;
        }

        public String getProductTempUkid() {
            return productTempUkid;
        }

        public void setProductTempUkid(String productTempUkid) {
            this.productTempUkid = productTempUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getMarque() {
            return marque;
        }

        public void setMarque(String marque) {
            this.marque = marque;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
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

        public boolean isAdd() {
            return add;
        }

        public void setAdd(boolean add) {
            this.add = add;
        }

        public boolean isFristItem() {
            return fristItem;
        }

        public void setFristItem(boolean fristItem) {
            this.fristItem = fristItem;
        }
    }
}
