/*
 * Reuses the invited-list screen, with SelectNotOnlineFriendDetailsFragment as its detail fragment
 * and a status set holding only 10.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import com.synelio.usercenter.fragment.invite.ShowInvitedFragment;

import java.util.HashSet;
import java.util.Set;

/**
 * Function:非在线成员
 */
public class SelectNotOnlineFriendFragment extends ShowInvitedFragment{
    @Override
    protected void newFragment() {
        mInviteDetailsFragment = new SelectNotOnlineFriendDetailsFragment();
    }

    @Override
    protected Set<Integer> generateStatusSet() {
        Set<Integer> set = new HashSet<>();
        set.add(10);
        return set;
    }
}
