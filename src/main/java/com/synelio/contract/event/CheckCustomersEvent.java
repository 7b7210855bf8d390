/*
 * Wraps one list of ChooseModuleBean entries passed in at construction. The exact list reference
 * is kept, so changes made to that list elsewhere are visible through getmCustomerCheckedList.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.ChooseModuleBean;

import java.util.List;

public class CheckCustomersEvent {

    private List<ChooseModuleBean.ModuleList.BeanList> mCustomerCheckedList;

    public CheckCustomersEvent(List<ChooseModuleBean.ModuleList.BeanList> mCustomerCheckedList) {
        this.mCustomerCheckedList = mCustomerCheckedList;
    }

    public List<ChooseModuleBean.ModuleList.BeanList> getmCustomerCheckedList() {
        return mCustomerCheckedList;
    }

    public void setmCustomerCheckedList(List<ChooseModuleBean.ModuleList.BeanList> mCustomerCheckedList) {
        this.mCustomerCheckedList = mCustomerCheckedList;
    }
}
