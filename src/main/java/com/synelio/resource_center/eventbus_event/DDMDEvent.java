/*
 * Carries a text message together with a CustomerSupplierResponseBean filter list. Both values
 * come through the constructor and can be swapped through setters; the event stores the references
 * it is given, so later changes to the bean show through.
 */
package com.synelio.resource_center.eventbus_event;

import com.synelio.resource_center.bean.sales_inventory_statistics.CustomerSupplierResponseBean;

public class DDMDEvent {
    private String msg;
    private CustomerSupplierResponseBean mFilterList;

    public DDMDEvent(String msg, CustomerSupplierResponseBean filterList) {
        this.msg = msg;
        mFilterList = filterList;
    }

    public CustomerSupplierResponseBean getmFilterList() {
        return mFilterList;
    }

    public void setmFilterList(CustomerSupplierResponseBean mFilterList) {
        this.mFilterList = mFilterList;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
