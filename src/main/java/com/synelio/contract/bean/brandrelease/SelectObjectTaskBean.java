/*
 * Carries the result of a stock-task query as a sync status code plus a product number and key,
 * each read and written directly.
 */
package com.synelio.contract.bean.brandrelease;

/**
 *描述：查询获取库存任务
 */

public class SelectObjectTaskBean {
    /**
     * 商品同步情况 1.同步完成 -1 同步失败 0 正在同步
     */
    private int itemSyncStatus;
    private String productNum;
    private String pbUkid;

    /**
     * The int field defaults to 0, which the documented codes read as "syncing", so a bean never
     * filled in looks like a sync in progress.
     */
    public int getItemSyncStatus() {
        return itemSyncStatus;
    }

    public void setItemSyncStatus(int itemSyncStatus) {
        this.itemSyncStatus = itemSyncStatus;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getPbUkid() {
        return pbUkid;
    }

    public void setPbUkid(String pbUkid) {
        this.pbUkid = pbUkid;
    }
}
