/*
 * Holds an outbound order's summary counts, its identifying codes and its goods lines, and is
 * passed whole between fragments as a Serializable Bundle value under the key "outGoingBean".
 * OutGoingTransferConfirmFragment shows its stockKeepingUnit and goodsTotal counts and forwards
 * the same object to OutGoingTransferDetailsFragment, which lists the details entries. Setters and
 * getters only store and return fields, with no checks.
 */
package com.synelio.warehouse.fragment.outtransfer;

import java.io.Serializable;
import java.util.List;

public class OutGoingBean implements Serializable {

    private String transportOrder;
    /**
     * Order-level quantity shown on the confirm screen; the per-line goodsTotal values are stored
     * separately in DetailsEntity and are not summed into it here.
     */
    private int goodsTotal;
    private int stockKeepingUnit;
    private String transportLine;
    /**
     * Boxed Long, so it stays null until set, and unboxing a null value into a long throws
     * NullPointerException.
     */
    private Long outboundOrderUkid;
    private String locationCode;

    public void setTransportOrder(String transportOrder) {
        this.transportOrder = transportOrder;
    }

    public void setGoodsTotal(int goodsTotal) {
        this.goodsTotal = goodsTotal;
    }

    public void setStockKeepingUnit(int stockKeepingUnit) {
        this.stockKeepingUnit = stockKeepingUnit;
    }

    public void setTransportLine(String transportLine) {
        this.transportLine = transportLine;
    }

    public void setOutboundOrderUkid(Long outboundOrderUkid) {
        this.outboundOrderUkid = outboundOrderUkid;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getTransportOrder() {
        return transportOrder;
    }

    public int getGoodsTotal() {
        return goodsTotal;
    }

    public int getStockKeepingUnit() {
        return stockKeepingUnit;
    }

    public String getTransportLine() {
        return transportLine;
    }

    public Long getOutboundOrderUkid() {
        return outboundOrderUkid;
    }

    public String getLocationCode() {
        return locationCode;
    }

    /**
     * OutGoingTransferDetailsFragment treats a null list as having no details and shows its empty
     * placeholders; an empty but non-null list still takes the list branch.
     */
    private List<DetailsEntity> details;

    public void setDetails(List<DetailsEntity> details) {
        this.details = details;
    }

    public List<DetailsEntity> getDetails() {
        return details;
    }

    /**
     * Implements Serializable because the outer bean's details list is serialized with it; a
     * non-serializable element would make writing the bean fail with NotSerializableException.
     */
    public static class DetailsEntity implements Serializable {
        private String unit;
        private int goodsTotal;
        private String qualityEnum;
        private String goodsName;
        private String barCode;
        private String quality;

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

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public void setQuality(String quality) {
            this.quality = quality;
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

        public String getBarCode() {
            return barCode;
        }

        public String getQuality() {
            return quality;
        }
    }
}
