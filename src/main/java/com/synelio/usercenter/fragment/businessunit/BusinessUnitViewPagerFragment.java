/*
 * Shows the business units passed in the arguments as a swipeable pager, one
 * BusinessUnitInfoFragment page per unit, opening on the position chosen in the previous screen.
 * The number of pages picks the page indicator: none for one page, dots for two to six, and a
 * draggable slide bar above six. When type is "1", each upward pull of the elastic scroll view
 * alternately shows the manage button and hides the indicator, or hides the button and restores
 * the indicator. The manage button opens the edit screen for the current unit.
 */
package com.synelio.usercenter.fragment.businessunit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.UserFragmentPagerAdapter;
import com.synelio.usercenter.bean.BusinessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 我的业务单元详情内容的展示
 */
public class BusinessUnitViewPagerFragment extends BaseFragment implements ElasticScrollView.OnPullListener {

    private StateLayout mStateLayout;                    //状态切换
    private CustomViewPagerInternal mCustomViewPagerInternal;          //缩放滑动器内部的ViewPager
    private CirclePageIndicator mCirclePageIndicator;   //圆点表示
    private SlideBarView mSlideBarView;   //拖动颜色条
    /**
     * Starts empty from initView and is then replaced by the argument list; pages are built in
     * this list's order, so a pager index is also an index here.
     */
    private List<BusinessInfo> mList;                   //传过来的业务信息
    private List<Fragment> mFragmentList;              //填充viewpager的fragment集合
    private String mTitle;                             //标题,页面标题是否需要展示在上一个fragment传过来
    private StateButton mBtnManage;                    // 管理按钮
    private ElasticScrollView mElasticScrollView;      //伸缩滑动
    /**
     * True means the next upward pull reveals the manage button; both onUpPull and the manage
     * click flip it.
     */
    private boolean isShowUp = true;                  // 用来判断管理按钮的显隐
    private String type;                              //判断是主页还是工作台的我的业务单元

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_unit_view_pager,
                container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first because it creates mFragmentList and binds the views used below; without
        // arguments the progress view set there stays on screen.
        initView();
        if (getArguments() != null) {
            // Zero-based index into griddata, applied to the pager and indicators in setData.
            mPosition = getArguments().getInt("position");
            mTitle = getArguments().getString("title");
            mList = (List<BusinessInfo>) getArguments().getSerializable("griddata");
            type = getArguments().getString("type");

            if (mList != null) {
                mStateLayout.showContentView();
                // Each page gets only its unit id, flag 1 and the shared title.
                for (int i = 0; i < mList.size(); i++) {
                    BusinessUnitInfoFragment businessUnitInfoFragment =
                            new BusinessUnitInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("businessUnitId", mList.get(i).getBuId());
                    bundle.putInt("flag", 1);
                    bundle.putString("title", mTitle);
                    businessUnitInfoFragment.setArguments(bundle);
                    mFragmentList.add(businessUnitInfoFragment);

                }
                // The child fragment manager makes the pages belong to this fragment rather than
                // to the activity.
                mCustomViewPagerInternal.setAdapter(new UserFragmentPagerAdapter(
                        getChildFragmentManager(), mFragmentList));
                setData(mList.size());


            } else {
                mStateLayout.showEmptyView(true);
            }
        }
    }

    /**
     * Defaults to 0 when the arguments carry no "position".
     */
    int mPosition;

    /**
     * The parameter is the page count, not a page index; the starting page always comes from
     * mPosition.
     */
    public void setData(int page) {
        mCustomViewPagerInternal.setCurrentItem(mPosition);
        if (page <= 6) {
            if (page <= 1) {
                mCirclePageIndicator.setVisibility(View.GONE);
                mSlideBarView.setVisibility(View.GONE);

            } else {
                mCirclePageIndicator.setVisibility(View.VISIBLE);
                mSlideBarView.setVisibility(View.GONE);
                // The dots are bound at mPosition so the highlighted dot matches the page already
                // selected above.
                mCirclePageIndicator.setViewPager(mCustomViewPagerInternal, mPosition);

            }

        } else {
            mCirclePageIndicator.setVisibility(View.GONE);
            mSlideBarView.setVisibility(View.VISIBLE);
            mSlideBarView.setTotalPage(page);
            // Reset to 0 here; the real starting page is applied after layout below.
            mSlideBarView.setCurrPage(0);
            mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                @Override
                public void onSlideChange(int page) {
                    // Jumps straight to the dragged page without the swipe animation.
                    mCustomViewPagerInternal.setCurrentItem(page, false);
                }
            });
            mSlideBarView.setViewPagerInternal(mCustomViewPagerInternal);
            // The starting page and its one-based label are applied only after the first layout
            // pass, and the listener then removes itself so it runs once. For example, with 8
            // units and position 3, the bar moves to page 3 and shows "4".
            ViewTreeObserver observer = mSlideBarView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mSlideBarView.setCurrPage(mPosition);
                    mSlideBarView.setSlideBlockText(mPosition + 1 + "");
                    mSlideBarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

        }


    }

    private void initView() {
        mStateLayout = $(R.id.user_state_layout);
        mCustomViewPagerInternal = $(R.id.user_viewpager);
        mCirclePageIndicator = $(R.id.user_circlepage);
        mSlideBarView = $(R.id.user_slidebar);
        mBtnManage = $(R.id.btn_manage);
        mElasticScrollView = $(R.id.elastic_scroll);
        mElasticScrollView.setOnPullListener(this);
        mList = new ArrayList<>();
        mStateLayout.showProgressView(true);
        mFragmentList = new ArrayList<>();
        mBtnManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because pages follow mList order, the current page index picks the matching
                // unit.
                int currentitem = mCustomViewPagerInternal.getCurrentItem();
                CreateBusinessUnitFragment createBusinessUnitFragment =
                        new CreateBusinessUnitFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 2);
                bundle.putString("businessId", mList.get(currentitem).getBuId() + "");
                createBusinessUnitFragment.setArguments(bundle);
                pushFragment(createBusinessUnitFragment);
                // After a pull has shown the button, isShowUp is false; flipping it back to true
                // here means the next upward pull shows the button again.
                isShowUp = !isShowUp;
                mBtnManage.setVisibility(View.GONE);

                // 隐藏管理按钮后按页数恢复圆点或色块
                int page = mList.size();
                if (mList == null || page <= 0) {
                    //上滑隐藏后再点管理按钮进入其它进入fragment时不显示圆点或色块
                } else if (page <= 6) {
                    if (page > 1) {
                        mCirclePageIndicator.setVisibility(View.VISIBLE);
                        mSlideBarView.setVisibility(View.GONE);

                    } else {
                        mCirclePageIndicator.setVisibility(View.GONE);
                        mSlideBarView.setVisibility(View.GONE);
                    }

                } else {
                    mCirclePageIndicator.setVisibility(View.GONE);
                    mSlideBarView.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is the top of the stack.
        if (peekFragment() instanceof BusinessUnitViewPagerFragment) {
            mActivity.setTitle(mTitle);
        }
    }

    @Override
    public void onDownPull() {

    }

    /**
     * Acts only when type is "1". Each call flips isShowUp, so successive pulls alternate between
     * showing the button and showing the indicator.
     */
    @Override
    public void onUpPull() {
        // 点开工作台的业务单元
        if ("1".equals(type)) {
            // 向上拉时 显示和隐藏管理按钮
            if (isShowUp) {
                mBtnManage.setVisibility(View.VISIBLE);
                mSlideBarView.setVisibility(View.GONE);
                mCirclePageIndicator.setVisibility(View.GONE);

            } else {
                mBtnManage.setVisibility(View.GONE);

                // Uses the same thresholds as setData: nothing for one page or none, dots for 2 to
                // 6 pages, and the slide bar above 6.
                int page = mList == null ? 0 : mList.size();
                if (mList == null || page <= 0) {
                    //上滑隐藏后再点管理按钮进入其它进入fragment时不显示圆点或色块
                } else if (page <= 6) {
                    if (page > 1) {
                        mCirclePageIndicator.setVisibility(View.VISIBLE);
                        mSlideBarView.setVisibility(View.GONE);

                    } else {
                        mCirclePageIndicator.setVisibility(View.GONE);
                        mSlideBarView.setVisibility(View.GONE);
                    }

                } else {
                    mCirclePageIndicator.setVisibility(View.GONE);
                    mSlideBarView.setVisibility(View.VISIBLE);
                }
            }

            isShowUp = !isShowUp;
        }
    }
}
