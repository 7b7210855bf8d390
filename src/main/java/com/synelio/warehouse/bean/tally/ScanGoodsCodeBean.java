/*
 * Holds one goods matched by a scanned code, with its object id, name, media address, owner id and
 * a list of attribute values. Among these beans it is the only one whose list field is declared as
 * ArrayList rather than List.
 */
package com.synelio.warehouse.bean.tally;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One goods matched by a scanned goods code in the tally (goodsNeaten.scan*GoodsCode).
 */
public class ScanGoodsCodeBean implements Serializable {
    private String abstractObjectUkid;
    private String name;
    private String mediaUrl;
    private String ownerUkid;
    /**
     * Because the field is declared as ArrayList, which is Serializable, its type alone keeps the
     * bean serializable. The setter accepts only an ArrayList, so a List of another kind must be
     * copied into one first.
     */
    private ArrayList<CmAttributeRelationListBean> cmAttributeRelationList;

    public String getAbstractObjectUkid() {
        return abstractObjectUkid;
    }

    public void setAbstractObjectUkid(String abstractObjectUkid) {
        this.abstractObjectUkid = abstractObjectUkid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(String ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public ArrayList<CmAttributeRelationListBean> getCmAttributeRelationList() {
        return cmAttributeRelationList;
    }

    public void setCmAttributeRelationList(ArrayList<CmAttributeRelationListBean> cmAttributeRelationList) {
        this.cmAttributeRelationList = cmAttributeRelationList;
    }

    /**
     * Each attribute entry carries just one value string.
     */
    public static class CmAttributeRelationListBean implements Serializable {
        private String attributeValue;

        public String getAttributeValue() {
            return attributeValue;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }
    }
}
