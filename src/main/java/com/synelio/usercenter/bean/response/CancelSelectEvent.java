/*
 * An event object wrapping one AuCardAuthBean for a cancel-selection notice. The constructor and
 * setter store the given reference rather than a copy, so later changes to that bean are seen by
 * anyone holding the event.
 */
package com.synelio.usercenter.bean.response;

import com.synelio.usercenter.bean.AlloAuthBean;

/**
 * @Description: 取消选择事件
 */
public class CancelSelectEvent {
    private AlloAuthBean.AuCardAuthBean businessListBean;//用来存取业务条的数据

    public CancelSelectEvent(AlloAuthBean.AuCardAuthBean businessListBean) {
        this.businessListBean = businessListBean;
    }

    public AlloAuthBean.AuCardAuthBean getBusinessListBean() {
        return businessListBean;
    }

    public void setBusinessListBean(AlloAuthBean.AuCardAuthBean businessListBean) {
        this.businessListBean = businessListBean;
    }
}
