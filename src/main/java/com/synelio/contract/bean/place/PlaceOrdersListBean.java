/*
 * Holds one page of order list results: the ints total, size and page, and a list of ListBean
 * rows. Each row describes one contracted item with its supplier, contract, prices and status.
 * Both classes are Serializable and every getter returns its field unchanged, so unset strings and
 * the list read as null and unset numbers read as 0.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;
import java.util.List;

public class PlaceOrdersListBean implements Serializable{

    /**
     * total, size and page are plain ints with no relation enforced among them. A caller that
     * wants a page count must compute it, e.g. (45 + 20 - 1) / 20 = 3 for total 45 and size 20.
     */
    private int total;
    private int size;
    private int page;

    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * May return null when the list was never set, so check before iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Field types differ from other beans in this package. Here productUkid is a long and
     * supplierBusinessId an int, while ShoppingProductBean and NewChooseSpecBean keep them as
     * strings, so copying needs conversion, e.g. String.valueOf(42) gives "42".
     */
    public static class ListBean  implements Serializable {
        private String demandId;
        private String itemPublishUkid;
        private String supplierName;
        private String supplierLogo;
        /**
         * contractStatus and status are separate string fields, and nothing here links them.
         */
        private String contractStatus;
        private String productSpecs;
        private String contractUkid;
        private String marque;
        private String qtyCount;
        private String itemName;
        private String rsDefinedUkid;
        private long productUkid;
        /**
         * minPrice and maxPrice are strings with no parsing or ordering check, so a range from
         * "12.50" to "9.00" is stored as given.
         */
        private String minPrice;
        private int supplierBusinessId;
        private String maxPrice;
        private String itemUrl;
        private String status;

        public String getDemandId() {
            return demandId;
        }

        public void setDemandId(String demandId) {
            this.demandId = demandId;
        }

        /**
         * itemPublishUkid is a String here but a long in NewChooseSpecBean.ProductSpes;
         * Long.parseLong throws NumberFormatException if it holds anything other than digits.
         */
        public String getItemPublishUkid() {
            return itemPublishUkid;
        }

        public void setItemPublishUkid(String itemPublishUkid) {
            this.itemPublishUkid = itemPublishUkid;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getSupplierLogo() {
            return supplierLogo;
        }

        public void setSupplierLogo(String supplierLogo) {
            this.supplierLogo = supplierLogo;
        }

        public String getContractStatus() {
            return contractStatus;
        }

        public void setContractStatus(String contractStatus) {
            this.contractStatus = contractStatus;
        }

        public String getProductSpecs() {
            return productSpecs;
        }

        public void setProductSpecs(String productSpecs) {
            this.productSpecs = productSpecs;
        }

        public String getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(String contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getMarque() {
            return marque;
        }

        public void setMarque(String marque) {
            this.marque = marque;
        }

        public String getQtyCount() {
            return qtyCount;
        }

        public void setQtyCount(String qtyCount) {
            this.qtyCount = qtyCount;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getRsDefinedUkid() {
            return rsDefinedUkid;
        }

        public void setRsDefinedUkid(String rsDefinedUkid) {
            this.rsDefinedUkid = rsDefinedUkid;
        }

        public long getProductUkid() {
            return productUkid;
        }

        public void setProductUkid(long productUkid) {
            this.productUkid = productUkid;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public int getSupplierBusinessId() {
            return supplierBusinessId;
        }

        public void setSupplierBusinessId(int supplierBusinessId) {
            this.supplierBusinessId = supplierBusinessId;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
