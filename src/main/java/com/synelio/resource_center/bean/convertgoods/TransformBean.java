/*
 * Serializable value carrying one goods ukid, object type, quantity, transform mode, rule id and
 * unit ukid. It can be built empty and filled by setters, or filled in one step by the
 * six-argument constructor, whose parameters follow field order.
 */
package com.synelio.resource_center.bean.convertgoods;

import java.io.Serializable;

public class TransformBean implements Serializable {

    /**
     * 最终入或出的物品UKID(入/出ukid)，当前物品的UKID
     */
    private String goodsUkid;

    /**
     * 组合还是拆分（直接/组合/拆分物品）
     */
    private String objectType;

    /**
     * 数量
     */
    private int qty;

    /**
     * 入还是出
     */
    private String transformMode;

    /**
     * 组合或拆分规则标识，当前商品UKID
     */
    private String transformObjectId;

    /**
     * 单位
     */
    private String unitUkid;


    /**
     * Leaves every String null and qty at 0 until setters run.
     */
    public TransformBean() {
    }

    /**
     * Arguments are assigned as given with no null or range check; passing goodsUkid and
     * transformObjectId in swapped order still compiles, since both are Strings.
     */
    public TransformBean(String goodsUkid, String objectType, int qty, String transformMode, String transformObjectId, String unitUkid) {
        this.goodsUkid = goodsUkid;
        this.objectType = objectType;
        // qty may be zero or negative here; only the int type bounds it.
        this.qty = qty;
        this.transformMode = transformMode;
        this.transformObjectId = transformObjectId;
        this.unitUkid = unitUkid;
    }

    public String getGoodsUkid() {
        return goodsUkid;
    }

    public void setGoodsUkid(String goodsUkid) {
        this.goodsUkid = goodsUkid;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }


    public String getTransformMode() {
        return transformMode;
    }

    public void setTransformMode(String transformMode) {
        this.transformMode = transformMode;
    }

    public String getTransformObjectId() {
        return transformObjectId;
    }

    public void setTransformObjectId(String transformObjectId) {
        this.transformObjectId = transformObjectId;
    }

    public String getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(String unitUkid) {
        this.unitUkid = unitUkid;
    }
}
