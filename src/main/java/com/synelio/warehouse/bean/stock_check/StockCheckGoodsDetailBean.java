/*
 * Holds one goods' stock as a tree with four list levels below the goods: mapDataList at the top,
 * each map holding pointDataList, each point holding subItemDataList, and each sub item holding
 * qualityDataList with the final named quantities. Quantities appear at the map, point and quality
 * levels, all as strings, and every level is a static Serializable class reached only through its
 * parent's getter. Any list may be null until set, so a walk down the tree needs a null check at
 * each level.
 */
package com.synelio.warehouse.bean.stock_check;

import java.io.Serializable;
import java.util.List;

/**
 * Stock of one goods by floor, location, sub item and quality (imConsumeReality.queryLocationStock).
 */
public class StockCheckGoodsDetailBean implements Serializable {
    private String itemName;
    private String imageUrl;
    /**
     * sellAtt is a list of plain strings rather than attribute objects, unlike the attribute lists
     * in the tally beans.
     */
    private List<String> sellAtt;
    /**
     * Top list of the tree; getMapDataList returns the stored list itself.
     */
    private List<MapDataListBean> mapDataList;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getSellAtt() {
        return sellAtt;
    }

    public void setSellAtt(List<String> sellAtt) {
        this.sellAtt = sellAtt;
    }

    public List<MapDataListBean> getMapDataList() {
        return mapDataList;
    }

    public void setMapDataList(List<MapDataListBean> mapDataList) {
        this.mapDataList = mapDataList;
    }

    public static class MapDataListBean implements Serializable {
        private String mapName;
        /**
         * qty at this level is a string and is not tied here to the sum of its points; nothing in
         * this class computes or checks such totals.
         */
        private String qty;
        /**
         * Points under this map; each point repeats the pattern with its own qty and child list.
         */
        private List<PointDataListBean> pointDataList;

        public String getMapName() {
            return mapName;
        }

        public void setMapName(String mapName) {
            this.mapName = mapName;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public List<PointDataListBean> getPointDataList() {
            return pointDataList;
        }

        public void setPointDataList(List<PointDataListBean> pointDataList) {
            this.pointDataList = pointDataList;
        }

        public static class PointDataListBean implements Serializable {
            private String pointName;
            private String qty;
            /**
             * Sub items under this point, each marked by production batch and date rather than by
             * name.
             */
            private List<SubItemDataListBean> subItemDataList;

            public String getPointName() {
                return pointName;
            }

            public void setPointName(String pointName) {
                this.pointName = pointName;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public List<SubItemDataListBean> getSubItemDataList() {
                return subItemDataList;
            }

            public void setSubItemDataList(List<SubItemDataListBean> subItemDataList) {
                this.subItemDataList = subItemDataList;
            }

            public static class SubItemDataListBean implements Serializable {
                private String productionBatch;
                /**
                 * Production date is kept as text, so ordering by date needs parsing first.
                 */
                private String productionDate;
                /**
                 * Leaf list of the tree: each entry pairs a quality name with a quantity.
                 */
                private List<QualityDataListBean> qualityDataList;

                public String getProductionBatch() {
                    return productionBatch;
                }

                public void setProductionBatch(String productionBatch) {
                    this.productionBatch = productionBatch;
                }

                public String getProductionDate() {
                    return productionDate;
                }

                public void setProductionDate(String productionDate) {
                    this.productionDate = productionDate;
                }

                public List<QualityDataListBean> getQualityDataList() {
                    return qualityDataList;
                }

                public void setQualityDataList(List<QualityDataListBean> qualityDataList) {
                    this.qualityDataList = qualityDataList;
                }

                public static class QualityDataListBean implements Serializable {
                    private String name;
                    /**
                     * Leaf quantity as a string; three qualities with qty 4, 5 and 1 must each be
                     * parsed before they add up to 10.
                     */
                    private String qty;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getQty() {
                        return qty;
                    }

                    public void setQty(String qty) {
                        this.qty = qty;
                    }
                }
            }
        }
    }
}
