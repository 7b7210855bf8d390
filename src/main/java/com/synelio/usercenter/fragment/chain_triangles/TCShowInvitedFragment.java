/*
 * Invited-list screen for the triangle chain flow, built on ShowInvitedFragment. It limits the
 * listing to status 10, adds an ascending or descending sort by INVALID_TIME, and opens
 * TCInviteDetailsFragment for a tapped entry. Choosing a sort re-runs getInviteInfo with the
 * current mobile, name and status filters.
 */
package com.synelio.usercenter.fragment.chain_triangles;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.synelio.common.tools.PopUpUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.fragment.invite.ShowInvitedFragment;

import java.util.HashSet;
import java.util.Set;

public class TCShowInvitedFragment extends ShowInvitedFragment {
    /**
     * sort order chosen in the bubble popup
     */
    protected String mSort;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments are stored in mBundle before super.onCreate, so they are already in place
        // for anything the parent's onCreate reads from it.
        mBundle = getArguments();
        super.onCreate(savedInstanceState);

    }

    @Override
    public void sortClick(View view) {
        // Only reacts when this fragment is on top of the stack.
        if (peekFragment() instanceof TCShowInvitedFragment) {
            PopUpUtils.showBubbleInviteSort(mActivity, view, mSelectedBubblePosition,
                    new PopUpUtils.OnChoiceListener() {
                        @Override
                        public void onChoice(int position) {
                            mSelectedBubblePosition = position;
                            // Position 1 sorts ascending and 2 descending; any other position
                            // leaves mSort as it was but still reloads the list.
                            switch (position) {
                                case 1:
                                    mSort = "INVALID_TIME";
                                    break;
                                case 2:
                                    mSort = "INVALID_TIME DESC ";
                                    break;
                                default:
                                    break;
                            }
                            getInviteInfo(mMobile, mName, mStatusSet, mSort);
                        }
                    }, "", getResources().getString(R.string.approval_time_asc),
                    getResources().getString(R.string.approval_time_desc));
        }
    }

    @Override
    public void newFragment(int position) {
        super.newFragment(position);
        // Copies buId, manageType and from into mBundle; TCInviteDetailsFragment reads these same
        // keys from its arguments when it builds the success screen.
        mBundle.putString("buId",getArguments().getString("buId"));
        mBundle.putString("manageType",getArguments().getString("manageType"));
        mBundle.putInt("from",getArguments().getInt("from", 0));
    }

    @Override
    protected void newFragment() {
        // Makes the parent create the TC details subclass, which uses the address-book confirm
        // dialog.
        mInviteDetailsFragment = new TCInviteDetailsFragment();
    }

    @Override
    protected Set<Integer> generateStatusSet() {
        // Builds a new set holding only the code 10 on every call.
        Set<Integer> sets = new HashSet<>();
        sets.add(10);
        return sets;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof TCShowInvitedFragment) {
            mActivity.setTitle(getResources().getString(R.string.set_triangular_management));
        }

    }

}
