/*
 * Lists the people already invited, using the contacts-list base class with the user id from its
 * arguments, and opens a matching search screen.
 */
package com.synelio.usercenter.fragment.invite;

import android.os.Bundle;
import android.view.View;

import com.synelio.common.fragment.BaseContactsFragment;
import com.synelio.usercenter.R;

public class ShowInviteRegisterFragmentNew extends BaseContactsFragment{
    private String mUserId;

    @Override
    public void initView(View mainView) {
        super.initView(mainView);
        if (getArguments() != null) {
            mUserId = getArguments().getString("userId");
            // The id is copied into the inherited mBuid. Without arguments, mBuid keeps whatever
            // value it already had.
            mBuid = mUserId;
        }
        setType(0);
        mTitleText.setText(mActivity.getString(R.string.have_invited_person));
    }

    @Override
    public void searchClick(Bundle mBundle) {
        super.searchClick(mBundle);
        ShowInviteRegisterSearchFragmentNew fragment = new ShowInviteRegisterSearchFragmentNew();
        fragment.setArguments(mBundle);
        pushFragment(fragment, true);
    }

}
