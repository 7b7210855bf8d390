/*
 * Reuses ShowInvitedFragment's invitee list, but opens ShareInviteDetailsFragment as the detail
 * page and forwards the ShareContent argument to it. onCreate reads "content" before
 * super.onCreate, so any parent setup running there already sees it. newFragment(int) adds it to
 * the bundle the parent prepares.
 */
package com.synelio.usercenter.fragment.share;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.custom_widget.share.ShareContent;
import com.synelio.usercenter.fragment.invite.ShowInvitedFragment;

@Route(path = "/UserCenter/ShareShowInvitedFragment")
public class ShareShowInvitedFragment extends ShowInvitedFragment {
    private ShareContent content;

    @Override
    protected void newFragment() {
        // Swaps the detail page type; the parent keeps using mInviteDetailsFragment as before.
        mInviteDetailsFragment = new ShareInviteDetailsFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle.getParcelable("content") != null) {
            content = bundle.getParcelable("content");
        }
        // Runs after content is read, so the field is set if the parent's onCreate leads into
        // newFragment(int).
        super.onCreate(savedInstanceState);

    }

    @Override
    public void newFragment(int i) {
        super.newFragment(i);
        // Added after super fills mBundle, under the key that ShareInviteDetailsFragment.onCreate
        // reads.
        mBundle.putParcelable("content", content);
    }
}
