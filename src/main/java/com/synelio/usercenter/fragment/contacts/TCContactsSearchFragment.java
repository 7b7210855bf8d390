/*
 * The search-result version of TCContactsFragment's picker. Selecting a result shows the same
 * confirmation dialog, and confirming replaces this screen with TCSuccessFragment. It depends on
 * the "from", "manageType" and "buId" arguments that TCContactsFragment.searchClick adds to its
 * bundle. "manageType" must be non-null because equals is called on it.
 */
package com.synelio.usercenter.fragment.contacts;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.fragment.BaseContactsSearchFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.usercenter.R;
import com.synelio.usercenter.constant.UserCenterConstant;
import com.synelio.usercenter.fragment.chain_triangles.TCSuccessFragment;

public class TCContactsSearchFragment extends BaseContactsSearchFragment {

    @Override
    public void onRadioItemClick(int position, View v, final ContactsBean bean) {
        super.onRadioItemClick(position, v, bean);
        String texts;
        // "regulator" selects the administer text; every other value selects the supervisory text.
        if (getArguments().getString("manageType").equals("regulator")) {
            texts = getResources().getString(R.string.administer);
        } else {
            texts = getResources().getString(R.string.supervisory);
        }
        DialogTools.getInstance().showTCDialog(getActivity(), "",
                getString(R.string.tc_address_book_msg) + texts + getString(R.string.tc_address_book_msg2),
                getResources().getString(R.string.set), getResources().getString(R.string.un_set),
                new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog myDialog, View v, String s) {
                        TCSuccessFragment tcSuccessFragment = new TCSuccessFragment();
                        Bundle bundle = new Bundle();
                        // The keys are the same as those in TCContactsFragment, so
                        // TCSuccessFragment receives identical arguments whether the contact was
                        // picked from the list or from a search.
                        bundle.putInt("type", UserCenterConstant.TYPE_ADDRESS);
                        bundle.putSerializable("bean", bean);
                        bundle.putSerializable("from", getArguments().getInt("from", 0));
                        bundle.putString("manageType", getArguments().getString("manageType"));
                        bundle.putString("inviteeId", String.valueOf(bean.getFriendId()));
                        bundle.putString("buId", getArguments().getString("buId"));
                        tcSuccessFragment.setArguments(bundle);
                        // Pops this search screen first, then pushes through the hosting activity,
                        // which must be a BaseCardDeskActivity for the cast to succeed.
                        popFragment();
                        ((BaseCardDeskActivity) getActivity()).pushFragment(tcSuccessFragment);
                        myDialog.dismiss();
                    }

                }, new DialogTools.DismissListener() {
                    @Override
                    public void setDismissListener(Dialog myDialog, View v) {
                        myDialog.dismiss();
                    }
                });
    }
}
