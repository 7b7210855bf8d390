package com.synelio.usercenter.eventbus_event;

import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean;

/**
 * A permission card was ticked or removed; msg names the page that should react.
 */
public class OEPDistributionSelectPermissionsEvent {
    private String msg;
    private ListAllAuthoritiesBean.ListBean bean;

    public OEPDistributionSelectPermissionsEvent(String msg, ListAllAuthoritiesBean.ListBean bean) {
        this.msg = msg;
        this.bean = bean;
    }

    public String getMsg() {
        return msg;
    }

    public ListAllAuthoritiesBean.ListBean getBean() {
        return bean;
    }
}
