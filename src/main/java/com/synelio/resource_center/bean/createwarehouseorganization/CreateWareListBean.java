/*
 * Holds one record's values as a flat set of private fields, each reached only through a plain
 * getter and setter pair with no checks, conversion or defaults beyond Java's own. Nothing in the
 * class reads one field to compute another, so the setters can be called in any order and each
 * leaves the other fields untouched. Fields declared as Object keep whatever value is assigned, so
 * a reader has to test the runtime type before use. The class is Serializable and declares no
 * serialVersionUID, so the default one is computed from the class itself and adding, removing or
 * retyping a field may change it.
 */
package com.synelio.resource_center.bean.createwarehouseorganization;

import java.io.Serializable;

public class CreateWareListBean implements Serializable {

    /**
     * Stored as a String, while parentAbstractObjectUkid below is typed Object, so the two cannot
     * be compared directly without a cast or conversion.
     */
    private String abstractObjectUkid;
    private String updateTime;
    private Object attributeList;
    private String name;
    private Object categoryList;
    private String type;
    private String introduction;
    private Object metaCategoryCode;
    private Object cmAddress;
    private Object parentAbstractObjectUkid;
    private Object gsMapPoint;
    private Object unitUkid;
    /**
     * Times are kept as raw Strings; no parsing or format check happens here, so any text,
     * including null, is accepted.
     */
    private String createTime;
    private Object labelList;
    private String status;
    private Object thumbnail;
    private Object quantity;
    private Object unitName;
    private String stockId;
    private Object updateUserId;
    /**
     * A primitive int, so an unset value reads as 0 rather than null, and 0 cannot be told apart
     * from a record that never had this value; updateUserId, by contrast, is Object and can be
     * null.
     */
    private int createUserId;
    private Object query;
    private Object unitCharacter;
    private Object imSubItem;
    private Object identifyList;
    private Object mediaList;
    /**
     * Also a primitive int defaulting to 0; the setter takes an int, so a value outside the int
     * range cannot be passed in.
     */
    private int ownerUkid;

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * Returns the stored reference itself; if it is a mutable collection, changes a caller makes
     * to it are seen by this bean.
     */
    public Object getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(Object attributeList) {
        this.attributeList = attributeList;
    }

    public int getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(int ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getMetaCategoryCode() {
        return metaCategoryCode;
    }

    public void setMetaCategoryCode(Object metaCategoryCode) {
        this.metaCategoryCode = metaCategoryCode;
    }

    public Object getCmAddress() {
        return cmAddress;
    }

    public void setCmAddress(Object cmAddress) {
        this.cmAddress = cmAddress;
    }

    public Object getParentAbstractObjectUkid() {
        return parentAbstractObjectUkid;
    }

    public void setParentAbstractObjectUkid(Object parentAbstractObjectUkid) {
        this.parentAbstractObjectUkid = parentAbstractObjectUkid;
    }

    public Object getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(Object categoryList) {
        this.categoryList = categoryList;
    }

    public Object getGsMapPoint() {
        return gsMapPoint;
    }

    public void setGsMapPoint(Object gsMapPoint) {
        this.gsMapPoint = gsMapPoint;
    }

    public Object getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(Object unitUkid) {
        this.unitUkid = unitUkid;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public Object getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Object thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Typed Object, so numeric work on the quantity needs the caller to check its runtime type
     * first, for example with instanceof.
     */
    public Object getQuantity() {
        return quantity;
    }

    public void setQuantity(Object quantity) {
        this.quantity = quantity;
    }

    public Object getUnitName() {
        return unitName;
    }

    public void setUnitName(Object unitName) {
        this.unitName = unitName;
    }

    public Object getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Object updateUserId) {
        this.updateUserId = updateUserId;
    }

    public Object getQuery() {
        return query;
    }

    public void setQuery(Object query) {
        this.query = query;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Object getImSubItem() {
        return imSubItem;
    }

    public void setImSubItem(Object imSubItem) {
        this.imSubItem = imSubItem;
    }

    public Object getIdentifyList() {
        return identifyList;
    }

    public void setIdentifyList(Object identifyList) {
        this.identifyList = identifyList;
    }

    public Object getLabelList() {
        return labelList;
    }

    public void setLabelList(Object labelList) {
        this.labelList = labelList;
    }

    public Object getMediaList() {
        return mediaList;
    }

    public void setMediaList(Object mediaList) {
        this.mediaList = mediaList;
    }

    public String getAbstractObjectUkid() {
        return abstractObjectUkid;
    }

    public void setAbstractObjectUkid(String abstractObjectUkid) {
        this.abstractObjectUkid = abstractObjectUkid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public Object getUnitCharacter() {
        return unitCharacter;
    }

    public void setUnitCharacter(Object unitCharacter) {
        this.unitCharacter = unitCharacter;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
