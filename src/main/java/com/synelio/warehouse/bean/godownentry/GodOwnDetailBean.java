/*
 * Holds one record's detail as String fields (counts, user and organisation ids, a status code
 * with its name, codes and times) plus a list of DeliverysBean entries, each pairing a delivery
 * number with its ukid. Every value is stored and returned as given and nothing is derived, so a
 * name field never follows its id or code automatically. Counts and times are Strings too, so any
 * arithmetic or date handling falls to the caller, which must parse them and handle null.
 */
package com.synelio.warehouse.bean.godownentry;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 入库登记详情实体bean
 */

public class GodOwnDetailBean implements Serializable {

    /**
     * goodsNumber and skuNumber are Strings; a caller needing a sum must parse them, e.g.
     * Integer.parseInt("3") + Integer.parseInt("4") gives 7, and a null or non-numeric value
     * throws NumberFormatException.
     */
    private String goodsNumber;
    private String handoverUserId;
    private String orgUkid;
    private String skuNumber;
    /**
     * status and statusName are separate fields; setting status leaves statusName unchanged, so
     * both must come from the same source to stay consistent.
     */
    private String status;
    private String storageEnregisterUkid;
    /**
     * deliverys is kept by reference and stays null until set, so callers iterating it must check
     * for null first.
     */
    private List<DeliverysBean> deliverys;

    /**
     * The fields from here on are declared apart from the first group but are handled the same
     * way: plain Strings with no validation.
     */
    private String goodsOwnerName;
    /**
     * handoverTime and storageRegisterTime are text with no format enforced, so comparing them as
     * Strings orders them correctly only if every value uses the same fixed-width format.
     */
    private String handoverTime;
    private String handoverUserName;
    private String orgName;
    private String statusName;
    private String storageCode;
    private String storageEnregisterName;
    private String storageRegisterTime;

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getHandoverUserId() {
        return handoverUserId;
    }

    public void setHandoverUserId(String handoverUserId) {
        this.handoverUserId = handoverUserId;
    }

    public String getOrgUkid() {
        return orgUkid;
    }

    public void setOrgUkid(String orgUkid) {
        this.orgUkid = orgUkid;
    }

    public String getSkuNumber() {
        return skuNumber;
    }

    public void setSkuNumber(String skuNumber) {
        this.skuNumber = skuNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStorageEnregisterUkid() {
        return storageEnregisterUkid;
    }

    public void setStorageEnregisterUkid(String storageEnregisterUkid) {
        this.storageEnregisterUkid = storageEnregisterUkid;
    }

    public String getGoodsOwnerName() {
        return goodsOwnerName;
    }

    public void setGoodsOwnerName(String goodsOwnerName) {
        this.goodsOwnerName = goodsOwnerName;
    }

    public String getHandoverTime() {
        return handoverTime;
    }

    public void setHandoverTime(String handoverTime) {
        this.handoverTime = handoverTime;
    }

    public String getHandoverUserName() {
        return handoverUserName;
    }

    public void setHandoverUserName(String handoverUserName) {
        this.handoverUserName = handoverUserName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStorageCode() {
        return storageCode;
    }

    public void setStorageCode(String storageCode) {
        this.storageCode = storageCode;
    }

    public String getStorageEnregisterName() {
        return storageEnregisterName;
    }

    public void setStorageEnregisterName(String storageEnregisterName) {
        this.storageEnregisterName = storageEnregisterName;
    }

    public String getStorageRegisterTime() {
        return storageRegisterTime;
    }

    public void setStorageRegisterTime(String storageRegisterTime) {
        this.storageRegisterTime = storageRegisterTime;
    }

    public List<DeliverysBean> getDeliverys() {
        return deliverys;
    }

    public void setDeliverys(List<DeliverysBean> deliverys) {
        this.deliverys = deliverys;
    }

    /**
     * DeliverysBean is static, so entries can be built without a GodOwnDetailBean; deliveryNo and
     * deliveryUkid are not checked against each other.
     */
    public static class DeliverysBean implements Serializable {

        private String deliveryNo;
        private String deliveryUkid;

        public String getDeliveryNo() {
            return deliveryNo;
        }

        public void setDeliveryNo(String deliveryNo) {
            this.deliveryNo = deliveryNo;
        }

        public String getDeliveryUkid() {
            return deliveryUkid;
        }

        public void setDeliveryUkid(String deliveryUkid) {
            this.deliveryUkid = deliveryUkid;
        }
    }
}
