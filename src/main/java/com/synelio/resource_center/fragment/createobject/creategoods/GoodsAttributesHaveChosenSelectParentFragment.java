/*
 * Pages through the attributes already chosen, 24 per page. loadDatas reads "mSelectList" from the
 * arguments and works out how many pages are needed. It creates one child fragment per page, each
 * given the full list plus its page index and page size, and attaches them to the pager. It then
 * picks a page indicator based on the page count. The confirm button closes this screen, and
 * onDestroy posts a RulesEvent so subscribers can react to the closing.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.rules.MyPagerAdapter;
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.eventbus_event.RulesEvent;
import com.synelio.resource_center.fragment.base.ResourceCenterPagerFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GoodsAttributesHaveChosenSelectParentFragment extends ResourceCenterPagerFragment {
     ArrayList<Fragment> fragmentList;
    MyPagerAdapter mAdapter;
    List<GoodsAttributesBean.ListBean> mSelectList = new ArrayList<>();
    /**
     * Items per page; each child receives this value as "num".
     */
    int mNum = 24;

    @Override
    public void setTitle() {
        if(peekFragment() instanceof GoodsAttributesHaveChosenSelectParentFragment){
            mActivity.setTitle(getString(R.string.have_selected_attribute));
        }
    }

    @Override
    protected void loadDatas() {
        mConfirmBtn.setVisibility(View.VISIBLE);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirm only pops this fragment, which leads to onDestroy posting the notify
                // event.
                popFragment();

            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the list stays empty, which gives a single empty page.
            mSelectList = bundle.getParcelableArrayList("mSelectList");
        }

        fragmentList = new ArrayList<>();
        int Totalpage = 0;//除第一页外的页数
        // Counts the pages beyond the first, rounding up. For example, 50 items leave 26 after the
        // first page; 26 / 24 is 1 with remainder 2, so Totalpage is 2 and the pages hold 24, 24
        // and 2 items. A list of 24 or fewer gives 0.
        if (mSelectList.size() > mNum) {
            if ((mSelectList.size() - mNum) % mNum == 0) {
                Totalpage = (mSelectList.size() - mNum) / mNum;
            } else {
                Totalpage = (mSelectList.size() - mNum) / mNum + 1;
            }
        }

        // Runs Totalpage + 1 times: one child for the first page plus one per extra page.
        for (int i = 0; i <= Totalpage; i++) {
            GoodsAttributesHaveChosenSelectChildFragment categoryFragment = new GoodsAttributesHaveChosenSelectChildFragment();
            Bundle args = new Bundle();
            // The cast holds because getParcelableArrayList returns an ArrayList, and the default
            // list is an ArrayList as well.
            args.putParcelableArrayList("data", (ArrayList<GoodsAttributesBean.ListBean>) mSelectList);
            args.putInt("pos", i);
            args.putInt("num", mNum);
            categoryFragment.setArguments(args);
            fragmentList.add(categoryFragment);
        }

        mAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList);
        mCustomPager.setAdapter(mAdapter);

        //滑圈数量判断
        if (Totalpage <= 5) {
            if (Totalpage > 0) {
                mPagerInternal.setVisibility(View.VISIBLE);
                mSlideBarView.setVisibility(View.GONE);
                mPagerInternal.setViewPager(mCustomPager, 0);
            } else {
                mPagerInternal.setVisibility(View.GONE);
                mSlideBarView.setVisibility(View.GONE);
            }
        } else {
            mPagerInternal.setVisibility(View.GONE);
            mSlideBarView.setVisibility(View.VISIBLE);
            //三个重要属性
            mSlideBarView.setTotalPage(Totalpage + 1);
            mSlideBarView.setCurrPage(0);
            mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                @Override
                public void onSlideChange(int position) {
                    // Jumps straight to the chosen page without a scroll animation.
                    mCustomPager.setCurrentItem(position,false);
                }
            });

            if (mCustomPager.getAdapter() != null) {
                mSlideBarView.setViewPagerInternal(mCustomPager);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted as this screen is destroyed, with code 1 and the "notify-Have-Chosen" tag, so
        // subscribers to RulesEvent can refresh.
        EventBus.getDefault().post(new RulesEvent<>(1,"notify-Have-Chosen"));
    }
}
