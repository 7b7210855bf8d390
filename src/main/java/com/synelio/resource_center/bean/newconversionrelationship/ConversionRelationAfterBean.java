/*
 * Holds the result of adding a conversion relation: the base conversion rate as text, the relation
 * ukid and the unit ukid. It only stores and returns these values, with no validation and no
 * Parcelable support, so the rate stays null and both ids stay 0 until set.
 */
package com.synelio.resource_center.bean.newconversionrelationship;

/**
 * 新规格包装 转换关系添加结果 对象
 */

public class ConversionRelationAfterBean {
    /**
     * 基准关系
     */
    private String basicUnitConversionRate;
    /**
     * 关系Ukid
     */
    private long unitConversionRelationUkid;
    /**
     * 单位ukid
     */
    private long unitUkid;


    public String getBasicUnitConversionRate() {
        return basicUnitConversionRate;
    }

    public void setBasicUnitConversionRate(String basicUnitConversionRate) {
        this.basicUnitConversionRate = basicUnitConversionRate;
    }

    public long getUnitConversionRelationUkid() {
        return unitConversionRelationUkid;
    }

    public void setUnitConversionRelationUkid(long unitConversionRelationUkid) {
        this.unitConversionRelationUkid = unitConversionRelationUkid;
    }

    public long getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(long unitUkid) {
        this.unitUkid = unitUkid;
    }
}
