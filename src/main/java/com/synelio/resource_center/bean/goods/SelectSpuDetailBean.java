/*
 * Holds the detail of one SPU: code, name, introduction, unit, unit group, category and definer
 * fields, plus four lists. The lists are its attributes, its SKU children (each child has its own
 * attribute list), its image or link entries, and its labels. Attribute items reuse
 * AttributesListBean, so the same attribute shape appears at SPU level and per SKU. Unlike the
 * neighbouring beans it does not implement Serializable or Parcelable, so it cannot be passed as
 * an extra in that form.
 */
package com.synelio.resource_center.bean.goods;

import java.util.ArrayList;
import java.util.List;

public class SelectSpuDetailBean {

    private String spuCode;
    private String introduction;
    private String spuName;
    private String businessUnitId;

    private String unitUkid;
    private String unitName;
    private String unitGroupName;
    private String unitGroupUkid;
    private String categoryUkid;
    private String categoryName;
    private String definedUkid;
    private String definedName;
    private String definerId;


    /**
     * The lists are declared as ArrayList and their setters also take ArrayList, while some
     * getters return List; a caller holding only a List has to build an ArrayList before calling a
     * setter.
     */
    private ArrayList<AttributesListBean> attributeItems;
    private ArrayList<ChildrenBean> skuChildren;
    private ArrayList<SpuUrlMapListBean> spuUrlMapList;
    private ArrayList<LabelMapListBean> labelMapList;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(String unitUkid) {
        this.unitUkid = unitUkid;
    }

    public String getBusinessUnitId() {
        return businessUnitId;
    }

    public void setBusinessUnitId(String businessUnitId) {
        this.businessUnitId = businessUnitId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryUkid() {
        return categoryUkid;
    }

    public void setCategoryUkid(String categoryUkid) {
        this.categoryUkid = categoryUkid;
    }

    public String getDefinedName() {
        return definedName;
    }

    public void setDefinedName(String definedName) {
        this.definedName = definedName;
    }

    public String getDefinedUkid() {
        return definedUkid;
    }

    public void setDefinedUkid(String definedUkid) {
        this.definedUkid = definedUkid;
    }

    public String getDefinerId() {
        return definerId;
    }

    public void setDefinerId(String definerId) {
        this.definerId = definerId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSpuCode() {
        return spuCode;
    }

    public void setSpuCode(String spuCode) {
        this.spuCode = spuCode;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public String getUnitGroupName() {
        return unitGroupName;
    }

    public void setUnitGroupName(String unitGroupName) {
        this.unitGroupName = unitGroupName;
    }

    public String getUnitGroupUkid() {
        return unitGroupUkid;
    }

    public void setUnitGroupUkid(String unitGroupUkid) {
        this.unitGroupUkid = unitGroupUkid;
    }

    public ArrayList<AttributesListBean> getAttributeItems() {
        return attributeItems;
    }

    public void setAttributeItems(ArrayList<AttributesListBean> attributeItems) {
        this.attributeItems = attributeItems;
    }

    /**
     * Returns the stored ArrayList typed as List; it is null until setSkuChildren is called.
     */
    public List<ChildrenBean> getSkuChildren() {
        return skuChildren;
    }

    public void setSkuChildren(ArrayList<ChildrenBean> skuChildren) {
        this.skuChildren = skuChildren;
    }

    public ArrayList<LabelMapListBean> getLabelMapList() {
        return labelMapList;
    }

    public void setLabelMapList(ArrayList<LabelMapListBean> labelMapList) {
        this.labelMapList = labelMapList;
    }

    /**
     * One SKU under this SPU: its identifiers, a URL and its own attribute list, which is
     * independent of the SPU-level attributeItems.
     */
    public static class ChildrenBean {
        private String skuUkid;
        private String skuCode;
        private String definedUkid;
        /**
         * Starts as an empty string rather than null, so getSkuUrl returns a non-null value unless
         * setSkuUrl is later given null.
         */
        private String skuUrl = "";
        private List<AttributesListBean> attributeItems;

        public List<AttributesListBean> getAttributeItems() {
            return attributeItems;
        }

        public void setAttributeItems(List<AttributesListBean> attributeItems) {
            this.attributeItems = attributeItems;
        }

        public String getDefinedUkid() {
            return definedUkid;
        }

        public void setDefinedUkid(String definedUkid) {
            this.definedUkid = definedUkid;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public String getSkuUkid() {
            return skuUkid;
        }

        public void setSkuUkid(String skuUkid) {
            this.skuUkid = skuUkid;
        }

        public String getSkuUrl() {
            return skuUrl;
        }

        public void setSkuUrl(String skuUrl) {
            this.skuUrl = skuUrl;
        }
    }

    /**
     * Has no fields or methods; attribute items in this bean are held as AttributesListBean
     * instead.
     */
    public static class AttributeItemsBean {
    }

    /**
     * One label attached to the SPU, given as a display name and an identifier.
     */
    public static class LabelMapListBean {
        private String labelName;
        private String labelUkid;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getLabelUkid() {
            return labelUkid;
        }

        public void setLabelUkid(String labelUkid) {
            this.labelUkid = labelUkid;
        }
    }

    /**
     * Like getSkuChildren, it returns the ArrayList field through a List type, and the setter
     * below only accepts an ArrayList.
     */
    public List<SpuUrlMapListBean> getSpuUrlMapList() {
        return spuUrlMapList;
    }

    public void setSpuUrlMapList(ArrayList<SpuUrlMapListBean> spuUrlMapList) {
        this.spuUrlMapList = spuUrlMapList;
    }

    /**
     * One URL entry for the SPU; primary is kept as a string, so callers decide which entry counts
     * as primary by comparing text.
     */
    public static class SpuUrlMapListBean {
        private String primary;
        private String url;

        public String getPrimary() {
            return primary;
        }

        public void setPrimary(String primary) {
            this.primary = primary;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
