package com.synelio.usercenter.fragment.permissiondistribute;

import com.synelio.usercenter.fragment.invite.InviteDetailsFragment;

/**
 * One page of the not-online members grid (SelectNotOnlineFriendFragment). It lists the invitees
 * of the page's status filter like the invite details page; tapping one offers to call or contact
 * the member by WeChat.
 */
public class SelectNotOnlineFriendDetailsFragment extends InviteDetailsFragment {
}
