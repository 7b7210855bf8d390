/*
 * Holds one ChooseModuleBean entry passed to the constructor. setList swaps it, and getList
 * returns the current entry, which is null only if null was supplied.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.ChooseModuleBean;

public class NeedResourceEvent {

    private ChooseModuleBean.ModuleList.BeanList list;

    public NeedResourceEvent(ChooseModuleBean.ModuleList.BeanList list) {
        this.list = list;
    }

    public ChooseModuleBean.ModuleList.BeanList getList() {
        return list;
    }

    public void setList(ChooseModuleBean.ModuleList.BeanList list) {
        this.list = list;
    }
}
