/*
 * Carries one step: a stepCode, a voice string and a StepInfoBean that gathers a wide set of
 * optional fields. These cover item identity, quantity, batch and quality, storage area, floor,
 * lattic, line and row location, container combinations and transport data. Nothing in these
 * classes reads stepCode or decides which StepInfoBean fields apply, so for a given step most
 * fields may simply stay at their defaults. Getters return fields as stored with no null mapping,
 * apart from two String fields that start as empty strings. Nested classes hold the lists of
 * combinations, attribute pairs and storage property pairs.
 */
package com.synelio.warehouse.bean.warehousepick;

import java.io.Serializable;
import java.util.List;

public class StepInfoAllBean implements Serializable {

    private String stepCode;
    /**
     * stepInfo is null until set, so callers must check it before reading any step field.
     */
    private StepInfoBean stepInfo;
    /**
     * This voice is independent of the voice field inside StepInfoBean; setting one leaves the
     * other untouched, so callers must choose which one to read.
     */
    private String voice;

    public String getStepCode() {
        return stepCode;
    }

    public void setStepCode(String stepCode) {
        this.stepCode = stepCode;
    }

    public StepInfoBean getStepInfo() {
        return stepInfo;
    }

    public void setStepInfo(StepInfoBean stepInfo) {
        this.stepInfo = stepInfo;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * A flat union of location, item, combination and storage-area fields that no method validates
     * as a whole; booleans read false, longs 0, and most Strings and lists null until set.
     */
    public static class StepInfoBean implements Serializable {
        /**
         * Stored and returned as the same list reference, and null when unset; the class never
         * inspects its contents.
         */
        private List<String> acceptCodes;
        private String pickDemandUkid;
        /**
         * The location fields floor, lattic, line and row each come as a value plus a separate
         * display-name String; the class keeps the two independent and never derives one from the
         * other.
         */
        private String floor;
        private String floorName;
        private String lattic;
        private String latticName;
        /**
         * Like takeContainer and isAll, this is a primitive boolean that reads false when never
         * set, so an absent value and an explicit false look the same.
         */
        private boolean placeNoneCombination;
        private String voice;
        private String transportAreaCode;
        private String transportLine;
        private List<AttributeBean> attribute;
        private String itemCode;
        private String itemImgUrl;
        private String itemName;
        /**
         * A primitive long, so an absent count reads as 0, and no range check is made.
         */
        private long itemNumber;
        private String itemUkid;
        private String itemUnitName;
        private String itemUnitUkid;
        private String productionBatch;
        /**
         * productionDate is kept as a String, so no date parsing or format check happens here;
         * callers parse it if they need a date value.
         */
        private String productionDate;
        private String qualityName;
        private String qualityUkid;
        private List<StoragePropertyBean> storageProperty;
        private String subItemUkid;
        private String name;
        private boolean takeContainer;
        /**
         * The same combination fields as FromToolContainerBean, held inline here; combinationUkid
         * is a String in this class even though the nested CombinationsBean uses a long.
         */
        private String combinationCode;
        private String combinationUkid;
        private String combinationName;
        private String combinationSerialNumber;
        private boolean isAll;
        /**
         * Starts as an empty string, so getStorageAreaUkid returns "" rather than null until
         * something writes the field; an explicit setStorageAreaUkid(null) still stores null. The
         * storageAreaCode field just below has no initializer and reads null when unset.
         */
        private String storageAreaUkid = "";
        //做了默认值处理
        private String storageAreaCode;
        private String identifyCode;
        private String line;
        private String lineName;
        private List<CombinationsBean> combinations;
        /**
         * Also starts as an empty string, so the getter yields "" until set; passing null to the
         * setter replaces that default.
         */
        private String targetSerialNumber = "";
        private String row;
        private String regionName;
        private String rowName;

        public List<String> getAcceptCodes() {
            return acceptCodes;
        }

        public void setAcceptCodes(List<String> acceptCodes) {
            this.acceptCodes = acceptCodes;
        }

        public String getPickDemandUkid() {
            return pickDemandUkid;
        }

        public void setPickDemandUkid(String pickDemandUkid) {
            this.pickDemandUkid = pickDemandUkid;
        }

        public String getTargetSerialNumber() {
            return targetSerialNumber;
        }

        public void setTargetSerialNumber(String targetSerialNumber) {
            this.targetSerialNumber = targetSerialNumber;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public String getLattic() {
            return lattic;
        }

        public void setLattic(String lattic) {
            this.lattic = lattic;
        }

        public String getLatticName() {
            return latticName;
        }

        public void setLatticName(String latticName) {
            this.latticName = latticName;
        }

        public boolean isPlaceNoneCombination() {
            return placeNoneCombination;
        }

        public void setPlaceNoneCombination(boolean placeNoneCombination) {
            this.placeNoneCombination = placeNoneCombination;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getTransportAreaCode() {
            return transportAreaCode;
        }

        public void setTransportAreaCode(String transportAreaCode) {
            this.transportAreaCode = transportAreaCode;
        }

        public String getTransportLine() {
            return transportLine;
        }

        public void setTransportLine(String transportLine) {
            this.transportLine = transportLine;
        }

        /**
         * Returns the live list or null; unlike the warehousepackage beans, it does not substitute
         * an empty list, so iterate only after a null check.
         */
        public List<AttributeBean> getAttribute() {
            return attribute;
        }

        public void setAttribute(List<AttributeBean> attribute) {
            this.attribute = attribute;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getItemImgUrl() {
            return itemImgUrl;
        }

        public void setItemImgUrl(String itemImgUrl) {
            this.itemImgUrl = itemImgUrl;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public long getItemNumber() {
            return itemNumber;
        }

        public void setItemNumber(long itemNumber) {
            this.itemNumber = itemNumber;
        }

        public String getItemUkid() {
            return itemUkid;
        }

        public void setItemUkid(String itemUkid) {
            this.itemUkid = itemUkid;
        }

        public String getItemUnitName() {
            return itemUnitName;
        }

        public void setItemUnitName(String itemUnitName) {
            this.itemUnitName = itemUnitName;
        }

        public String getItemUnitUkid() {
            return itemUnitUkid;
        }

        public void setItemUnitUkid(String itemUnitUkid) {
            this.itemUnitUkid = itemUnitUkid;
        }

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

        public String getQualityName() {
            return qualityName;
        }

        public void setQualityName(String qualityName) {
            this.qualityName = qualityName;
        }

        public String getQualityUkid() {
            return qualityUkid;
        }

        public void setQualityUkid(String qualityUkid) {
            this.qualityUkid = qualityUkid;
        }

        /**
         * Same contract as getAttribute: it returns the stored list or null, with its name/value
         * pairs held in StoragePropertyBean.
         */
        public List<StoragePropertyBean> getStorageProperty() {
            return storageProperty;
        }

        public void setStorageProperty(List<StoragePropertyBean> storageProperty) {
            this.storageProperty = storageProperty;
        }

        public String getSubItemUkid() {
            return subItemUkid;
        }

        public void setSubItemUkid(String subItemUkid) {
            this.subItemUkid = subItemUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isTakeContainer() {
            return takeContainer;
        }

        public void setTakeContainer(boolean takeContainer) {
            this.takeContainer = takeContainer;
        }

        public String getCombinationCode() {
            return combinationCode;
        }

        public void setCombinationCode(String combinationCode) {
            this.combinationCode = combinationCode;
        }

        public String getCombinationUkid() {
            return combinationUkid;
        }

        public void setCombinationUkid(String combinationUkid) {
            this.combinationUkid = combinationUkid;
        }

        public String getCombinationName() {
            return combinationName;
        }

        public void setCombinationName(String combinationName) {
            this.combinationName = combinationName;
        }

        public String getCombinationSerialNumber() {
            return combinationSerialNumber;
        }

        public void setCombinationSerialNumber(String combinationSerialNumber) {
            this.combinationSerialNumber = combinationSerialNumber;
        }

        /**
         * The accessors are named isAll()/setAll, so JavaBeans introspection reports a property
         * called all; this matches ScanTempAreaNextStepBean.StepInfoBean but not the
         * isIsAll/setIsAll pair of FromToolContainerBean and FromToolTempAreaBean.
         */
        public boolean isAll() {
            return isAll;
        }

        public void setAll(boolean all) {
            isAll = all;
        }

        /**
         * Holds StepInfoAllBean.StepInfoBean.CombinationsBean entries, a type distinct from the
         * other same-named nested classes; the list is returned as stored and is null when unset.
         */
        public List<CombinationsBean> getCombinations() {
            return combinations;
        }

        public void setCombinations(List<CombinationsBean> combinations) {
            this.combinations = combinations;
        }

        public String getStorageAreaCode() {
            return storageAreaCode;
        }

        public void setStorageAreaCode(String storageAreaCode) {
            this.storageAreaCode = storageAreaCode;
        }

        public String getStorageAreaUkid() {
            return storageAreaUkid;
        }

        public void setStorageAreaUkid(String storageAreaUkid) {
            this.storageAreaUkid = storageAreaUkid;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
        }

        public String getLine() {
            return line;
        }

        public void setLine(String line) {
            this.line = line;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getRow() {
            return row;
        }

        public void setRow(String row) {
            this.row = row;
        }

        public String getRowName() {
            return rowName;
        }

        public void setRowName(String rowName) {
            this.rowName = rowName;
        }

        /**
         * Adds a combinationName to the code and id, unlike the other CombinationsBean classes in
         * this package.
         */
        public static class CombinationsBean implements Serializable {

            private String combinationCode;
            private String combinationName;
            /**
             * A primitive long here, while the other CombinationsBean classes store
             * combinationUkid as a String; values must be converted when copying between them, and
             * an unset id reads as 0.
             */
            private long combinationUkid;

            public String getCombinationCode() {
                return combinationCode;
            }

            public void setCombinationCode(String combinationCode) {
                this.combinationCode = combinationCode;
            }

            public String getCombinationName() {
                return combinationName;
            }

            public void setCombinationName(String combinationName) {
                this.combinationName = combinationName;
            }

            public long getCombinationUkid() {
                return combinationUkid;
            }

            public void setCombinationUkid(long combinationUkid) {
                this.combinationUkid = combinationUkid;
            }
        }

        /**
         * A plain name/value pair; unlike PackageErrorGoodsBean.AttributeBean it has no alias or
         * unit fields, and its getters can return null.
         */
        public static class AttributeBean implements Serializable{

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

        /**
         * Another name/value pair, kept as a separate type from AttributeBean so that
         * storageProperty and attribute lists cannot be mixed at compile time.
         */
        public static class StoragePropertyBean implements Serializable{

            private String storagePropertyName;
            private String storagePropertyValue;

            public String getStoragePropertyName() {
                return storagePropertyName;
            }

            public void setStoragePropertyName(String storagePropertyName) {
                this.storagePropertyName = storagePropertyName;
            }

            public String getStoragePropertyValue() {
                return storagePropertyValue;
            }

            public void setStoragePropertyValue(String storagePropertyValue) {
                this.storagePropertyValue = storagePropertyValue;
            }
        }
    }

}
