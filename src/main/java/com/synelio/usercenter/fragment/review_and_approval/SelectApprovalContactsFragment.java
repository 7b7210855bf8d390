/*
 * Lets the user pick an approver from the shared contacts list. Tapping a radio item closes this
 * page and posts a SelectApprovalContractsEvent carrying that contact, which the start-approval
 * form receives. Search opens the search variant, passing on the bundle built by the base class.
 */
package com.synelio.usercenter.fragment.review_and_approval;

import android.os.Bundle;
import android.view.View;

import com.synelio.common.bean.ContactsBean;
import com.synelio.common.fragment.BaseContactsFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.eventbus_event.SelectApprovalContractsEvent;

import de.greenrobot.event.EventBus;

public class SelectApprovalContactsFragment extends BaseContactsFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
        setType(2);
        mTitleText.setText(mActivity.getString(R.string.res_choose_approval_person));
    }

    @Override
    public void onRadioItemClickListener(int position, View view, ContactsBean contactsBean) {
        super.onRadioItemClickListener(position, view, contactsBean);
        // The picker closes first, then the chosen contact is handed over by event rather than by
        // a return value.
        popFragment();
        EventBus.getDefault().post(new SelectApprovalContractsEvent(contactsBean));
    }

    @Override
    public void searchClick(Bundle bundle) {
        super.searchClick(bundle);

        SelectApprovalContactsSearchFragment selectApprovalContactsSearchFragment = new SelectApprovalContactsSearchFragment();
        selectApprovalContactsSearchFragment.setArguments(bundle);
        pushFragment(selectApprovalContactsSearchFragment);
    }
}
