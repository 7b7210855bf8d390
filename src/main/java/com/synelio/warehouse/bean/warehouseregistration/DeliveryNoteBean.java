/*
 * Models the delivery-note picker reply in two parts: pagination wraps the page's list of notes,
 * and selectDeliveryList holds notes of the same ListBean type, so an item can move between them
 * without conversion. Both lists are stored and returned by reference and are null until set. Each
 * note is a flat record of seventeen strings plus a boolean select flag.
 */
package com.synelio.warehouse.bean.warehouseregistration;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of swStorageEnregisterService.getDeliveryList/filterDeliveryList: one page of delivery notes and the notes already chosen for the registration.
 */
public class DeliveryNoteBean implements Serializable {
    /**
     * pagination can itself be null, so reading the page rows needs getPagination() checked before
     * getList().
     */
    private PaginationBean pagination;
    /**
     * Chosen notes keep the full ListBean shape, so they carry the same select flag and contact
     * fields as page rows. This list is independent of the page list and can be null while
     * pagination is set.
     */
    private List<PaginationBean.ListBean> selectDeliveryList;

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public List<PaginationBean.ListBean> getSelectDeliveryList() {
        return selectDeliveryList;
    }

    public void setSelectDeliveryList(List<PaginationBean.ListBean> selectDeliveryList) {
        this.selectDeliveryList = selectDeliveryList;
    }

    /**
     * Only the row list is kept from the paging wrapper; no page number or total count is modelled
     * here.
     */
    public static class PaginationBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * ListBean does not override equals or hashCode, so two instances with the same
         * deliveryUkid are different objects to equals, List.contains and List.remove. Code that
         * matches page rows against selectDeliveryList has to compare a field rather than the
         * objects.
         */
        public static class ListBean implements Serializable {
            private String deliveryUkid;
            private String deliveryNo;
            private String outSid;
            /**
             * flag is an uninterpreted string, and this class gives no meaning to its values.
             */
            private String flag;
            /**
             * planArrivalDate is stored as given, with no date parsing or format check.
             */
            private String planArrivalDate;
            /**
             * carNo is one plain string here, whereas StorageEnregisterBean.DataBean keeps
             * provinceShorthand apart from its carNo.
             */
            private String carNo;
            private String ownerUkid;
            private String ownerName;
            private String supplierId;
            private String supplierName;
            private String transportContractor;
            /**
             * Mobile numbers are strings, so leading zeros and a plus sign survive; no format is
             * checked.
             */
            private String transportContractorMobile;
            private String transportPerson;
            private String transportPersonMobile;
            /**
             * transporterId and transporterUnitId are separate strings, and nothing links them to
             * each other or to transporterName.
             */
            private String transporterId;
            private String transporterName;
            private String transporterUnitId;
            /**
             * select is a primitive boolean that starts false, so a note reads as unselected until
             * setSelect(true) is called on it.
             */
            private boolean select;

            public String getDeliveryUkid() {
                return deliveryUkid;
            }

            public void setDeliveryUkid(String deliveryUkid) {
                this.deliveryUkid = deliveryUkid;
            }

            public String getDeliveryNo() {
                return deliveryNo;
            }

            public void setDeliveryNo(String deliveryNo) {
                this.deliveryNo = deliveryNo;
            }

            public String getOutSid() {
                return outSid;
            }

            public void setOutSid(String outSid) {
                this.outSid = outSid;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getPlanArrivalDate() {
                return planArrivalDate;
            }

            public void setPlanArrivalDate(String planArrivalDate) {
                this.planArrivalDate = planArrivalDate;
            }

            public String getCarNo() {
                return carNo;
            }

            public void setCarNo(String carNo) {
                this.carNo = carNo;
            }

            public String getOwnerUkid() {
                return ownerUkid;
            }

            public void setOwnerUkid(String ownerUkid) {
                this.ownerUkid = ownerUkid;
            }

            public String getOwnerName() {
                return ownerName;
            }

            public void setOwnerName(String ownerName) {
                this.ownerName = ownerName;
            }

            public String getSupplierId() {
                return supplierId;
            }

            public void setSupplierId(String supplierId) {
                this.supplierId = supplierId;
            }

            public String getSupplierName() {
                return supplierName;
            }

            public void setSupplierName(String supplierName) {
                this.supplierName = supplierName;
            }

            public String getTransportContractor() {
                return transportContractor;
            }

            public void setTransportContractor(String transportContractor) {
                this.transportContractor = transportContractor;
            }

            public String getTransportContractorMobile() {
                return transportContractorMobile;
            }

            public void setTransportContractorMobile(String transportContractorMobile) {
                this.transportContractorMobile = transportContractorMobile;
            }

            public String getTransportPerson() {
                return transportPerson;
            }

            public void setTransportPerson(String transportPerson) {
                this.transportPerson = transportPerson;
            }

            public String getTransportPersonMobile() {
                return transportPersonMobile;
            }

            public void setTransportPersonMobile(String transportPersonMobile) {
                this.transportPersonMobile = transportPersonMobile;
            }

            public String getTransporterId() {
                return transporterId;
            }

            public void setTransporterId(String transporterId) {
                this.transporterId = transporterId;
            }

            public String getTransporterName() {
                return transporterName;
            }

            public void setTransporterName(String transporterName) {
                this.transporterName = transporterName;
            }

            public String getTransporterUnitId() {
                return transporterUnitId;
            }

            public void setTransporterUnitId(String transporterUnitId) {
                this.transporterUnitId = transporterUnitId;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
