/*
 * Wraps a single contact record so it can travel as one event object; the constructor and setter
 * store the reference unchanged, and null is neither checked nor rejected.
 */
package com.synelio.resource_center.eventbus_event.createorgnization;

import com.synelio.common.bean.ContactsBean;

/**
 * 创建仓库选择联系人后回传
 */

public class SelectWareRulerContractsEvent {
    private ContactsBean mContactsBean;
    public SelectWareRulerContractsEvent(ContactsBean contactsBean) {
        mContactsBean = contactsBean;
    }
    public ContactsBean getContactsBean() {
        return mContactsBean;
    }
    public void setContactsBean(ContactsBean contactsBean) {
        mContactsBean = contactsBean;
    }
}
