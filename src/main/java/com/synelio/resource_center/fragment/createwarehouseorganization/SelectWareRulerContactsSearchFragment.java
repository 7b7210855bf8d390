/*
 * The search screen for the contact picker. Choosing a contact pops this screen and the
 * SelectWareRulerContactsFragment beneath it, then posts the contact in a
 * SelectWareRulerContractsEvent.
 */
package com.synelio.resource_center.fragment.createwarehouseorganization;

import android.view.View;

import com.synelio.common.bean.ContactsBean;
import com.synelio.common.fragment.BaseContactsSearchFragment;
import com.synelio.resource_center.eventbus_event.createorgnization.SelectWareRulerContractsEvent;

import de.greenrobot.event.EventBus;

public class SelectWareRulerContactsSearchFragment extends BaseContactsSearchFragment {
    @Override
    public void onRadioItemClick(int position, View view, ContactsBean contactsBean) {
        super.onRadioItemClick(position, view, contactsBean);
        popFragment();
        popFragment();
        EventBus.getDefault().post(new SelectWareRulerContractsEvent(contactsBean));
    }
}
