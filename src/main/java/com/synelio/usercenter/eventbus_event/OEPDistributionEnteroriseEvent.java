/*
 * Carries one list item from the enterprise distribution bean, together with a message string and
 * a clicked flag. All three are fixed at construction and each can be replaced through its setter.
 * The bean is held by reference, so receivers see the sender's object.
 */
package com.synelio.usercenter.eventbus_event;

import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean;

public class OEPDistributionEnteroriseEvent {
    private String msg;
    private boolean isClicked;
    private OEPDistributionEnteroriseBean.ListBean bean;

    public OEPDistributionEnteroriseEvent(String msg, boolean isClicked, OEPDistributionEnteroriseBean.ListBean bean) {
        this.msg = msg;
        this.isClicked = isClicked;
        this.bean = bean;
    }

    /**
     * The boolean getter follows the is-prefix form, so its name matches the field.
     */
    public boolean isClicked() {
        return isClicked;
    }

    /**
     * Because the parameter is named clicked, not isClicked, the assignment reaches the field
     * without this.
     */
    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public OEPDistributionEnteroriseBean.ListBean getBean() {
        return bean;
    }

    public void setBean(OEPDistributionEnteroriseBean.ListBean bean) {
        this.bean = bean;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
