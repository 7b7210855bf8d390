/*
 * Holds two lists of records, shippers and warehouses, that refer to each other by ukid strings.
 * Each warehouse lists shipper ukids and each shipper lists warehouse ukids. Lookups across the
 * two lists are left to callers; the class does no matching or consistency checks.
 */
package com.synelio.resource_center.bean.whousestock;

import java.util.ArrayList;

/**
 * @ClassName : WhouseStockFilterBean
 * @PackageName : com.synelio.resource_center.bean.whousestock
 */
public class WhouseStockFilterBean {

    /**
     * Both lists default to null and are held by reference.
     */
    private ArrayList<ShipperListBean> shipperList;
    private ArrayList<WarehouseListBean> warehouseList;

    public ArrayList<ShipperListBean> getShipperList() {
        return shipperList;
    }

    public void setShipperList(ArrayList<ShipperListBean> shipperList) {
        this.shipperList = shipperList;
    }

    public ArrayList<WarehouseListBean> getWarehouseList() {
        return warehouseList;
    }

    public void setWarehouseList(ArrayList<WarehouseListBean> warehouseList) {
        this.warehouseList = warehouseList;
    }

    /**
     * One warehouse with the ukids of its linked maps and shippers. To find a shipper's name,
     * match an entry of shipperUkidList against ShipperListBean.getShipperUkid.
     */
    public static class WarehouseListBean {
        /**
         * warehouseName : 杭州仓
         * warehouseUkid : 9cd50c7d095e4b90bd70741abb7aec41
         * mapUkidList : ["132485911e164627800ce01916f010a8"]
         * shipperUkidList : ["4f72af587c7d458eb88a4c6c44c0789c","66efa340106b4a1caf2ef9db5d6ab6f7","67af9926c4d54ad7bde6db09af2197ab","c5743539e42642b589d9350ffcc5e55d"]
         */

        private String warehouseName;
        private String warehouseUkid;
        private ArrayList<String> mapUkidList;
        /**
         * In the samples, the ukid of the ShipperListBean sample is the first entry of this list.
         */
        private ArrayList<String> shipperUkidList;

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getWarehouseUkid() {
            return warehouseUkid;
        }

        public void setWarehouseUkid(String warehouseUkid) {
            this.warehouseUkid = warehouseUkid;
        }

        public ArrayList<String> getMapUkidList() {
            return mapUkidList;
        }

        public void setMapUkidList(ArrayList<String> mapUkidList) {
            this.mapUkidList = mapUkidList;
        }

        public ArrayList<String> getShipperUkidList() {
            return shipperUkidList;
        }

        public void setShipperUkidList(ArrayList<String> shipperUkidList) {
            this.shipperUkidList = shipperUkidList;
        }
    }

    /**
     * One shipper with the ukids of its linked warehouses, the counterpart of the warehouse's
     * shipper list.
     */
    public static class ShipperListBean {
        /**
         * shipperName : C08移动测试
         * shipperUkid : 4f72af587c7d458eb88a4c6c44c0789c
         * warehouseUkidList : ["037c1a73867a47b8b8e274c354f097b8","15ecd60c8cf64f568efe456dcd8e6cf4"]
         */

        private String shipperName;
        private String shipperUkid;
        /**
         * The links need not be symmetric. This sample list does not contain the sample
         * warehouse's ukid, even though that warehouse lists this shipper, so do not assume one
         * direction implies the other.
         */
        private ArrayList<String> warehouseUkidList;

        public String getShipperName() {
            return shipperName;
        }

        public void setShipperName(String shipperName) {
            this.shipperName = shipperName;
        }

        public String getShipperUkid() {
            return shipperUkid;
        }

        public void setShipperUkid(String shipperUkid) {
            this.shipperUkid = shipperUkid;
        }

        public ArrayList<String> getWarehouseUkidList() {
            return warehouseUkidList;
        }

        public void setWarehouseUkidList(ArrayList<String> warehouseUkidList) {
            this.warehouseUkidList = warehouseUkidList;
        }
    }
}
