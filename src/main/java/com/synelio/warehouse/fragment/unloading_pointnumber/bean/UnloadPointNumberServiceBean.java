/*
 * Wraps one page of storage rows: three integer paging values and a list of ListEntity rows. Each
 * row carries a storage id and number, owner name and id, creation time, bill type and goods
 * identifier. The row matches ListEntitybean except that it has no related order type.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber.bean;

import java.io.Serializable;
import java.util.List;

public class UnloadPointNumberServiceBean implements Serializable {

    /**
     * All three paging values are primitive ints and read as 0 when none are set; nothing here
     * checks them against the list size.
     */
    private int total;
    private int size;
    private int page;
    /**
     * Null until setList is called; the given list is stored as is.
     */
    private List<ListEntity> list;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public int getSize() {
        return size;
    }

    public int getPage() {
        return page;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Static nested, so rows can be built without a wrapper instance; its owner id field is named
     * ownerId, while ListEntitybean uses goodsOwnerId.
     */
    public static class ListEntity implements Serializable {


        private long storageUkid;
        private String ownerName;
        private String storageNo;
        private String createTime;
        private int billType;
        private String goodsIdentify;
        private int ownerId;


        public void setStorageUkid(long storageUkid) {
            this.storageUkid = storageUkid;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public void setStorageNo(String storageNo) {
            this.storageNo = storageNo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setBillType(int billType) {
            this.billType = billType;
        }

        public void setGoodsIdentify(String goodsIdentify) {
            this.goodsIdentify = goodsIdentify;
        }

        public void setOwnerId(int ownerId) {
            this.ownerId = ownerId;
        }



        public long getStorageUkid() {
            return storageUkid;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getStorageNo() {
            return storageNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getBillType() {
            return billType;
        }

        public String getGoodsIdentify() {
            return goodsIdentify;
        }

        public int getOwnerId() {
            return ownerId;
        }
    }
}
