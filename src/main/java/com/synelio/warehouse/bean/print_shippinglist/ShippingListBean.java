/*
 * Holds one page of shipping-list rows together with a device-info object: the root
 * ShippingListBean pairs a DataListBean with a PrinterBean. DataListBean carries page, size and
 * total counters plus a list of ListBean rows. Each row stores order, customer, contract, outbound
 * and package values as strings, a selection flag, and print counters as ints. All accessors just
 * read or overwrite one field, so nothing here checks that the number of rows agrees with size or
 * total.
 */
package com.synelio.warehouse.bean.print_shippinglist;

import java.io.Serializable;
import java.util.List;

public class ShippingListBean implements Serializable {

    private DataListBean dataList;
    /**
     * The field is typed PrinterBean but named deviceInfo, and its accessors use the deviceInfo
     * name, so bean-style mapping sees a property called deviceInfo.
     */
    private PrinterBean deviceInfo;

    public DataListBean getDataList() {
        return dataList;
    }

    public void setDataList(DataListBean dataList) {
        this.dataList = dataList;
    }

    public PrinterBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(PrinterBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * This class implements Serializable, so a ShippingListBean with a non-null dataList can be
     * serialized with it.
     */
    public static class DataListBean implements Serializable {

        /**
         * These three ints read 0 until set, so a page value of 0 cannot be told apart from one
         * that was never filled in.
         */
        private int page;
        private int size;
        private int total;
        /**
         * Null until setList is called, so code that iterates the rows must check for null before
         * looping.
         */
        private List<ListBean> list;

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

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * This implements Serializable too, so a non-empty list can be serialized with the
         * enclosing bean.
         */
        public static class ListBean implements Serializable {

            /**
             * Dates and times are strings with no format enforced, so parsing and ordering them
             * are left to the caller.
             */
            private String createDate;
            private String customerName;
            /**
             * Quantities are kept as text, so summing them needs parsing first; "12" + "3" joins
             * to "123" instead of adding to 15.
             */
            private String goodsQty;
            private String orderNo;
            private String orderUkid;
            /**
             * Accessed through isCheck and setCheck, so bean-style tools see a boolean property
             * named check; it defaults to false.
             */
            private boolean isCheck;
            private String contractId;
            private String contractTime;
            private String contractUkid;
            private String demanderBusinessName;
            /**
             * An int, so it reads 0 until set; nothing in this class ties it to printedNumber.
             */
            private int printing;
            private String outboundUkid;
            private String packageUkid;
            /**
             * Held as a String, so status checks compare text, and a null status is distinct from
             * an empty one.
             */
            private String recheckStatus;//复核状态
            /**
             * Also an int that reads 0 until set; its setter accepts any int, negative values
             * included.
             */
            private int printedNumber;//已打印运单数


            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getCustomerName() {
                return customerName;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public String getGoodsQty() {
                return goodsQty;
            }

            public void setGoodsQty(String goodsQty) {
                this.goodsQty = goodsQty;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getOrderUkid() {
                return orderUkid;
            }

            public void setOrderUkid(String orderUkid) {
                this.orderUkid = orderUkid;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public String getContractId() {
                return contractId;
            }

            public void setContractId(String contractId) {
                this.contractId = contractId;
            }

            public String getContractTime() {
                return contractTime;
            }

            public void setContractTime(String contractTime) {
                this.contractTime = contractTime;
            }

            public String getContractUkid() {
                return contractUkid;
            }

            public void setContractUkid(String contractUkid) {
                this.contractUkid = contractUkid;
            }

            public String getDemanderBusinessName() {
                return demanderBusinessName;
            }

            public void setDemanderBusinessName(String demanderBusinessName) {
                this.demanderBusinessName = demanderBusinessName;
            }

            public int getPrinting() {
                return printing;
            }

            public void setPrinting(int printing) {
                this.printing = printing;
            }

            public String getOutboundUkid() {
                return outboundUkid;
            }

            public void setOutboundUkid(String outboundUkid) {
                this.outboundUkid = outboundUkid;
            }

            public String getPackageUkid() {
                return packageUkid;
            }

            public void setPackageUkid(String packageUkid) {
                this.packageUkid = packageUkid;
            }

            public String getRecheckStatus() {
                return recheckStatus;
            }

            public void setRecheckStatus(String recheckStatus) {
                this.recheckStatus = recheckStatus;
            }

            public int getPrintedNumber() {
                return printedNumber;
            }

            public void setPrintedNumber(int printedNumber) {
                this.printedNumber = printedNumber;
            }
        }
    }
}
