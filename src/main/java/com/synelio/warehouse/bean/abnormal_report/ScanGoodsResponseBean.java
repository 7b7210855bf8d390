/*
 * Holds the parsed result of a goods scan for abnormal reporting: the top-level errorTotalQty and
 * multiple, and a list of scanned goods. Each scanned item carries its identity, unit, owner,
 * media link, batch list and attribute pairs. Every scalar field, including counts and flags, is a
 * String, so callers must parse numbers and compare flag values themselves, and every list is null
 * until set. Each class implements Serializable so the whole tree can be written with Java
 * serialization; every nested bean must stay Serializable or writing the outer object fails.
 */
package com.synelio.warehouse.bean.abnormal_report;

import java.io.Serializable;
import java.util.List;

public class ScanGoodsResponseBean implements Serializable{
    /**
     * Quantity kept as text; nothing here parses it, so a non-numeric value reaches the caller
     * unchanged.
     */
    private String errorTotalQty;
    private String multiple;
    private List<AbstractObjectInfosBean> abstractObjectInfos;

    public String getErrorTotalQty() {
        return errorTotalQty;
    }

    public void setErrorTotalQty(String errorTotalQty) {
        this.errorTotalQty = errorTotalQty;
    }

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public List<AbstractObjectInfosBean> getAbstractObjectInfos() {
        return abstractObjectInfos;
    }

    public void setAbstractObjectInfos(List<AbstractObjectInfosBean> abstractObjectInfos) {
        this.abstractObjectInfos = abstractObjectInfos;
    }

    /**
     * One scanned goods item; hasSub and isCompleted are string flags rather than booleans.
     */
    public static class AbstractObjectInfosBean implements Serializable{

        private String abstractObjectUkid;
        private String hasSub;
        private String identifyCode;
        private String isCompleted;
        private String mediaUrl;
        private String name;
        private String ownerUkid;
        private String unitName;
        private String unitUkid;
        /**
         * The field name batchList differs from its element type BatchDetailsBean, so a JSON
         * mapper keyed on field names reads this list from a "batchList" key.
         */
        private List<BatchDetailsBean> batchList;
        private List<CmAttributeRelationListBean> cmAttributeRelationList;

        public String getAbstractObjectUkid() {
            return abstractObjectUkid;
        }

        public void setAbstractObjectUkid(String abstractObjectUkid) {
            this.abstractObjectUkid = abstractObjectUkid;
        }

        public String getHasSub() {
            return hasSub;
        }

        public void setHasSub(String hasSub) {
            this.hasSub = hasSub;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
        }

        public String getIsCompleted() {
            return isCompleted;
        }

        public void setIsCompleted(String isCompleted) {
            this.isCompleted = isCompleted;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOwnerUkid() {
            return ownerUkid;
        }

        public void setOwnerUkid(String ownerUkid) {
            this.ownerUkid = ownerUkid;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        public List<BatchDetailsBean> getBatchList() {
            return batchList;
        }

        public void setBatchList(List<BatchDetailsBean> batchList) {
            this.batchList = batchList;
        }

        public List<CmAttributeRelationListBean> getCmAttributeRelationList() {
            return cmAttributeRelationList;
        }

        public void setCmAttributeRelationList(List<CmAttributeRelationListBean> cmAttributeRelationList) {
            this.cmAttributeRelationList = cmAttributeRelationList;
        }

        /**
         * One batch of the item, pairing a batch number with the production dates recorded for it;
         * the sample below shows that dates arrive as objects, not as plain strings.
         */
        public static class BatchDetailsBean implements Serializable{
            /**
             * batchNo : 123
             * productionDates : [{"batchTime":"","showBatchTime":""}]
             */

            private String batchNo;
            private List<ProductionDatesBean> productionDates;

            public String getBatchNo() {
                return batchNo;
            }

            public void setBatchNo(String batchNo) {
                this.batchNo = batchNo;
            }

            public List<ProductionDatesBean> getProductionDates() {
                return productionDates;
            }

            public void setProductionDates(List<ProductionDatesBean> productionDates) {
                this.productionDates = productionDates;
            }

            /**
             * Both batchTime and showBatchTime are stored exactly as received, and the sample
             * above shows that either may be an empty string.
             */
            public static class ProductionDatesBean implements Serializable{
                /**
                 * batchTime :
                 * showBatchTime :
                 */

                private String batchTime;
                private String showBatchTime;

                public String getBatchTime() {
                    return batchTime;
                }

                public void setBatchTime(String batchTime) {
                    this.batchTime = batchTime;
                }

                public String getShowBatchTime() {
                    return showBatchTime;
                }

                public void setShowBatchTime(String showBatchTime) {
                    this.showBatchTime = showBatchTime;
                }
            }
        }

        /**
         * A name and value pair describing one attribute of the scanned item, both stored as text.
         */
        public static class CmAttributeRelationListBean implements Serializable{

            private String attributeName;
            private String attributeValue;

            public String getAttributeName() {
                return attributeName;
            }

            public void setAttributeName(String attributeName) {
                this.attributeName = attributeName;
            }

            public String getAttributeValue() {
                return attributeValue;
            }

            public void setAttributeValue(String attributeValue) {
                this.attributeValue = attributeValue;
            }
        }
    }
}
