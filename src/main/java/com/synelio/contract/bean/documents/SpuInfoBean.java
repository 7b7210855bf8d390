/*
 * Holds a page of selectable products, each a ListBean with five text fields and no specs,
 * quantities or totals. The five fields match by name and type the first five fields of
 * GoodsSpuListBean.ListBean and SelectedSpuBean.ListBean. The classes are distinct, so values must
 * be copied field by field to move between them.
 */
package com.synelio.contract.bean.documents;

import java.io.Serializable;
import java.util.List;

/**
 * manualOrderService.getProductList 的返回：可选商品（SPU）分页。
 */
public class SpuInfoBean implements Serializable {
    /**
     * Null until set, and no count travels with it, so the size of a page is known only from this
     * list.
     */
    private List<ListBean> list;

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
    }
}
