/*
 * Pairs a unit ukid with its conversion rate text. Both values are only stored and returned, with
 * unitUkid defaulting to 0 and the rate to null until the setters run.
 */
package com.synelio.resource_center.bean.newconversionrelationship;

/**获取最小单位时返回的数据,选中的单位UKID和选中的单位对应的比例
 */
public class UnitConversionBean {
    /**
     * 商品对应单位的ukid
     */
    private long unitUkid;
    /**
     * 商品对应单位的比例
     */
    private String basicUnitConversionRate;

    public String getBasicUnitConversionRate() {
        return basicUnitConversionRate;
    }

    public void setBasicUnitConversionRate(String basicUnitConversionRate) {
        this.basicUnitConversionRate = basicUnitConversionRate;
    }

    public long getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(long unitUkid) {
        this.unitUkid = unitUkid;
    }
}
