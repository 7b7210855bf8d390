/*
 * Contact search screen for management, with long-click enabled on its results. Whether the user
 * cancels the search or presses back, it posts a RefreshEvent tagged
 * "ManageContactsSearchFragment", which makes ManageContactsFragment reload its list.
 */
package com.synelio.usercenter.fragment.contacts;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.fragment.BaseContactsSearchFragment;
import com.synelio.usercenter.bean.RefreshEvent;

import de.greenrobot.event.EventBus;

@Route(path = "/UserCenter/ManageContactsSearchFragment")
public class ManageContactsSearchFragment extends BaseContactsSearchFragment {

    @Override
    public void initView() {
        super.initView();
        setLongClick(true);
    }

    @Override
    protected void onCancelPress() {
        super.onCancelPress();
        EventBus.getDefault().post(new RefreshEvent("ManageContactsSearchFragment"));
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back removes this screen itself instead of using the default handling, then announces
        // the refresh.
        popFragment();
        EventBus.getDefault().post(new RefreshEvent("ManageContactsSearchFragment"));
    }
}
