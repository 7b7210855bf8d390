/*
 * Holds one page of outbound orders, which SelectOutboundOrderFragment builds with fastjson from
 * the storage.scanOutSid response data. The total, size and page fields carry the paging values
 * from that response, and list holds the rows shown in the order list. The fragment reads only
 * getList, using it both to fill a first page and to append later pages.
 */
package com.synelio.warehouse.fragment.transfer;

import java.io.Serializable;
import java.util.List;

public class SelectOutBoundOrderBean implements Serializable {
    private int total;
    private int size;
    private int page;
    /**
     * Stays null when the response has no list; the fragment checks for null and for emptiness
     * before using it, and it casts the result to ArrayList, so whatever is stored here must be an
     * ArrayList.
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
     * One order row; the fragment sends storageNo as the barCode of the handover request when the
     * row is tapped.
     */
    public static class ListEntity implements Serializable{
        private String storageNo;
        private String createTime;
        private String createTimeStr;
        private String goodsOwner;
        private int goodsOwnerUkid;
        private String goodsIdentify;
        /**
         * Stored as a long, unlike goodsOwnerUkid, which is an int.
         */
        private long storageUkid;

        public void setStorageUkid(long storageUkid) {
            this.storageUkid = storageUkid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setStorageNo(String storageNo) {
            this.storageNo = storageNo;
        }

        public void setGoodsOwner(String goodsOwner) {
            this.goodsOwner = goodsOwner;
        }

        public void setGoodsOwnerUkid(int goodsOwnerUkid) {
            this.goodsOwnerUkid = goodsOwnerUkid;
        }

        public void setGoodsIdentify(String goodsIdentify) {
            this.goodsIdentify = goodsIdentify;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public long getStorageUkid() {
            return storageUkid;
        }



        public String getCreateTime() {
            return createTime;
        }

        public String getStorageNo() {
            return storageNo;
        }

        public String getGoodsOwner() {
            return goodsOwner;
        }

        public int getGoodsOwnerUkid() {
            return goodsOwnerUkid;
        }

        public String getGoodsIdentify() {
            return goodsIdentify;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }
    }
}
