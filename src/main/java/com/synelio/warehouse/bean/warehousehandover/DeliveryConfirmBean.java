/*
 * Models a handover summary in two levels. The top object holds two int totals and a list of
 * GoodsDetailsBeanX groups, and each group holds its own code, total, title and a list of
 * GoodsDetailsBean entries. Lists are stored and returned by reference and are null until set.
 */
package com.synelio.warehouse.bean.warehousehandover;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of handover.getHadoverById: totals and the goods handed over (groups with their marks).
 */
public class DeliveryConfirmBean implements Serializable {
    /**
     * These totals are primitive ints, so they read 0 rather than null when never set. The group
     * and entry totals below are strings instead.
     */
    private int totalGroupItems;
    private int totalItems;
    private List<GoodsDetailsBeanX> goodsDetails;

    public int getTotalGroupItems() {
        return totalGroupItems;
    }

    public void setTotalGroupItems(int totalGroupItems) {
        this.totalGroupItems = totalGroupItems;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public List<GoodsDetailsBeanX> getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(List<GoodsDetailsBeanX> goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public static class GoodsDetailsBeanX implements Serializable {
        private String code;
        private String total;
        private String titleName;
        /**
         * This goodsDetails has the same name as the outer field but a different element type.
         * Code walking the tree reaches each group's entries through getGoodsDetails on that
         * GoodsDetailsBeanX.
         */
        private List<GoodsDetailsBean> goodsDetails;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public List<GoodsDetailsBean> getGoodsDetails() {
            return goodsDetails;
        }

        public void setGoodsDetails(List<GoodsDetailsBean> goodsDetails) {
            this.goodsDetails = goodsDetails;
        }

        /**
         * Leaf entry with only a code and a string total. Nothing here checks that the leaf totals
         * add up to the group total.
         */
        public static class GoodsDetailsBean implements Serializable {
            private String code;
            private String total;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }
    }
}
