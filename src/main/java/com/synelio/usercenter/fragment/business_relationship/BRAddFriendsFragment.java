/*
 * Adapts the shared invite list screen for adding business-relationship friends: it lists only
 * invites with status 10, offers two sort orders, and opens BRAddFriendsListFragment as the detail
 * screen. newFragment(int) copies relationType, buId and taskTypeUkid from this fragment's
 * arguments into mBundle, and relationType falls back to CUSTOMER when it is absent.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.synelio.common.tools.PopUpUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.fragment.invite.ShowInvitedFragment;

import java.util.HashSet;
import java.util.Set;

public class BRAddFriendsFragment extends ShowInvitedFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void sortClick(View mView) {
        // Acts only while this fragment is on top of the stack, the same guard setTitle uses.
        if (peekFragment() instanceof BRAddFriendsFragment) {
            PopUpUtils.showBubbleInviteSort(mActivity, mView, mSelectedBubblePosition, new PopUpUtils.OnChoiceListener() {
                @Override
                public void onChoice(int position) {
                    mSelectedBubblePosition = position;
                    // Position 2 orders by INVALID_TIME ascending and position 3 descending; any
                    // other position keeps the previous mSort but still reloads the list with the
                    // current filters.
                    switch (position) {
                        case 2:
                            mSort = "INVALID_TIME";
                            break;
                        case 3:
                            mSort = "INVALID_TIME DESC ";
                            break;
                    }
                    getInviteInfo(mMobile, mName, mStatusSet, mSort);
                }
            }, "",
                    getString(R.string.user_br_time_asc),
                    getString(R.string.user_br_time_desc));
        }
    }

    @Override
    public void newFragment(int position) {
        super.newFragment(position);

        // A missing relationType defaults to CUSTOMER, while buId and taskTypeUkid are copied as
        // they are, null included.
        if (getArguments().getString("relationType")==null){
            mBundle.putString("relationType","CUSTOMER");
        }else{
            mBundle.putString("relationType",getArguments().getString("relationType"));
        }
        mBundle.putString("buId",getArguments().getString("buId"));
        mBundle.putString("taskTypeUkid",getArguments().getString("taskTypeUkid"));
    }

    @Override
    protected void newFragment() {
        mInviteDetailsFragment = new BRAddFriendsListFragment();
    }

    @Override
    protected Set<Integer> generateStatusSet() {
        // A new set holding only 10, so the list shows just that status.
        Set<Integer> statusSet = new HashSet<>();
        statusSet.add(10);
        return statusSet;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof BRAddFriendsFragment) {
            mActivity.setTitle(getString(R.string.user_br_add_friends));
        }
    }
}
