/*
 * Shows approval records as two tabbed pages in a view pager: one for approvals the user started
 * and one for approvals the user handles. initView only binds the tab layout and the pager.
 * requestDatas builds both child pages and their tab titles, then ties the tabs, pager and adapter
 * together, so the pager has no adapter until it runs.
 */
package com.synelio.usercenter.fragment.review_and_approval;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomTabLayout;
import com.synelio.usercenter.R;

import java.util.ArrayList;

/**
 * 功能描述：审批记录
 */
@Route(path = "/UserCenter/ApprovalRecordFragment")
public class ApprovalRecordFragment extends BaseTitleFragment {

    private CustomTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragmentList;

    @Override
    public int getContentId() {
        return R.layout.fragment_approval_record;
    }

    @Override
    public void initView(View view) {
        mTabLayout = findView(view, R.id.tl);
        mViewPager = findView(view, R.id.vp);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_approval_record);
    }

    @Override
    protected void loadDatas() {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void requestDatas() {

        // Pages and titles are added in the same order, so index 0 is the started list under the
        // first title and index 1 the handled list under the second.
        fragmentList = new ArrayList();
        fragmentList.add(ApprovalRecordConFragment.newApprovalFragment(0));//我发起的审批
        fragmentList.add(ApprovalRecordConFragment.newApprovalFragment(1));//我处理的审批

        ArrayList<String> tabStringList = new ArrayList();
        tabStringList.add(mActivity.getString(R.string.user_my_start_approval));
        tabStringList.add(mActivity.getString(R.string.user_my_enter_approval));
        mTabLayout.setViewPager(mViewPager, tabStringList, false);
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        MyFragmentPagerAdapter mPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList, tabStringList);
        mViewPager.setAdapter(mPagerAdapter);
    }
}
