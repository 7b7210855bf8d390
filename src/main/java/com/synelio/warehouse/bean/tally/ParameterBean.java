/*
 * Keeps one process-wide set of parameters that all callers read and write through the single
 * instance from getsInstance. It holds a group, item, operation and owner Ukid, a quantity, a
 * quality Ukid, a media URL, a batch number and time, a goods code and a back flag. Because the
 * constructor is private, every caller shares the same fields, so a value set in one place stays
 * visible everywhere until it is overwritten or cleared. cLearData resets only part of that state.
 */
package com.synelio.warehouse.bean.tally;

public class ParameterBean {
    private static ParameterBean sInstance = null;
    private String groupUkid;
    private String itemUkid;
    private String operationUkid;
    private String ownerUkid;
    /**
     * The quantity is held as text, so callers must parse it before any arithmetic, and it is null
     * after cLearData.
     */
    private String qty;
    private String qualityUkid;
    private String mediaUrl;
    private String batchNo;
    private String batchTime;
    private String goodsCode;


    /**
     * Builds the instance on the first call. The second null check inside the lock stops two
     * threads that both saw null from each building their own instance.
     */
    public static ParameterBean getsInstance() {
        if (sInstance == null) {
            synchronized (ParameterBean.class) {
                if (sInstance == null) {
                    sInstance = new ParameterBean();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sets eight fields to null but leaves groupUkid, operationUkid and isBack untouched, so those
     * survive a clear and must be reset separately where needed.
     */
    public void cLearData() {
        setBatchNo(null);
        setBatchTime(null);
        setItemUkid(null);
        setOwnerUkid(null);
        setQty(null);
        setQualityUkid(null);
        setMediaUrl(null);
        setGoodsCode(null);
    }

    private ParameterBean() {

    }

    /**
     * Defaults to false, and because cLearData does not touch it, it keeps its value across
     * clears.
     */
    private boolean isBack;

    public boolean isBack() {
        return isBack;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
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

    public String getGroupUkid() {
        return groupUkid;
    }

    public void setGroupUkid(String groupUkid) {
        this.groupUkid = groupUkid;
    }

    public String getItemUkid() {
        return itemUkid;
    }

    public void setItemUkid(String itemUkid) {
        this.itemUkid = itemUkid;
    }

    public String getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }

    public String getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(String ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getQualityUkid() {
        return qualityUkid;
    }

    public void setQualityUkid(String qualityUkid) {
        this.qualityUkid = qualityUkid;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

}
