/*
 * Search variant of the approver picker: choosing a result closes both the search page and the
 * contact list under it, then posts the contact as a SelectApprovalContractsEvent.
 */
package com.synelio.usercenter.fragment.review_and_approval;

import android.view.View;

import com.synelio.common.bean.ContactsBean;
import com.synelio.common.fragment.BaseContactsSearchFragment;
import com.synelio.usercenter.eventbus_event.SelectApprovalContractsEvent;

import de.greenrobot.event.EventBus;

/**
 * 功能描述：选择审批人
 */
public class SelectApprovalContactsSearchFragment extends BaseContactsSearchFragment {

    @Override
    public void onRadioItemClick(int position, View view, ContactsBean contactsBean) {
        super.onRadioItemClick(position, view, contactsBean);
        // Two pops are needed because this page was pushed on top of the contact list.
        popFragment();
        popFragment();
        EventBus.getDefault().post(new SelectApprovalContractsEvent(contactsBean));
    }
}
