/*
 * Carries one ContactsBean, set in the constructor and replaceable by the setter.
 */
package com.synelio.usercenter.eventbus_event;

import com.synelio.common.bean.ContactsBean;

public class SelectApprovalContractsEvent {
    /**
     * The field keeps an m prefix while the getter and setter drop it; the reference is stored
     * without a copy.
     */
    private ContactsBean mContactsBean;

    public SelectApprovalContractsEvent(ContactsBean contactsBean) {
        mContactsBean = contactsBean;
    }

    public ContactsBean getContactsBean() {
        return mContactsBean;
    }

    public void setContactsBean(ContactsBean contactsBean) {
        mContactsBean = contactsBean;
    }
}
