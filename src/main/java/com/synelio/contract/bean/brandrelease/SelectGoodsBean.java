/*
 * Carries one page of goods rows with an int page and total. Each row holds product identifiers,
 * display fields, a quantity string and a select flag. These rows keep the default reference
 * equality, unlike ReviewReleaseGoodsBean.ListBean, so two rows with the same productUkid stay
 * distinct in sets and lists. BrandReleaseEvent carries lists of these rows.
 */
package com.synelio.contract.bean.brandrelease;

import java.io.Serializable;
import java.util.List;

/**
 * pbResource.getProductList 的返回：可选商品分页。
 */
public class SelectGoodsBean implements Serializable {
    /**
     * page and total default to 0, and total is kept apart from list.size().
     */
    private int page;
    private int total;
    /**
     * Declared as List, while BrandReleaseEvent's setter takes an ArrayList, so moving a page into
     * that event may need a new ArrayList around this list.
     */
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Has the same product fields as ReviewReleaseGoodsBean.ListBean but is a separate class, so
     * moving rows between the two needs a field-by-field copy.
     */
    public static class ListBean implements Serializable {
        private String productUkid;
        private String productTempUkid;
        private String pbUkid;
        private String name;
        private String img;
        private String marque;
        /**
         * qty is a string, so parse it before any numeric comparison.
         */
        private String qty;
        /**
         * Defaults to false and is the row's only state beyond its data fields.
         */
        private boolean select;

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

        public String getPbUkid() {
            return pbUkid;
        }

        public void setPbUkid(String pbUkid) {
            this.pbUkid = pbUkid;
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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
