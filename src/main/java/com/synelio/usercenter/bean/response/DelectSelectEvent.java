/*
 * An event object carrying one AuCardAuthBean whose selected state is to be removed. It keeps the
 * reference it is given, not a copy, and it can also hold null.
 */
package com.synelio.usercenter.bean.response;

import com.synelio.usercenter.bean.AlloAuthBean;

/**
 * Class Explain：删除选择的选中状态的Event
 */

public class DelectSelectEvent {
    private AlloAuthBean.AuCardAuthBean businessListBean;//用来存取业务条的数据

    public DelectSelectEvent(AlloAuthBean.AuCardAuthBean businessListBean) {
        this.businessListBean = businessListBean;
    }

    public AlloAuthBean.AuCardAuthBean getBusinessListBean() {
        return businessListBean;
    }

    public void setBusinessListBean(AlloAuthBean.AuCardAuthBean businessListBean) {
        this.businessListBean = businessListBean;
    }
}
