/*
 * Wraps one ChooseModuleBean list under mCustomerCheckedList, with the same accessor names as
 * CheckCustomersEvent. Because it is a different class, it is told apart from that event by its
 * type, not by its contents.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.ChooseModuleBean;

import java.util.List;

public class CheckSupplyEvent {

    private List<ChooseModuleBean.ModuleList.BeanList> mCustomerCheckedList;

    public CheckSupplyEvent(List<ChooseModuleBean.ModuleList.BeanList> mCustomerCheckedList) {
        this.mCustomerCheckedList = mCustomerCheckedList;
    }

    public List<ChooseModuleBean.ModuleList.BeanList> getmCustomerCheckedList() {
        return mCustomerCheckedList;
    }

    public void setmCustomerCheckedList(List<ChooseModuleBean.ModuleList.BeanList> mCustomerCheckedList) {
        this.mCustomerCheckedList = mCustomerCheckedList;
    }
}
