/*
 * Holds one putaway record. It has the goods (code, name, URL, itemUkid, unit, batch and
 * production date), the storage location split into area, floor, lattic, line and row, and lists
 * of accept codes, sub-task Ukids and name/value attributes. Every field is a String or a List
 * with no default, so any value that was never supplied reads as null. NoGoodBean embeds one
 * instance as its goodsData. Both this class and its nested AttributeListBean implement
 * Serializable, so the tree serializes as long as the List instances stored in it are serializable
 * too.
 */
package com.synelio.warehouse.bean.storage_grounding;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:上架扫描响应的基础实体类
 */
public class PutawayModelBean implements Serializable {

    /**
     * productionBatch : 111
     * itemUnitName : 件
     * isQingzhen : 0
     */
    //无货上架情况下：编码集合
    private List<String> acceptCodes;
    //是否清真
    private String isQingzhen;
    /**
     * The batch is stored as text even when it looks numeric, so leading zeros survive and any
     * comparison is textual, not numeric.
     */
    private String productionBatch;
    //包装单位名称
    private String itemUnitName;
    //包装单位ukid
    private String itemUnitUkid;
    //生产日期
    private String productionDate;
    private String areaName;
    /**
     * Unlike the long in NoGoodBean and the int in ScatteredStorageBean, the expected count is a
     * String here and is null when absent, so "12" must be parsed before any arithmetic.
     */
    private String expectNum;
    /**
     * Each element pairs an attributeName with an attributeValue; the list is null, not empty,
     * when it was never set.
     */
    private List<AttributeListBean> attributeList;
    private String goodsCode;
    private String goodsName;
    private String goodsUrl;
    private String itemUkid;
    /**
     * The four position parts are separate strings. PutawayPositionBean has line and row plus a
     * positionCode but no floor or lattic, so only line and row carry over directly between the
     * two classes.
     */
    private String positionFloor;
    private String positionLattic;
    private String positionLine;
    private String positionRow;
    /**
     * The mode is an opaque string; this class attaches no meaning to its values and checks none.
     */
    private String putawayMode;
    private String storageCode;
    private String storageUkid;
    //子任务集合
    private List<String> subTaskUkids;


    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes codes changes
     * this bean's state.
     */
    public List<String> getAcceptCodes() {
        return acceptCodes;
    }

    public void setAcceptCodes(List<String> acceptCodes) {
        this.acceptCodes = acceptCodes;
    }

    public String getIsQingzhen() {
        return isQingzhen;
    }

    public void setIsQingzhen(String isQingzhen) {
        this.isQingzhen = isQingzhen;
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

    public String getExpectNum() {
        return expectNum;
    }

    public void setExpectNum(String expectNum) {
        this.expectNum = expectNum;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public void setItemUkid(String itemUkid) {
        this.itemUkid = itemUkid;
    }

    public void setPositionFloor(String positionFloor) {
        this.positionFloor = positionFloor;
    }

    public void setPositionLattic(String positionLattic) {
        this.positionLattic = positionLattic;
    }

    public void setPositionLine(String positionLine) {
        this.positionLine = positionLine;
    }

    public void setPositionRow(String positionRow) {
        this.positionRow = positionRow;
    }

    public void setPutawayMode(String putawayMode) {
        this.putawayMode = putawayMode;
    }

    public void setStorageCode(String storageCode) {
        this.storageCode = storageCode;
    }

    public void setStorageUkid(String storageUkid) {
        this.storageUkid = storageUkid;
    }

    public void setAttributeList(List<AttributeListBean> attributeList) {
        this.attributeList = attributeList;
    }

    public void setSubTaskUkids(List<String> subTaskUkids) {
        this.subTaskUkids = subTaskUkids;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public String getItemUkid() {
        return itemUkid;
    }

    public String getPositionFloor() {
        return positionFloor;
    }

    public String getPositionLattic() {
        return positionLattic;
    }

    public String getPositionLine() {
        return positionLine;
    }

    public String getPositionRow() {
        return positionRow;
    }

    public String getPutawayMode() {
        return putawayMode;
    }

    public String getStorageCode() {
        return storageCode;
    }

    public String getStorageUkid() {
        return storageUkid;
    }

    public List<AttributeListBean> getAttributeList() {
        return attributeList;
    }

    public List<String> getSubTaskUkids() {
        return subTaskUkids;
    }

    /**
     * Declared static, so instances can be created and serialized without an enclosing
     * PutawayModelBean. It must be Serializable because the outer attributeList holds these
     * objects.
     */
    public static class AttributeListBean implements Serializable{
        /**
         * attributeName : 黄色
         * attributeValue : 粉色拖鞋
         */

        private String attributeName;
        private String attributeValue;

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public String getAttributeValue() {
            return attributeValue;
        }
    }
}
