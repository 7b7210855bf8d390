/*
 * Carries one service-company entry from a ChooseServiceComBean list as an event object. The
 * constructor and setter store the reference as given, and the getter returns it unchanged.
 */
package com.synelio.usercenter.eventbus_event.manage_worker_require;

import com.synelio.usercenter.bean.manage_worker_require.ChooseServiceComBean;

/**
 * 功能描述：选择服务公司推送类
 *
 */
public class ChooseServiceComEvent {

    private ChooseServiceComBean.ListBean mListBean;

    public ChooseServiceComEvent(ChooseServiceComBean.ListBean listBean) {
        mListBean = listBean;
    }

    public ChooseServiceComBean.ListBean getListBean() {
        return mListBean;

    }

    public void setListBean(ChooseServiceComBean.ListBean listBean) {
        mListBean = listBean;
    }
}
