/*
 * Holds one page of a listing: the counts total, page and size, the page's rows as
 * GodOwnEntryListDetailBean entries, and two option lists, one of BuildsBean pairs and one of
 * StorageStatusNameBean name and type pairs. All three lists are kept by reference as given and
 * may be null. The ints read 0 until set, and nothing checks that the row count agrees with size
 * or total.
 */
package com.synelio.warehouse.bean.godownentry;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:入库登记BEAN
 */

public class GodOwnEntryListBean implements Serializable {
    //总记录数
    private int total;
    //页码
    private int page;
    //每页记录数
    private int size;
    /**
     * buIds holds BuildsBean entries, each an int buId, 0 until set, with its buName.
     */
    private List<BuildsBean> buIds;
    /**
     * Each StorageStatusNameBean pairs a display name with a type String; whether that type
     * matches the status field of the rows is left to the caller.
     */
    private List<StorageStatusNameBean> storageStatus;
    /**
     * list holds the rows of the current page; with size 10 and total 45, a caller would get (45 +
     * 10 - 1) / 10 = 5 pages, the last with 5 rows, but no such count is computed here, and a size
     * of 0 would make that division throw ArithmeticException.
     */
    private List<GodOwnEntryListDetailBean> list;


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<BuildsBean> getBuIds() {
        return buIds;
    }

    public void setBuIds(List<BuildsBean> buIds) {
        this.buIds = buIds;
    }

    public List<StorageStatusNameBean> getStorageStatus() {
        return storageStatus;
    }

    public void setStorageStatus(List<StorageStatusNameBean> storageStatus) {
        this.storageStatus = storageStatus;
    }

    public List<GodOwnEntryListDetailBean> getList() {
        return list;
    }

    public void setList(List<GodOwnEntryListDetailBean> list) {
        this.list = list;
    }


    public static class BuildsBean implements Serializable {
        /**
         * buId is an int, unlike the String ids elsewhere, so it cannot hold a value outside the
         * int range.
         */
        private int buId;
        private String buName;

        public int getBuId() {
            return buId;
        }

        public void setBuId(int buId) {
            this.buId = buId;
        }

        public String getBuName() {
            return buName;
        }

        public void setBuName(String buName) {
            this.buName = buName;
        }
    }

    public static class StorageStatusNameBean implements Serializable {
        private String storageStatusName;
        private String storageStatusType;

        public String getStorageStatusName() {
            return storageStatusName;
        }

        public void setStorageStatusName(String storageStatusName) {
            this.storageStatusName = storageStatusName;
        }

        public String getStorageStatusType() {
            return storageStatusType;
        }

        public void setStorageStatusType(String storageStatusType) {
            this.storageStatusType = storageStatusType;
        }
    }

    /**
     * Five of its six String fields share name and type with fields of GodOwnDetailBean; the
     * sixth, storageUkid, has no same-named field there, so copying between the two needs that
     * mapping by hand.
     */
    public static class GodOwnEntryListDetailBean implements Serializable {

        private String goodsOwnerName;
        private String statusName;
        private String storageCode;
        private String storageRegisterTime;
        /**
         * status and statusName are independent; nothing keeps them in step.
         */
        private String status;
        private String storageUkid;

        public String getGoodsOwnerName() {
            return goodsOwnerName;
        }

        public void setGoodsOwnerName(String goodsOwnerName) {
            this.goodsOwnerName = goodsOwnerName;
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

        public String getStorageRegisterTime() {
            return storageRegisterTime;
        }

        public void setStorageRegisterTime(String storageRegisterTime) {
            this.storageRegisterTime = storageRegisterTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStorageUkid() {
            return storageUkid;
        }

        public void setStorageUkid(String storageUkid) {
            this.storageUkid = storageUkid;
        }
    }
}
