/*
 * Shows an inviter's successful invitees as swipeable pages of eight. requestDatas reads the
 * inviter, the time range and the period filter beans from the arguments, builds a query map and
 * posts it. The response listener uses only the reported total: it builds one
 * InviteSuccessFragmentChild per page and puts them in the view pager, and each child gets its
 * page number and the same filters so it fetches its own rows. The StateLayout shows progress from
 * initView until onFinish swaps in the content, or an error branch shows an empty, server-error or
 * network view with a retry.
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
import com.synelio.taskcenter.bean.InviteRankFilterBean;
import com.synelio.taskcenter.bean.InviteSuccessBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Route path under which this screen can be opened by string; its arguments must hold InviterName,
 * startTime and endTime for any filter to be read.
 */
@Route(path = "/taskCenter/InviteSuccessFragment")
public class InviteSuccessFragment extends BaseFragment {
    private View mView;
    private CustomViewPagerInternal mVpContain;
    /**
     * Scratch field: newFragment stores the child it creates here, and onSucceed reads it right
     * after to attach arguments and add it to the page list.
     */
    private InviteSuccessFragmentChild mInviteSuccessFragmentChild;
    private List<Fragment> mFragmentList;
    /**
     * Raw query parameters for the invite-info request, built once in requestDatas and reused
     * unchanged by every retry.
     */
    private Map mInviteSuccessMap;
    private CirclePageIndicator mPageIndicate;
    private SlideBarView mSlideBarView;
    private StateLayout mStateLayout;
    /**
     * Scratch bundle for the child being built: onSucceed assigns a new Bundle before each
     * newFragment call, newFragment fills it, and it is then set as that child's arguments.
     */
    private Bundle mInviteSuccessToChildBundle;
    private int mInviterId;
    private String mStartTime;
    private String mEndTime;
    private String mInviterName;
    /**
     * At most one of these is set, by the first matching branch in requestDatas; when all are
     * false, newFragment forwards no filter beans.
     */
    private boolean isDay, isWeek, isMonth, isYear;
    /**
     * Period filter beans passed through to each child; which ones are filled depends on the flag:
     * day uses 1 and 2, week 1, 3 and 4, month 1 and 5, year 1 and 6.
     */
    private InviteRankFilterBean mMInviteRankFilterBean1, mMInviteRankFilterBean2, mMInviteRankFilterBean3, mMInviteRankFilterBean4,
            mMInviteRankFilterBean5, mMInviteRankFilterBean6;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for initView's lookups; attachToRoot is false because the fragment's container adds
        // the view itself.
        mView = inflater.inflate(R.layout.fragment_invite_success, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Binds the widgets and starts in the progress view, which stays until onFinish or an error
     * branch of the response listener replaces it.
     */
    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl);
        mVpContain = (CustomViewPagerInternal) findView(mView, R.id.cvpi);
        mPageIndicate = (CirclePageIndicator) findView(mView, R.id.cpi);
        mSlideBarView = (SlideBarView) findView(mView, R.id.sbv_slide);
        mStateLayout.showProgressView(true);
    }


    @Override
    public void setTitle() {
        // Sets the title only when peekFragment() yields an InviteSuccessFragment.
        if (peekFragment() instanceof InviteSuccessFragment)
            mActivity.setTitle(R.string.invite_success);
    }

    /**
     * The three strings must all be present for any argument to be read; otherwise the request
     * still goes out with inviterId 0 and null start and end times. Branch order decides the
     * period, so a bundle holding beans 1 and 2 counts as day even if other beans are also
     * present.
     */
    @Override
    public void requestDatas() {
        Bundle inviteSuccessBundle = getArguments();
        if (inviteSuccessBundle != null && inviteSuccessBundle.getString("InviterName") != null && inviteSuccessBundle.getString("startTime") != null && inviteSuccessBundle.getString("endTime") != null) {
            mInviterId = inviteSuccessBundle.getInt("inviterId");
            mInviterName = inviteSuccessBundle.getString("InviterName");
            mStartTime = inviteSuccessBundle.getString("startTime");
            mEndTime = inviteSuccessBundle.getString("endTime");
            if (inviteSuccessBundle.getSerializable("mInviteRankFilterBean1") != null && inviteSuccessBundle.getSerializable("mInviteRankFilterBean2") != null) {
                isDay = true;
                mMInviteRankFilterBean1 = (InviteRankFilterBean) inviteSuccessBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean2 = (InviteRankFilterBean) inviteSuccessBundle.getSerializable("mInviteRankFilterBean2");
            } else if (inviteSuccessBundle.getSerializable("mInviteRankFilterBean1") != null && inviteSuccessBundle.getSerializable("mInviteRankFilterBean3") != null && inviteSuccessBundle.getSerializable("mInviteRankFilterBean4") != null) {
                isWeek = true;
                mMInviteRankFilterBean1 = (InviteRankFilterBean) inviteSuccessBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean3 = (InviteRankFilterBean) inviteSuccessBundle.getSerializable("mInviteRankFilterBean3");
                mMInviteRankFilterBean4 = (InviteRankFilterBean) inviteSuccessBundle.getSerializable("mInviteRankFilterBean4");
            } else if (inviteSuccessBundle.getSerializable("mInviteRankFilterBean1") != null && inviteSuccessBundle.getSerializable("mInviteRankFilterBean5") != null) {
                isMonth = true;
                mMInviteRankFilterBean1 = (InviteRankFilterBean) inviteSuccessBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean5 = (InviteRankFilterBean) inviteSuccessBundle.getSerializable("mInviteRankFilterBean5");
            } else if (inviteSuccessBundle.getSerializable("mInviteRankFilterBean1") != null && inviteSuccessBundle.getSerializable("mInviteRankFilterBean6") != null) {
                isYear = true;
                mMInviteRankFilterBean1 = (InviteRankFilterBean) inviteSuccessBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean6 = (InviteRankFilterBean) inviteSuccessBundle.getSerializable("mInviteRankFilterBean6");
            }
        }
        // Page 1 with size 8 is asked for only to learn the total, because each child fetches its
        // own rows again. Size 8 is the same page size the children request and the divisor used
        // for pageCount.
        mFragmentList = new ArrayList<>();
        mInviteSuccessMap = new HashMap();
        mInviteSuccessMap.put("inviteeStatus", 10);
        mInviteSuccessMap.put("inviterId", mInviterId);
        mInviteSuccessMap.put("page", 1);
        mInviteSuccessMap.put("size", 8);
        mInviteSuccessMap.put("sort", "update_time desc");
        mInviteSuccessMap.put("startTime", mStartTime);
        mInviteSuccessMap.put("endTime", mEndTime);
        getInviteSuccess();
    }

    /**
     * Posts with request code 0, the only code onSucceed handles; the retry listeners call this
     * same method.
     */
    private void getInviteSuccess() {
        NoHttpUtils.httpPost("router/api?method=usercenter.user.getInviteInfos&version=1.0.0", mInviteSuccessMap, mOnResponseListener, 0);
    }

    /**
     * Page index i is sent as page number i + 1 because the query numbering starts at 1, as in
     * requestDatas, so index 0 asks for page 1. Only the beans of the active period are copied.
     * The caller must assign a fresh bundle before each call.
     */
    private void newFragment(int i) {
        mInviteSuccessFragmentChild = new InviteSuccessFragmentChild();
        mInviteSuccessToChildBundle.putInt("page", i + 1);
        mInviteSuccessToChildBundle.putInt("inviterId", mInviterId);
        mInviteSuccessToChildBundle.putString("mInviterName", mInviterName);
        mInviteSuccessToChildBundle.putString("startTime", mStartTime);
        mInviteSuccessToChildBundle.putString("endTime", mEndTime);
        if (isDay) {
            mInviteSuccessToChildBundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
            mInviteSuccessToChildBundle.putSerializable("mInviteRankFilterBean2", mMInviteRankFilterBean2);
        } else if (isWeek) {
            mInviteSuccessToChildBundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
            mInviteSuccessToChildBundle.putSerializable("mInviteRankFilterBean3", mMInviteRankFilterBean3);
            mInviteSuccessToChildBundle.putSerializable("mInviteRankFilterBean4", mMInviteRankFilterBean4);
        } else if (isMonth) {
            mInviteSuccessToChildBundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
            mInviteSuccessToChildBundle.putSerializable("mInviteRankFilterBean5", mMInviteRankFilterBean5);
        } else if (isYear) {
            mInviteSuccessToChildBundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
            mInviteSuccessToChildBundle.putSerializable("mInviteRankFilterBean6", mMInviteRankFilterBean6);
        }
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Carries the outcome of onSucceed or onFailed to onFinish, which clears it so the next
        // request starts unflagged.
        private boolean mLoadError;

        @Override
        public void onSucceed(CommonClass commonClass, int requestCode) {
            switch (requestCode) {
                case 0:
                    try {
                        // Anything other than code "0" with data is treated as a server error. Any
                        // exception below is only logged, which leaves mLoadError false, so
                        // onFinish shows the content view.
                        if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                            InviteSuccessBean inviteSuccessBean = JSON.parseObject(commonClass.getData().toString(), InviteSuccessBean.class);
                            int total = inviteSuccessBean.getTotal();
                            // A zero total shows the empty view, and its listener re-posts the
                            // query without showing progress first.
                            if (total == 0) {
                                mLoadError = true;
                                mStateLayout.showEmptyView(true);
                                mStateLayout.setEmptyListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getInviteSuccess();
                                    }
                                });
                            } else {
                                // 8 entries per page
                                int pageCount = 0;
                                // Ceiling division by the page size: a total of 17 gives 17 / 8 +
                                // 1 = 3 pages, and a total of 16 gives exactly 2.
                                if (total % 8 == 0) {
                                    pageCount = total / 8;
                                } else {
                                    pageCount = total / 8 + 1;
                                }
                                // Clearing the list makes a repeated success rebuild the pages
                                // instead of appending to the old ones; a new Bundle per page
                                // keeps each child's arguments separate.
                                mFragmentList.clear();
                                for (int i = 0; i < pageCount; i++) {
                                    mInviteSuccessToChildBundle = new Bundle();
                                    newFragment(i);
                                    mInviteSuccessFragmentChild.setArguments(mInviteSuccessToChildBundle);
                                    mFragmentList.add(mInviteSuccessFragmentChild);
                                }
                                mVpContain.setAdapter(new ContractFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
                                // Up to 6 pages use the dot indicator. From 7 pages (a total of 49
                                // or more) the slide bar replaces it, and a slide moves the pager
                                // without animation.
                                if (pageCount <= 6) {
                                    mPageIndicate.setVisibility(View.VISIBLE);
                                    mSlideBarView.setVisibility(View.GONE);
                                    mPageIndicate.setViewPager(mVpContain, 0);
                                } else {
                                    mPageIndicate.setVisibility(View.GONE);
                                    mSlideBarView.setVisibility(View.VISIBLE);
                                    mSlideBarView.setTotalPage(pageCount);
                                    mSlideBarView.setCurrPage(0);
                                    mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                                        @Override
                                        public void onSlideChange(int currPage) {
                                            mVpContain.setCurrentItem(currPage, false);
                                        }
                                    });
                                    mSlideBarView.setViewPagerInternal(mVpContain);
                                }
                            }
                        } else {
                            // Shows the server message; a click anywhere on the state layout
                            // re-posts the query.
                            mLoadError = true;
                            mStateLayout.showSystemView(commonClass.getMsg(), true);
                            mStateLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getInviteSuccess();
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
            }
        }


        @Override
        public void onFailed(String tag, int requesCode) {
            // On a network failure the retry shows the progress view again before re-posting.
            mLoadError = true;
            mStateLayout.showNetworkView(true);
            mStateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLayout.showProgressView(true);
                    getInviteSuccess();
                }
            });
        }

        @Override
        public void onFinish(int requesCode) {
            // Content is shown only when neither callback flagged an error; the flag is then reset
            // for the next request.
            if (!mLoadError) {
                mStateLayout.showContentView();
            }
            mLoadError = false;
        }
    };
}
