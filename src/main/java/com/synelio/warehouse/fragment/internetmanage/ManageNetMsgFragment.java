/*
 * Hosts two ManageNetMsgConFragment pages in a ViewPager with matching tabs: page 0 lists wireless
 * networks and page 1 lists wired networks. requestDatas builds the pages and the tab titles in
 * the same order, binds the tab layout to the pager, then sets the pager adapter. No request is
 * sent here, so onSuccess is left empty.
 */
package com.synelio.warehouse.fragment.internetmanage;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomTabLayout;
import com.synelio.warehouse.R;

import java.util.ArrayList;

/**
 * 说明：管理网络信息Fragment
 */

@Route(path = "/WarehouseCenter/ManageNetMsgFragment")
public class ManageNetMsgFragment extends BaseTitleFragment {

    private CustomTabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * The index in this list is the pos given to each page and must match the tab title at the
     * same index.
     */
    private ArrayList<Fragment> fragmentList;

    @Override
    public int getContentId() {
        return R.layout.fragment_manage_net_msg;
    }

    @Override
    public void initView(View view) {
        mTabLayout = findView(view, R.id.tl);
        mViewPager = findView(view, R.id.vp);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_manage_net_msg);
    }

    @Override
    public void requestDatas() {
        fragmentList = new ArrayList<>();
        fragmentList.add(ManageNetMsgConFragment.newManageNetMsgConFragment(0));
        fragmentList.add(ManageNetMsgConFragment.newManageNetMsgConFragment(1));
        ArrayList<String> tabStringList = new ArrayList<>();
        tabStringList.add(mActivity.getString(R.string.res_wireless_net));
        tabStringList.add(mActivity.getString(R.string.res_wired_net));
        mTabLayout.setViewPager(mViewPager, tabStringList, false);
        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        MyFragmentPagerAdapter mPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList, tabStringList);
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }


}
