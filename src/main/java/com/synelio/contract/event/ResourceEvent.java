/*
 * Wraps a single checked entry of the module list as an event payload; the setter can replace it
 * later, and the getter returns the current reference.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.ChooseModuleBean;

/**
 * 要货单事件
 */
public class ResourceEvent {

    private ChooseModuleBean.ModuleList.BeanList mChecked;

    public ResourceEvent(ChooseModuleBean.ModuleList.BeanList mChecked) {
        this.mChecked = mChecked;
    }

    public ChooseModuleBean.ModuleList.BeanList getmChecked() {
        return mChecked;
    }

    public void setmChecked(ChooseModuleBean.ModuleList.BeanList mChecked) {
        this.mChecked = mChecked;
    }
}
