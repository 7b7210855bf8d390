/*
 * Carries one organization entry from a ChooseEmployOrgBean list as an event object. The entry
 * given to the constructor or setter is stored as it is, and the getter returns it.
 */
package com.synelio.usercenter.eventbus_event.manage_worker_require;

import com.synelio.usercenter.bean.manage_worker_require.ChooseEmployOrgBean;

/**
 * 功能描述：选择机构推送类
 *
 */
public class ChooseEmployOrgEvent {

    private ChooseEmployOrgBean.ListBean mListBean;

    public ChooseEmployOrgBean.ListBean getListBean() {
        return mListBean;
    }

    public void setListBean(ChooseEmployOrgBean.ListBean listBean) {
        mListBean = listBean;
    }

    public ChooseEmployOrgEvent(ChooseEmployOrgBean.ListBean listBean) {
        mListBean = listBean;
    }
}
