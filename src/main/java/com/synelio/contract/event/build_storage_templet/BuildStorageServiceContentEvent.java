/*
 * Carries one service content entry as an event payload; BuildStorageServiceReturnEvent carries a
 * list of the same entry type.
 */
package com.synelio.contract.event.build_storage_templet;

import com.synelio.contract.bean.build_storage_bean.BuildStorageServiceContentBean;

public class BuildStorageServiceContentEvent {
    private BuildStorageServiceContentBean.ListBean bean;

    public BuildStorageServiceContentEvent(BuildStorageServiceContentBean.ListBean bean) {
        this.bean = bean;
    }

    public BuildStorageServiceContentBean.ListBean getBean() {
        return bean;
    }

    public void setBean(BuildStorageServiceContentBean.ListBean bean) {
        this.bean = bean;
    }
}
