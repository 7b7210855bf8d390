/*
 * Holds one item's details: Ukids for the abstract object, owner, quality and unit, a batch number
 * and times, an identify code, a name, a media URL, a quality description, a total quantity and a
 * list of attribute type/value pairs. Most text fields start as the empty string, so a new bean
 * returns "" rather than null for them, while the Ukid fields and mediaUrl start as null. Setters
 * store exactly what they get, including null, so the empty defaults hold only until a setter
 * overwrites them. Unlike its nested CmAttributeRelationListBean, the class itself does not
 * implement Serializable.
 */
package com.synelio.warehouse.bean.tally;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemInfoBean{
    /**
     * abstractObjectUkid : 6a0af658c4a351a78a343b535e63e55f
     * batchNo :
     * batchTime :
     * cmAttributeRelationList : []
     * handledBatchTime :
     * identifyCode :
     * mediaUrl :
     * name :
     * ownerUkid :test1234
     * qualityDesc :
     * qualityUkid :
     * totalQty : 40
     * unitName :
     * unitUkid : 875dee4dfaab6e2733f3e28f6e4146ef
     */


    private String abstractObjectUkid;
    /**
     * The "" defaults let callers concatenate these fields or call length() on them without a null
     * check, as long as nothing has set them to null.
     */
    private String batchNo = "";
    private String batchTime = "";
    private String handledBatchTime = "";
    private String identifyCode = "";
    /**
     * mediaUrl has no default, like ownerUkid, qualityUkid, unitUkid and abstractObjectUkid, so
     * each reads null when absent.
     */
    private String mediaUrl;
    private String name = "";
    private String ownerUkid;
    private String qualityDesc = "";
    private String qualityUkid;
    /**
     * An int that defaults to 0, so an item whose quantity was never set looks the same as one
     * with zero stock.
     */
    private int totalQty;
    private String unitName = "";
    private String unitUkid;
    /**
     * Null until set, unlike the string fields, so an item without attributes must be handled as
     * null, not as an empty list.
     */
    private ArrayList<CmAttributeRelationListBean> cmAttributeRelationList;

    public String getAbstractObjectUkid() {
        return abstractObjectUkid;
    }

    public void setAbstractObjectUkid(String abstractObjectUkid) {
        this.abstractObjectUkid = abstractObjectUkid;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getBatchTime() {
        return batchTime;
    }

    public void setBatchTime(String batchTime) {
        this.batchTime = batchTime;
    }

    public String getHandledBatchTime() {
        return handledBatchTime;
    }

    public void setHandledBatchTime(String handledBatchTime) {
        this.handledBatchTime = handledBatchTime;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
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

    public String getQualityDesc() {
        return qualityDesc;
    }

    public void setQualityDesc(String qualityDesc) {
        this.qualityDesc = qualityDesc;
    }

    public String getQualityUkid() {
        return qualityUkid;
    }

    public void setQualityUkid(String qualityUkid) {
        this.qualityUkid = qualityUkid;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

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


    /**
     * Returns the stored ArrayList itself, so changes made by the caller show up in this bean.
     */
    public ArrayList<CmAttributeRelationListBean> getCmAttributeRelationList() {
        return cmAttributeRelationList;
    }

    public void setCmAttributeRelationList(ArrayList<CmAttributeRelationListBean> cmAttributeRelationList) {
        this.cmAttributeRelationList = cmAttributeRelationList;
    }

    public static class CmAttributeRelationListBean implements Serializable {
        /**
         * attributeType : 1
         * attributeValue :
         */

        private String attributeType;
        /**
         * Only the value defaults to ""; attributeType stays null until it is set.
         */
        private String attributeValue = "";

        public String getAttributeType() {
            return attributeType;
        }

        public void setAttributeType(String attributeType) {
            this.attributeType = attributeType;
        }

        public String getAttributeValue() {
            return attributeValue;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }
    }
}
