/*
 * Mutable data holder with a no-argument constructor, private fields and one plain getter and
 * setter per field. No method validates, copies or derives anything. Every field, the five lists
 * included, stays null until its setter is called, so readers must check for null rather than for
 * an empty list.
 */
package com.synelio.resource_center.bean;

import com.synelio.resource_center.bean.goods.RequestBean;

import java.util.List;

/**
 * <pre>
 *     @desc   : 创建 or 编辑物资的 bean 类
 * </pre>
 */
public class ImAbstractObjectBean {

    /**
     * 物资定义ukid
     */
    private String definedUkid;
    /**
     * Kept apart from definedUkid; nothing in this class links the two values or fills one from
     * the other.
     */
    private String abstractObjectUkid;
    /**
     * 所属组织ukid
     */
    private String unitUkid;
    /**
     * 物资类型定义code
     */
    private String definedType;
    /**
     * 物资编码
     */
    private String definerId;
    /**
     * 物资名称
     */
    private String definedName;
    /**
     * Free text with no length or format check here; null when never set.
     */
    private String introduction;
    /**
     * 物资属性
     */
    private List<RequestBean> attributeList;
    /**
     * 物资分类
     */
    private List<RequestBean> categoryList;
    /**
     * 物资标识
     */
    private List<RequestBean> identifyList;
    /**
     * 物资标签
     */
    private List<RequestBean> labelList;
    /**
     * 物资媒体
     */
    private List<RequestBean> mediaList;
    /**
     * 物资地址
     */
    private RequestBean cmAddress;
    /**
     * 物资位置
     */
    private RequestBean gsMapPoint;
    /**
     * name, ownerUkid and type are independent of definedName, unitUkid and definedType above;
     * setting one never changes its counterpart, so callers that need both must set both.
     */
    private String name;
    private String ownerUkid;
    private String type;


    public String getDefinedUkid() {
        return definedUkid;
    }

    public void setDefinedUkid(String definedUkid) {
        this.definedUkid = definedUkid;
    }

    public String getAbstractObjectUkid() {
        return abstractObjectUkid;
    }

    public void setAbstractObjectUkid(String abstractObjectUkid) {
        this.abstractObjectUkid = abstractObjectUkid;
    }

    public String getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(String unitUkid) {
        this.unitUkid = unitUkid;
    }

    public String getDefinedType() {
        return definedType;
    }

    public void setDefinedType(String definedType) {
        this.definedType = definedType;
    }

    public String getDefinerId() {
        return definerId;
    }

    public void setDefinerId(String definerId) {
        this.definerId = definerId;
    }

    public String getDefinedName() {
        return definedName;
    }

    public void setDefinedName(String definedName) {
        this.definedName = definedName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Returns the stored reference, possibly null; no defensive copy is made.
     */
    public List<RequestBean> getAttributeList() {
        return attributeList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list, or to the list
     * returned by the getter, show up in this bean.
     */
    public void setAttributeList(List<RequestBean> attributeList) {
        this.attributeList = attributeList;
    }

    public List<RequestBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<RequestBean> categoryList) {
        this.categoryList = categoryList;
    }

    public List<RequestBean> getIdentifyList() {
        return identifyList;
    }

    public void setIdentifyList(List<RequestBean> identifyList) {
        this.identifyList = identifyList;
    }

    public List<RequestBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<RequestBean> labelList) {
        this.labelList = labelList;
    }

    public List<RequestBean> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<RequestBean> mediaList) {
        this.mediaList = mediaList;
    }

    public RequestBean getCmAddress() {
        return cmAddress;
    }

    /**
     * Address and map point each hold a single RequestBean, unlike the list-valued attributes,
     * categories, identifiers, labels and media.
     */
    public void setCmAddress(RequestBean cmAddress) {
        this.cmAddress = cmAddress;
    }

    public RequestBean getGsMapPoint() {
        return gsMapPoint;
    }

    public void setGsMapPoint(RequestBean gsMapPoint) {
        this.gsMapPoint = gsMapPoint;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(String ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public String getType() {
        return type;
    }

    /**
     * Plain assignment; no check that type agrees with definedType.
     */
    public void setType(String type) {
        this.type = type;
    }
}
