/*
 * Holds the handover view of one order, which SelectOutboundOrderFragment builds with fastjson
 * from the storage.getStorageHandoverView response data. It is put into the arguments of
 * TransferConfirmFragment under "dataalllist", which is why it and its nested entries implement
 * Serializable, as Bundle.putSerializable requires. The top level carries storageNo, the image
 * URL, goodsTotal and stockKeepingUnit, and details holds one DetailsEntity per line. Fastjson
 * fills the fields through the setters, matching the JSON keys to the property names.
 */
package com.synelio.warehouse.fragment.transfer;

import java.io.Serializable;
import java.util.List;

public class StorageHandoverViewBean implements Serializable {
    private String imgUrl;
    private String storageNo;
    private int goodsTotal;
    private int stockKeepingUnit;
    /**
     * May be null if the response has no details; this class does no checking of its own.
     */
    private List<DetailsEntity> details;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setStorageNo(String storageNo) {
        this.storageNo = storageNo;
    }

    public void setGoodsTotal(int goodsTotal) {
        this.goodsTotal = goodsTotal;
    }

    public void setStockKeepingUnit(int stockKeepingUnit) {
        this.stockKeepingUnit = stockKeepingUnit;
    }

    public void setDetails(List<DetailsEntity> details) {
        this.details = details;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getStorageNo() {
        return storageNo;
    }

    public int getGoodsTotal() {
        return goodsTotal;
    }

    public int getStockKeepingUnit() {
        return stockKeepingUnit;
    }

    public List<DetailsEntity> getDetails() {
        return details;
    }

    /**
     * Must stay Serializable, because Java serialization of the parent also writes every element
     * of details.
     */
    public static class DetailsEntity implements Serializable{
        private String unit;
        /**
         * The count for this line alone, apart from the parent's goodsTotal, which is held in a
         * separate field.
         */
        private int goodsTotal;
        private String qualityEnum;
        private String goodsName;
        private String quality;
        /**
         * Has its own barCode, separate from the storageNo of the parent order.
         */
        private String barCode;

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setGoodsTotal(int goodsTotal) {
            this.goodsTotal = goodsTotal;
        }

        public void setQualityEnum(String qualityEnum) {
            this.qualityEnum = qualityEnum;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getUnit() {
            return unit;
        }

        public int getGoodsTotal() {
            return goodsTotal;
        }

        public String getQualityEnum() {
            return qualityEnum;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getQuality() {
            return quality;
        }

        public String getBarCode() {
            return barCode;
        }
    }
}
