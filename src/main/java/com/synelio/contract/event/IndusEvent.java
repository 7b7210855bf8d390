/*
 * Has the same single-entry shape as HaveResourceEvent and NeedResourceEvent, and only the class
 * tells them apart. getList returns the entry passed to the constructor.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.ChooseModuleBean;

public class IndusEvent {
    private ChooseModuleBean.ModuleList.BeanList list;

    public IndusEvent(ChooseModuleBean.ModuleList.BeanList list) {
        this.list = list;
    }

    public ChooseModuleBean.ModuleList.BeanList getList() {
        return list;
    }

    public void setList(ChooseModuleBean.ModuleList.BeanList list) {
        this.list = list;
    }
}
