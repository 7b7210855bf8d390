/*
 * Splits the list of detail beans passed under "details" into pages of PAGE_SIZE and shows each
 * page as a PRUncollectedDetailListFragment in a pager with a circle indicator. onCreate reads the
 * list, onViewCreated finds the views and shows progress, and requestDatas builds the pages and
 * the adapter. onDestroy hides the activity's back button again.
 */
package com.synelio.usercenter.fragment.permission_recycle;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.permission_recycle.RetrieveAuthorityBean;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/UserCenter/PRUncollectedDetailFragment")
public class PRUncollectedDetailFragment extends BaseFragment {
    public static final int PAGE_SIZE = 10;
    private StateLayout mStateLayout;
    private CustomViewPagerInternal mCustomViewPagerInternal;
    private CirclePageIndicator mCirclePagerIndicator;
    private List<Fragment> mFragmentList;
    private int mFragmentListSize;
    private MyFragmentPagerAdapter mViewPagerAdapter;
    private List<RetrieveAuthorityBean.DetailsBean> list;

    /**
     * Stores the list under the same key that onCreate reads; PRSuccessFragment builds the same
     * arguments by hand.
     */
    public static PRUncollectedDetailFragment newInstance(List<RetrieveAuthorityBean.DetailsBean> list) {
        PRUncollectedDetailFragment fragment = new PRUncollectedDetailFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("details", (ArrayList<? extends Parcelable>) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            list = bundle.getParcelableArrayList("details");
        }
        mFragmentList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_detail_distribute_authority, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mCustomViewPagerInternal = (CustomViewPagerInternal) $(R.id.cvpi);
        mCirclePagerIndicator = (CirclePageIndicator) $(R.id.cpi);
        mStateLayout = (StateLayout) $(R.id.slt);
        // Progress stays visible until requestDatas switches to the content view.
        mStateLayout.showProgressView(true);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof PRUncollectedDetailFragment) {
            mActivity.setTitle(getString(R.string.user_pr_unreceive_permission));
        }
    }

    @Override
    public void requestDatas() {
        // The content view is shown even when list is null, in which case the pager gets no
        // adapter.
        mStateLayout.showContentView();
        if (list != null) {
            int total = list.size();
            // The page count is the ceiling of total / PAGE_SIZE: 23 items give remainder 3 and 2
            // + 1 = 3 pages, and 20 items give 2 pages. 0 items give 0 pages, which falls to the
            // else branch and adds a single page with the empty list.
            int remainder = total % PAGE_SIZE;
            if (remainder == 0) {
                //正好整除的话，总页数就是总数除以页大小
                mFragmentListSize = total / PAGE_SIZE/* 页大小 */;
            } else {
                //不整除的话就要加上1
                mFragmentListSize = total / PAGE_SIZE/* 页大小 */ + 1;
            }
            if (mFragmentListSize > 1) {
                for (int i = 0; i < mFragmentListSize; i++) {
                    List<RetrieveAuthorityBean.DetailsBean> mDataList = new ArrayList<>();
                    for (int j = 0; j < PAGE_SIZE; j++) {
                        // Bounds check for the last, partial page: with 23 items, page index 2
                        // takes only indices 20–22.
                        if ((i * PAGE_SIZE + j) < list.size()) {
                            mDataList.add(list.get(i * PAGE_SIZE + j));
                        }
                    }
                    // Pages are labelled with 1-based numbers passed as strings.
                    mFragmentList.add(PRUncollectedDetailListFragment.newInstance((i + 1) + "", mDataList));
                }
            } else {
                // With at most PAGE_SIZE items, one page receives the whole list.
                mFragmentList.add(PRUncollectedDetailListFragment.newInstance("1", list));
            }
            // Uses the child fragment manager so the page fragments are nested under this
            // fragment.
            mViewPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
            mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
            mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).hideBackBt();
    }
}
