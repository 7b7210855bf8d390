/*
 * A single-choice contact picker (list type 2) that opens TCSuccessFragment for the chosen contact
 * once the user confirms. Tapping a contact shows a dialog whose message includes one of two role
 * words, chosen by the "manageType" argument. Confirming builds a bundle that passes on "from",
 * "manageType" and "buId" from this fragment's arguments, together with the contact and its friend
 * id as "inviteeId". It then pops this picker and pushes the success screen through the hosting
 * activity. Search forwards the same three arguments to TCContactsSearchFragment so that it can
 * build the same bundle.
 */
package com.synelio.usercenter.fragment.contacts;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.fragment.BaseContactsFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.usercenter.R;
import com.synelio.usercenter.constant.UserCenterConstant;
import com.synelio.usercenter.fragment.chain_triangles.TCSuccessFragment;

import java.util.ArrayList;

public class TCContactsFragment extends BaseContactsFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
        setType(2);
    }

    @Override
    public void setData(ArrayList<ContactsBean> mDataList) {
        super.setData(mDataList);
    }

    @Override
    public void onRadioItemClickListener(int i, View v, final ContactsBean object) {
        super.onRadioItemClickListener(i, v, object);

        String texts;
        // "manageType" must be present because equals is called on it. The value "regulator"
        // selects the administer text, and every other value selects the supervisory text.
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
                        bundle.putInt("type", UserCenterConstant.TYPE_ADDRESS);
                        bundle.putSerializable("bean", object);
                        // "from" defaults to 0 when it is absent and is stored as a boxed Integer
                        // through putSerializable.
                        bundle.putSerializable("from", getArguments().getInt("from", 0));
                        bundle.putString("manageType", getArguments().getString("manageType"));
                        bundle.putString("inviteeId", String.valueOf(object.getFriendId()));
                        bundle.putString("buId", getArguments().getString("buId"));
                        tcSuccessFragment.setArguments(bundle);
                        // This picker is popped before the success screen is pushed. The push goes
                        // through the activity, which must be a BaseCardDeskActivity or the cast
                        // throws ClassCastException.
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

    @Override
    public void searchClick(Bundle bundle) {
        super.searchClick(bundle);
        // Copies the three arguments into the search bundle, because TCContactsSearchFragment
        // reads them again when it builds the success screen's bundle.
        bundle.putSerializable("from", getArguments().getInt("from", 0));
        bundle.putString("manageType", getArguments().getString("manageType"));
        bundle.putString("buId", getArguments().getString("buId"));
        TCContactsSearchFragment tcContactsSearchFragment = new TCContactsSearchFragment();
        tcContactsSearchFragment.setArguments(bundle);
        pushFragment(tcContactsSearchFragment, true);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.select_contacts);
    }
}
