/*
 * Carries a personal data bean that starts as an empty instance rather than null.
 */
package com.synelio.usercenter.eventbus_event;

import com.synelio.usercenter.bean.basicinformation.PersonalDatumBean;

public class PersonalEvent {

    /**
     * Eager creation means getDataBean returns non-null unless setDataBean(null) is called.
     */
    private PersonalDatumBean.DataBean dataBean = new PersonalDatumBean.DataBean();

    public PersonalDatumBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(PersonalDatumBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
