/*
 * Carries two lists of business-unit records, one of customer units and one of supplier units,
 * each record holding an id and a name. Only the supplier record overrides toString, producing
 * JSON-shaped text; the customer record keeps Object's default.
 */
package com.synelio.resource_center.bean.sales_inventory_statistics;

import java.io.Serializable;
import java.util.List;

public class CustomerSupplierResponseBean implements Serializable{
    /**
     * customerBus : [{"customerBuId":"stringbuBiz","customerBuName":"stringbuBizcc"}]
     * supplierBus : [{"supplierBuId":"stringbuBiz","supplierBuName":"stringbuBizcc"}]
     */

    private List<CustomerBusBean> customerBus;
    private List<SupplierBusBean> supplierBus;

    public List<CustomerBusBean> getCustomerBus() {
        return customerBus;
    }

    public void setCustomerBus(List<CustomerBusBean> customerBus) {
        this.customerBus = customerBus;
    }

    public List<SupplierBusBean> getSupplierBus() {
        return supplierBus;
    }

    public void setSupplierBus(List<SupplierBusBean> supplierBus) {
        this.supplierBus = supplierBus;
    }

    /**
     * A non-static inner class, so every instance holds a reference to an enclosing
     * CustomerSupplierResponseBean and must be created as outer.new CustomerBusBean(). Serializing
     * it also serializes that enclosing object.
     */
    public class CustomerBusBean implements Serializable{
        /**
         * customerBuId : stringbuBiz
         * customerBuName : stringbuBizcc
         */

        private String customerBuId;
        private String customerBuName;

        public String getCustomerBuId() {
            return customerBuId;
        }

        public void setCustomerBuId(String customerBuId) {
            this.customerBuId = customerBuId;
        }

        public String getCustomerBuName() {
            return customerBuName;
        }

        public void setCustomerBuName(String customerBuName) {
            this.customerBuName = customerBuName;
        }
    }

    /**
     * Static nested class, so it can be created with no enclosing instance.
     */
    public static class SupplierBusBean implements Serializable{

        /**
         * supplierBuId : stringbuBiz
         * supplierBuName : stringbuBizcc
         */

        private String supplierBuId;
        private String supplierBuName;

        public String getSupplierBuId() {
            return supplierBuId;
        }

        public void setSupplierBuId(String supplierBuId) {
            this.supplierBuId = supplierBuId;
        }

        public String getSupplierBuName() {
            return supplierBuName;
        }

        public void setSupplierBuName(String supplierBuName) {
            this.supplierBuName = supplierBuName;
        }

        @Override
        public String toString() {
            // Builds the text by plain concatenation, inserting values as they are. For id A1 and
            // name B the result is {"supplierBuId":"A1","supplierBuName":"B"}, and a null field
            // appears as the quoted word null.
            return "{\"supplierBuId\":\"" + supplierBuId + "\",\"supplierBuName\":\"" + supplierBuName + "\"}";
        }

    }
}
