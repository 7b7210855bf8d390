/*
 * Splits a list of detail records, read from the fragment's arguments, into pages of PAGE_SIZE
 * items and shows each page as a child list fragment inside a swipeable pager. onCreate reads the
 * list, onViewCreated binds the views and shows a progress state, and requestDatas builds the
 * pages and picks a page indicator. Six or fewer pages get a dot indicator. More than six get a
 * slide bar that moves the pager when dragged. Destroying the fragment hides the host activity's
 * back button.
 */
package com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.teambean.RecyclePowerBean;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队 可回收的PR权限 详情Fragment
 */

public class TeamPRUncollectedDetailFragment extends BaseFragment {

    private View mView;
    private SlideBarView mSlideBarView;
    private CustomViewPagerInternal mCustomViewPagerInternal;
    private CirclePageIndicator mCirclePagerIndicator;
    private StateLayout mStateLayout;

    /**
     * Child page fragments. They are created in onCreate and filled by requestDatas.
     */
    private List<Fragment> mFragmentList;
    private MyFragmentPagerAdapter mViewPagerAdapter;
    /**
     * Page count derived in requestDatas as the ceiling of list size divided by PAGE_SIZE.
     */
    private int mFragmentListSize;

    /**
     * Detail records restored from the "details" argument; null when no arguments were set.
     */
    private List<RecyclePowerBean.DetailsBean> list;
    public static final int PAGE_SIZE = 10;

    public TeamPRUncollectedDetailFragment() {
        super();
    }

    /**
     * The list is cast to ArrayList of Parcelable, so callers must pass an ArrayList whose
     * elements are Parcelable, or the cast throws.
     */
    public static TeamPRUncollectedDetailFragment newInstance(List<RecyclePowerBean.DetailsBean> list) {
        TeamPRUncollectedDetailFragment f = new TeamPRUncollectedDetailFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList("details", (ArrayList<? extends Parcelable>) list);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            list = b.getParcelableArrayList("details");
        }
        mFragmentList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_page_detail_distribute_authority_team,container,false);
        return mView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mSlideBarView = (SlideBarView) findView(mView, R.id.sbv_slide);
        mCustomViewPagerInternal = (CustomViewPagerInternal) $(R.id.cvpi);
        mCirclePagerIndicator = (CirclePageIndicator) $(R.id.cpi);
        mStateLayout = (StateLayout) $(R.id.slt);
        // The progress state stays visible until requestDatas switches to the content view.
        mStateLayout.showProgressView(true);
    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment() returns an instance of this class.
        if (peekFragment() instanceof TeamPRUncollectedDetailFragment) {
            mActivity.setTitle(getString(R.string.teamdesk_user_pr_unreceive_permission));
        }
    }

    @Override
    public void requestDatas() {
        // Content is shown before the null check, so a null list leaves an empty content area
        // rather than the progress view.
        mStateLayout.showContentView();
        if (list != null) {
            int total = list.size();
            int remainder = total % PAGE_SIZE;
            // Ceiling division: 23 items give remainder 3, so 23 / 10 + 1 = 3 pages; 20 items give
            // exactly 2 pages; 0 items give 0 pages.
            if (remainder == 0) {
                mFragmentListSize = total / PAGE_SIZE;
            } else {
                mFragmentListSize = total / PAGE_SIZE + 1;
            }
            // With 0 or 1 page, the else branch adds a single page "1" holding the whole list,
            // which may be empty.
            if (mFragmentListSize > 1) {
                for (int i = 0; i < mFragmentListSize; i++) {
                    List<RecyclePowerBean.DetailsBean> mDataList = new ArrayList<>();
                    for (int j = 0; j < PAGE_SIZE; j++) {
                        // The bound check trims the last page: for 23 items, page 3 (i = 2) takes
                        // indexes 20 to 22 and skips 23 to 29.
                        if (i * PAGE_SIZE + j < list.size()) {
                            mDataList.add(list.get(i * PAGE_SIZE + j));
                        }
                    }
                    // Pages are numbered from 1 as strings, so page index 0 is labelled "1".
                    mFragmentList.add(TeamPRUncollectedDetailListFragment.newInstance((i + 1) + "", mDataList));
                }
            } else {
                mFragmentList.add(TeamPRUncollectedDetailListFragment.newInstance("1", list));
            }
            // The child fragment manager is used because these pages are nested inside this
            // fragment.
            mViewPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
            mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
            mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
            // Six dots or fewer fit the circle indicator. Beyond that, the slide bar shows the
            // page position instead.
            if (mFragmentListSize <= 6) {
                mCirclePagerIndicator.setVisibility(View.VISIBLE);
                mSlideBarView.setVisibility(View.GONE);
                mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal, 0);
            } else {
                mCirclePagerIndicator.setVisibility(View.GONE);
                mSlideBarView.setVisibility(View.VISIBLE);
                mSlideBarView.setTotalPage(mFragmentListSize);
                mSlideBarView.setCurrPage(0);
                mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                    @Override
                    public void onSlideChange(int mCurrentPage) {
                        // Slide changes jump straight to the page with no scroll animation.
                        mCustomViewPagerInternal.setCurrentItem(mCurrentPage, false);
                    }
                });
                mSlideBarView.setViewPagerInternal(mCustomViewPagerInternal);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).hideBackBt();
    }
}
