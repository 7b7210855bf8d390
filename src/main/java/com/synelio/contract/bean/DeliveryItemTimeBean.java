/*
 * Holds one delivery record's times, window values, ids and address text as a flat bean with plain
 * getters and setters. The types are mixed: time values and several ids are strings, the pb window
 * values are ints, and deliveryUkid and contractUkid are longs. No method parses, validates or
 * relates fields, so ordering between times and consistency between ids are left to callers.
 */
package com.synelio.contract.bean;

/**
 * Unlike DeliverableItemBean, it does not implement Serializable.
 */
public class DeliveryItemTimeBean {

    /**
     * deadlineTime : 2016-11-29 09:10:09
     * createUserId : 61
     * pbDeliveryLast : 599
     * deliveryUkid : 33
     * deliveryQty : 188899.00
     * sendLastTime : 2016-11-29 09:02:10
     * deliveryTime : 2016-11-29 09:06:36
     * updateUserId : 61
     * sendEarlyTime : 2016-11-27 09:01:45
     * deliveryMethod : ddd
     * contractUkid : 479540
     * updateTime : 2016-11-29 09:06:36
     * deliveryAddressUkid : 1
     * pbSendLast : 598
     * createTime : 2016-11-29 09:01:04
     * deliveryAddUkid : sdsds
     * pbSendEarly : 597
     * deliverySendeeUkid : dssss
     * contractItemUkid : 38
     * pbDeliveryEarly : 596
     * ddDeliveryAddress : wuhan
     * ddDeliverySendee : tig
     * ddDeliveryAdds : tntntn
     */

    private String deadlineTime;
    /**
     * createUserId is an int but updateUserId is a String, so code handling both user ids needs a
     * conversion for one of them.
     */
    private int createUserId;
    /**
     * pbDeliveryLast, pbSendLast, pbSendEarly and pbDeliveryEarly are ints defaulting to 0;
     * nothing checks that an early value is below its matching last value.
     */
    private int pbDeliveryLast;
    /**
     * deliveryUkid and contractUkid are longs that read 0 when unset, while contractItemUkid,
     * deliveryAddressUkid, deliveryAddUkid and deliverySendeeUkid are strings.
     */
    private long deliveryUkid;
    /**
     * Kept as a String, so a decimal quantity passes through with its digits unchanged instead of
     * being rounded by a float or double. Arithmetic needs new BigDecimal(deliveryQty), which
     * throws on null or non-numeric text.
     */
    private String deliveryQty;
    /**
     * sendLastTime, sendEarlyTime, deliveryTime and deadlineTime are text. Comparing them as
     * strings orders them correctly only when all share one fixed-width, largest-unit-first
     * format, so parse them before comparing.
     */
    private String sendLastTime;
    private String deliveryTime;
    private String updateUserId;
    private String sendEarlyTime;
    private String deliveryMethod;
    private long contractUkid;
    /**
     * createTime and updateTime are not filled automatically; they hold whatever the caller
     * assigns.
     */
    private String updateTime;
    private String deliveryAddressUkid;
    private int pbSendLast;
    private String createTime;
    private String deliveryAddUkid;
    private int pbSendEarly;
    private String deliverySendeeUkid;
    private String contractItemUkid;
    private int pbDeliveryEarly;
    /**
     * The three dd fields are free text, with no link enforced to the address and sendee id
     * strings.
     */
    private String ddDeliveryAddress;
    private String ddDeliverySendee;
    private String ddDeliveryAdds;

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public int getPbDeliveryLast() {
        return pbDeliveryLast;
    }

    public void setPbDeliveryLast(int pbDeliveryLast) {
        this.pbDeliveryLast = pbDeliveryLast;
    }

    public long getDeliveryUkid() {
        return deliveryUkid;
    }

    public void setDeliveryUkid(long deliveryUkid) {
        this.deliveryUkid = deliveryUkid;
    }

    public String getDeliveryQty() {
        return deliveryQty;
    }

    public void setDeliveryQty(String deliveryQty) {
        this.deliveryQty = deliveryQty;
    }

    public String getSendLastTime() {
        return sendLastTime;
    }

    public void setSendLastTime(String sendLastTime) {
        this.sendLastTime = sendLastTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getSendEarlyTime() {
        return sendEarlyTime;
    }

    public void setSendEarlyTime(String sendEarlyTime) {
        this.sendEarlyTime = sendEarlyTime;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public long getContractUkid() {
        return contractUkid;
    }

    public void setContractUkid(long contractUkid) {
        this.contractUkid = contractUkid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDeliveryAddressUkid() {
        return deliveryAddressUkid;
    }

    public void setDeliveryAddressUkid(String deliveryAddressUkid) {
        this.deliveryAddressUkid = deliveryAddressUkid;
    }

    public int getPbSendLast() {
        return pbSendLast;
    }

    public void setPbSendLast(int pbSendLast) {
        this.pbSendLast = pbSendLast;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeliveryAddUkid() {
        return deliveryAddUkid;
    }

    public void setDeliveryAddUkid(String deliveryAddUkid) {
        this.deliveryAddUkid = deliveryAddUkid;
    }

    public int getPbSendEarly() {
        return pbSendEarly;
    }

    public void setPbSendEarly(int pbSendEarly) {
        this.pbSendEarly = pbSendEarly;
    }

    public String getDeliverySendeeUkid() {
        return deliverySendeeUkid;
    }

    public void setDeliverySendeeUkid(String deliverySendeeUkid) {
        this.deliverySendeeUkid = deliverySendeeUkid;
    }

    public String getContractItemUkid() {
        return contractItemUkid;
    }

    public void setContractItemUkid(String contractItemUkid) {
        this.contractItemUkid = contractItemUkid;
    }

    public int getPbDeliveryEarly() {
        return pbDeliveryEarly;
    }

    public void setPbDeliveryEarly(int pbDeliveryEarly) {
        this.pbDeliveryEarly = pbDeliveryEarly;
    }

    public String getDdDeliveryAddress() {
        return ddDeliveryAddress;
    }

    public void setDdDeliveryAddress(String ddDeliveryAddress) {
        this.ddDeliveryAddress = ddDeliveryAddress;
    }

    public String getDdDeliverySendee() {
        return ddDeliverySendee;
    }

    public void setDdDeliverySendee(String ddDeliverySendee) {
        this.ddDeliverySendee = ddDeliverySendee;
    }

    public String getDdDeliveryAdds() {
        return ddDeliveryAdds;
    }

    public void setDdDeliveryAdds(String ddDeliveryAdds) {
        this.ddDeliveryAdds = ddDeliveryAdds;
    }
}
