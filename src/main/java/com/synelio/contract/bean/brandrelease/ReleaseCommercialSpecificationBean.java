/*
 * Keeps a price range as minPrice and maxPrice strings. PbRsItemInfosBean is an empty nested type
 * that the outer class does not reference.
 */
package com.synelio.contract.bean.brandrelease;

import java.io.Serializable;

/**
 * pbResource.saveOrUpdateProductSku 的返回：该商品 SKU 的价格区间与 SKU 列表。
 */
public class ReleaseCommercialSpecificationBean implements Serializable {
    /**
     * Strings, so compare them numerically after parsing: as text "100" sorts before "20".
     */
    private String minPrice;
    private String maxPrice;

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public static class PbRsItemInfosBean implements Serializable {

    }
}
