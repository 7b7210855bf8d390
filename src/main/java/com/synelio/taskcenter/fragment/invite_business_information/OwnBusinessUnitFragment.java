/*
 * Loads the business units linked to an invitee, splits them into pages of seven and shows each
 * page as a child fragment in a view pager. requestDatas puts the inviteeId argument into the
 * request map, and getOwnBusinessUnit posts that map. The listener's onSucceed works out the page
 * count and builds one child per page, each given its 1-based page number and the invitee id. It
 * then picks a dot indicator for up to six pages or a slide bar for more. onFinish shows the
 * content unless an empty or failed result set mLoadError, and then clears that flag for the next
 * request.
 */
package com.synelio.taskcenter.fragment.invite_business_information;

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
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.OwnBusinessUnitBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this path, so it can be built from the path string instead of the
 * class.
 */
@Route(path = "/taskCenter/OwnBusinessUnitFragment")
public class OwnBusinessUnitFragment extends BaseFragment {
    //自主经营体
    private int mInviteeId;
    /**
     * Request parameters: holds inviteeId only when arguments are present, otherwise it is sent
     * empty.
     */
    private Map mOwnBusinessMap;
    //请求返回的集合
    private ArrayList<OwnBusinessUnitBean> mOwnBusinessUnitList;
    /**
     * Root view kept from onCreateView, because initView looks up every widget inside it.
     */
    private View mView;
    private CustomViewPagerInternal mVpContain;
    private SlideBarView mSlideBarView;
    private StateLayout mStateLayout;
    private CirclePageIndicator mPageIndicate;
    //返回 fragment 的集合
    private List<Fragment> mFragmentList;
    /**
     * Scratch references that newFragment and the page loop overwrite on each iteration; each
     * child keeps its own bundle through setArguments.
     */
    private OwnBusinessUnitFragmentChild mOwnBusinessUnitFragmentChild;
    private Bundle mOwnBusiUnitToChildBundle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_own_business_unit, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl);
        mVpContain = (CustomViewPagerInternal) findView(mView, R.id.cvpi);
        mPageIndicate = (CirclePageIndicator) findView(mView, R.id.cpi);
        mSlideBarView = (SlideBarView) findView(mView, R.id.sbv_slide);
        // The spinner stays up until onFinish or an error branch replaces it.
        mStateLayout.showProgressView(true);
    }

    @Override
    public void setTitle() {
        // Sets the title only while peekFragment returns this class, so a fragment shown above
        // this one keeps its own title.
        if(peekFragment() instanceof OwnBusinessUnitFragment){
            mActivity.setTitle(R.string.own_buss_unit);
        }
    }

    @Override
    public void requestDatas() {
        // Both are rebuilt on every call, so a repeated requestDatas starts with an empty page
        // list and fresh parameters.
        mFragmentList = new ArrayList<>();
        mOwnBusinessMap = new HashMap();
        Bundle ownBusinessUnitBundle = getArguments();
        if (ownBusinessUnitBundle != null) {
            // Bundle.getInt gives 0 when the key is missing.
            mInviteeId = ownBusinessUnitBundle.getInt("inviteeId");
            mOwnBusinessMap.put("inviteeId", mInviteeId);
        }

        getOwnBusinessUnit();
    }

    private void getOwnBusinessUnit() {
        // Request code 0 is the only case handled by the switch in onSucceed.
        NoHttpUtils.httpPost("router/api?method=businessUnits.getBusinessUnitInfoByInvite&version=1.0.0", mOwnBusinessMap, mOnResponseListener, 0);
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Set by every empty or error branch so that onFinish leaves that view showing instead of
        // switching to content.
        private boolean mLoadError;

        @Override
        public void onSucceed(CommonClass response, int what) {
            switch (what) {
                case 0:
                    try {
                        // A response counts as success only when the code is "0" and data is
                        // non-null; anything else shows the server message.
                        if ("0".equals(response.getCode()) && null != response.getData()) {
                            mOwnBusinessUnitList = (ArrayList<OwnBusinessUnitBean>) JSON.parseArray(response.getData().toString(), OwnBusinessUnitBean.class);
                            final int total = mOwnBusinessUnitList.size();
                            if (total == 0) {
                                mLoadError = true;
                                mStateLayout.showEmptyView(true);
                                // Tapping the empty view sends the same request again.
                                mStateLayout.setEmptyListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getOwnBusinessUnit();
                                    }
                                });
                            } else {
                                // 每页 7 条
                                int page = 0;
                                // Ceiling division by seven: with 15 units, 15 % 7 = 1, so 2 + 1 =
                                // 3 pages; with 14 units, exactly 2.
                                if (total % 7 == 0) {
                                    page = total / 7;
                                } else {
                                    page = total / 7 + 1;
                                }
                                // Cleared so that a later successful response does not add a
                                // second set of pages.
                                mFragmentList.clear();
                                for (int i = 0; i < page; i++) {
                                    // A new bundle for each page keeps the page numbers separate;
                                    // newFragment writes into this bundle, so it must run after
                                    // this line.
                                    mOwnBusiUnitToChildBundle = new Bundle();
                                    newFragment(i);
                                    mOwnBusinessUnitFragmentChild.setArguments(mOwnBusiUnitToChildBundle);
                                    mFragmentList.add(mOwnBusinessUnitFragmentChild);
                                }
                                // The child fragment manager nests the page fragments under this
                                // fragment.
                                mVpContain.setAdapter(new ContractFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
                                // One to six pages (up to 42 units) use the dot indicator; 43
                                // units make 7 pages and switch to the slide bar.
                                if (page <= 6) {
                                    mPageIndicate.setVisibility(View.VISIBLE);
                                    mSlideBarView.setVisibility(View.GONE);
                                    mPageIndicate.setViewPager(mVpContain,0);
                                } else {
                                    mPageIndicate.setVisibility(View.GONE);
                                    mSlideBarView.setVisibility(View.VISIBLE);
                                    mSlideBarView.setTotalPage(page);
                                    mSlideBarView.setCurrPage(0);
                                    mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                                        @Override
                                        public void onSlideChange(int innerPosition) {
                                            // Moving the slide bar jumps the pager to that page
                                            // without animation.
                                            mVpContain.setCurrentItem(innerPosition, false);
                                        }
                                    });
                                    mSlideBarView.setViewPagerInternal(mVpContain);
                                }
                            }
                        } else {
                            mLoadError = true;
                            mStateLayout.showSystemView(response.getMsg(), true);
                            mStateLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getOwnBusinessUnit();
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Exceptions are only logged, and because mLoadError is still false,
                        // onFinish then shows the content view.
                        LogUtils.showLog(e.toString());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String error, int what) {
            mLoadError = true;
            // Tapping the network view shows the spinner again before retrying.
            mStateLayout.showNetworkView(true);
            mStateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLayout.showProgressView(true);
                    getOwnBusinessUnit();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // Content is shown only when no branch flagged an error; the reset lets the next
            // request start clean.
            if (!mLoadError) {
                mStateLayout.showContentView();
            }
            mLoadError = false;
        }
    };

    /**
     * 创建 Fragment
     *
     * @param i 页下标（从 0 开始）
     */
    private void newFragment(int i) {
        mOwnBusinessUnitFragmentChild = new OwnBusinessUnitFragmentChild();
        // Stored 1-based; the child uses it to start its slice at (page - 1) * 7.
        mOwnBusiUnitToChildBundle.putInt("page", i + 1);
        mOwnBusiUnitToChildBundle.putInt("inviteeId", mInviteeId);
    }

}
