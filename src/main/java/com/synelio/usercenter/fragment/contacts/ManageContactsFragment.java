/*
 * Shows the contact list in management mode: initView turns on long-click, sets list type 1 and
 * shows the search bar. Search opens ManageContactsSearchFragment with the bundle the base class
 * provides. When that fragment posts a RefreshEvent tagged with its own name, on cancel or on
 * back, this list calls requestHttp again after 300 ms.
 */
package com.synelio.usercenter.fragment.contacts;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.fragment.BaseContactsFragment;
import com.synelio.usercenter.bean.RefreshEvent;

@Route(path = "/UserCenter/ManageContactsFragment")
public class ManageContactsFragment extends BaseContactsFragment {

    /**
     * Created in initView and used only to delay the reload.
     */
    private Handler mHandler = null;

    @Override
    public void initView(View view) {
        super.initView(view);
        isLongClick(true);
        setType(1);
        showSearch();
        mHandler = new Handler();
    }

    @Override
    public void searchClick(Bundle bundle) {
        super.searchClick(bundle);
        ManageContactsSearchFragment manageContactsSearchFragment = new ManageContactsSearchFragment();
        manageContactsSearchFragment.setArguments(bundle);
        pushFragment(manageContactsSearchFragment, true);
    }

    public void onEventMainThread(RefreshEvent event) {
        // Only events whose message is exactly "ManageContactsSearchFragment" trigger a reload;
        // any other RefreshEvent is ignored here.
        if (event.getMsg().equals("ManageContactsSearchFragment")) {
            // reload the contact list shortly after returning from search
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestHttp();
                }
            },300);
        }
    }
}
