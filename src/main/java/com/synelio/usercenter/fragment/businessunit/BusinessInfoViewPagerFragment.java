/*
 * Shows a grid of business units, paged nine per page, inside a view pager for the card type
 * chosen by the "flag" argument. initView runs from onActivityCreated. It reads the arguments,
 * shows a progress state and writes the card type, operation type and a null business id into the
 * shared Common instance. requestDatas posts the lookup, or shows a network view when offline. On
 * success the response listener builds one child fragment per page and picks a page indicator from
 * the page count. Every error, empty or offline state gets the same retry listener, which posts
 * the request again.
 */
package com.synelio.usercenter.fragment.businessunit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NetUtils;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.UserFragmentPagerAdapter;
import com.synelio.usercenter.bean.BusinessInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/UserCenter/BusinessInfoViewPagerFragment")
public class BusinessInfoViewPagerFragment extends BaseFragment {
    private CustomViewPagerInternal mCustomViewPagerInternal;
    private CirclePageIndicator mCirclePageIndicator;
    private SlideBarView mSlideBarView;
    /**
     * Holds one BusunessInfoFragment per page. The list is created in initView and filled only by
     * a successful response.
     */
    private List<Fragment> mFragmentList;
    String type = "";
    /**
     * A value of 2 selects company mode: card type "C", request type "1" and a title from string
     * resources. Any other value uses card type "I", the "type" argument and the "cardname" title.
     */
    private int mFlag;
    private StateLayout mStateLayout;
    String mTitle = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business_info_view_pager, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }


    /**
     * mStateLayout, mFlag, type and mTitle are all set here, and requestDatas, setTitle and the
     * listeners below read them.
     */
    private void initView() {
        mCustomViewPagerInternal = $(R.id.user_viewpager);
        mCirclePageIndicator = $(R.id.user_circlepage);
        mSlideBarView = $(R.id.user_slidebar);

        mStateLayout = $(R.id.user_state_layout);
        // Progress is shown before any request, so the screen stays in a loading state until the
        // response listener or requestDatas replaces it.
        mStateLayout.showProgressView(true);

        mFragmentList = new ArrayList<>();
        if (getArguments() != null) {
            type = getArguments().getString("type");
            mTitle = getArguments().getString("cardname");
            mFlag = getArguments().getInt("flag");
        }

        // The card type is written to the Common singleton, not kept in this fragment, so other
        // code reading Common sees the choice made here.
        if (mFlag == 2) {
            Common.getInstance().setCardType("C");
        } else {
            Common.getInstance().setCardType("I");
        }
        Common.getInstance().setOperationType("MY_BU_ID");
        Common.getInstance().setBusinessId(null);


    }

    @Override
    public void setTitle() {
        // The title and Common's card name change only when peekFragment returns an instance of
        // this class.
        if (peekFragment() instanceof BusinessInfoViewPagerFragment) {
            if (mFlag == 2) {
                mActivity.setTitle(getString(R.string.user_center_mycompany));
                Common.getInstance().setCardName(getString(R.string.user_center_mycompany));
            } else {
                mActivity.setTitle(mTitle);
                Common.getInstance().setCardName(mTitle);
            }
        }
    }

    @Override
    public void requestDatas() {
        // When offline, no request is posted. The network view's retry listener sends the same
        // type choice once pressed.
        if (NetUtils.isHttpConnected(getActivity())) {
            if (mFlag == 2) {
                requestData("1");
            } else {
                requestData(type);
            }
        } else {
            mStateLayout.showNetworkView(true);
            mStateLayout.setNetworkListener(mRetryListener);
        }

    }

    /**
     * Retry for the network, empty and system views: shows progress and posts the request again
     * with the same type choice as requestDatas, "1" for flag 2 and the "type" argument otherwise.
     */
    private View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mStateLayout.showProgressView(true);
            requestData(mFlag == 2 ? "1" : type);
        }
    };

    /**
     * Only what code 0 is handled, which is the code requestData posts with; other codes fall
     * through to the default branch and change nothing.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass object, int what) {
            switch (what) {
                case 0:
                    // A code other than "0" shows the server message in the system view. A null
                    // data field, or a list that parses to null or empty, shows the empty view.
                    if ("0".equals(object.getCode())) {
                        if (object.getData() != null) {
                            List<BusinessInfo> mInfoList = JSON.parseArray(object.getData().toString(),
                                    BusinessInfo.class);
                            if (mInfoList != null && mInfoList.size() > 0) {
                                mStateLayout.showContentView();
                                // The page count is total divided by nine, rounded up. For
                                // example, 20 items give 20 / 9 = 2 with remainder 2, so 3 pages;
                                // 18 items give exactly 2 pages.
                                int total = mInfoList.size();
                                int page;
                                if (total % 9 == 0) {
                                    page = total / 9;
                                } else {
                                    page = total / 9 + 1;
                                }
                                for (int i = 0; i < page; i++) {
                                    BusunessInfoFragment busunessInfoFragment = new BusunessInfoFragment();
                                    Bundle bundle = new Bundle();
                                    // Each page fragment receives the full list cast to
                                    // Serializable together with its own index i, rather than a
                                    // pre-cut slice, plus the title, type and flag.
                                    bundle.putSerializable("infolist", (Serializable) mInfoList);
                                    bundle.putInt("page", i);
                                    bundle.putString("title", mTitle);
                                    bundle.putString("type", type);
                                    bundle.putInt("flag", mFlag);
                                    busunessInfoFragment.setArguments(bundle);
                                    mFragmentList.add(busunessInfoFragment);
                                }
                                // The adapter is set only after every page fragment is in
                                // mFragmentList. It uses the child fragment manager because the
                                // pages are nested inside this fragment.
                                mCustomViewPagerInternal.setAdapter(new UserFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
                                // One page shows no indicator, 2 to 6 pages show the circle
                                // indicator, and 7 or more show the slide bar. For example, 54
                                // items make 6 pages (circle) and 55 items make 7 pages (slide
                                // bar).
                                if (page <= 6) {
                                    if (page > 1) {
                                        mCirclePageIndicator.setVisibility(View.VISIBLE);
                                        mSlideBarView.setVisibility(View.GONE);
                                        mCirclePageIndicator.setViewPager(mCustomViewPagerInternal, 0);
                                    } else {
                                        mCirclePageIndicator.setVisibility(View.GONE);
                                        mSlideBarView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCirclePageIndicator.setVisibility(View.GONE);
                                    mSlideBarView.setVisibility(View.VISIBLE);
                                    mSlideBarView.setTotalPage(page);
                                    mSlideBarView.setCurrPage(0);
                                    // Moving the slide bar jumps the pager straight to the chosen
                                    // page, passing false as the second argument.
                                    mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                                        @Override
                                        public void onSlideChange(int page) {
                                            mCustomViewPagerInternal.setCurrentItem(page, false);
                                        }
                                    });
                                    mSlideBarView.setViewPagerInternal(mCustomViewPagerInternal);
                                }
                            } else {
                                mStateLayout.showEmptyView(true);
                                mStateLayout.setEmptyListener(mRetryListener);
                            }
                        } else {
                            mStateLayout.showEmptyView(true);
                            mStateLayout.setEmptyListener(mRetryListener);
                        }
                    } else {
                        mStateLayout.showSystemView(object.getMsg(), true);
                        mStateLayout.setSystemListener(mRetryListener);
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onFailed(String result, int what) {
            mStateLayout.showSystemView(result, true);
            mStateLayout.setSystemListener(mRetryListener);
        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * 获取业务单元
     *
     * @param type
     */
    private void requestData(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        NoHttpUtils.httpPost("router/api?method=businessUnits.getBusinessUnitInfoByType&version=1.0.0", map, mOnResponseListener, 0);
    }


}
