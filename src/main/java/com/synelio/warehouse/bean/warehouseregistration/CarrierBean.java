/*
 * Keeps one page of carrier rows in list, shared by reference and null until set. Each row holds
 * an id, a name and a select flag.
 */
package com.synelio.warehouse.bean.warehouseregistration;

import java.io.Serializable;
import java.util.List;

/**
 * One page of carriers (express brands) to choose from (cmExpressBrandService.getCmExpressBrandForPaging).
 */
public class CarrierBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String brandUkid;
        private String brandName;
        /**
         * select is the only non-string field. As a primitive boolean it starts false, so every
         * row reads as unselected until setSelect(true) is called on it.
         */
        private boolean select;

        public String getBrandUkid() {
            return brandUkid;
        }

        public void setBrandUkid(String brandUkid) {
            this.brandUkid = brandUkid;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
