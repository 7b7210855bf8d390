/*
 * Pairs a price type code with a display name. Both strings stay null until set, and with no
 * equals defined two beans compare equal only by reference.
 */
package com.synelio.contract.bean.brandrelease;

import java.io.Serializable;

/**
 * rs.getPriceType 的返回项：基础价格类型。
 */
public class GetBasicPriceBean implements Serializable {
    private String priceTypeCode;
    private String priceTypeName;

    public String getPriceTypeCode() {
        return priceTypeCode;
    }

    public void setPriceTypeCode(String priceTypeCode) {
        this.priceTypeCode = priceTypeCode;
    }

    public String getPriceTypeName() {
        return priceTypeName;
    }

    public void setPriceTypeName(String priceTypeName) {
        this.priceTypeName = priceTypeName;
    }
}
