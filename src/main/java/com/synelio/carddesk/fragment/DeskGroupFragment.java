/*
 * Shows the user's teams as swipeable card pages on the "group" tab of the card desk, with search
 * by person name. getAllGroupMes posts one request for the team list, and the shared response
 * listener keeps the returned total. showPageCard then shows an empty message or builds one
 * GroupDetailsFragment per ten teams, with either a dot indicator or a slide bar for paging.
 * Search, cancel and title handlers only act when no fragment is pushed and the activity's current
 * tab is "group". EventBus events from the activity trigger reloads and back-stack clearing. The
 * fields total, searchText and mLoadError carry state between the request, the listener callbacks
 * and page building.
 */
package com.synelio.carddesk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tendcloud.tenddata.TCAgent;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.bean.CardDeskGroupGetGroupBean;
import com.synelio.carddesk.common.CardDeskCommon;
import com.synelio.carddesk.eventbus_event.CardDeskGroupEvent;
import com.synelio.carddesk.eventbus_event.CardDeskMessageEvent;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DeskGroupFragment extends BaseFragment {

    private ElasticScrollView mDeskGroupElastic;
    private SlideBarView mDeskGroupSlide;
    private CirclePageIndicator mDeskGroupIndicator;
    private CustomViewPagerInternal mDeskGroupInvite;

    private StateLayout mDeskGroupLayout;
    private LinearLayout mLlResult, mLlEmpty;
    private ImageView mIvEmpty;
    private TextView mTvEmpty,mTvEmptyDesc;

    private View mRootView = null;

    /**
     * Team count from the last successful response; showPageCard reads it to choose between the
     * empty view and the number of pages.
     */
    private int total;

    /**
     * Set by the listener whenever it shows an error view, so onFinish leaves that view in place
     * instead of switching to content; onFinish resets it after every request.
     */
    private boolean mLoadError = false;

    /**
     * Holds one page fragment per ten teams; cleared and refilled on each rebuild, and its
     * emptiness is part of the test for skipping an unchanged rebuild.
     */
    private List<Fragment> mFragmentList = new LinkedList<>();

    /**
     * Sent as the request size, so one request asks for up to 300 teams; the split into pages of
     * ten is done separately in showPageCard.
     */
    private int pageSize = 300;
    /**
     * Null until a search runs, reset to "" by cancelClick; sent as personName and handed to every
     * page fragment.
     */
    private String searchText;
    /**
     * Identifies the team-list request in onSucceed; getAllGroupMes passes the same value as the
     * literal 10004.
     */
    private static final int REQUEST_GETGROUPMESSAGE = 10004;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_desk_group, container, false);
        // initView must run after inflation because every findView call looks inside mRootView.
        initView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reports page start and end to the analytics agent as the tab is hidden or shown.
        if (hidden) {
            TCAgent.onPageEnd(mActivity, "团队卡片界面");
        } else {
            TCAgent.onPageStart(mActivity, "团队卡片界面");
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no custom animation for this fragment's transactions.
        return null;
    }

    private void initView() {
        mDeskGroupInvite = (CustomViewPagerInternal) findView(mRootView, R.id.desk_group_invite);
        mDeskGroupIndicator = (CirclePageIndicator) findView(mRootView, R.id.desk_group_indicator);
        mDeskGroupSlide = (SlideBarView) findView(mRootView, R.id.desk_group_slide);
        mDeskGroupElastic = (ElasticScrollView) findView(mRootView, R.id.desk_group_elastic);
        mDeskGroupLayout = (StateLayout) findView(mRootView, R.id.desk_group_layout);
        // Adds 19dp to the bottom margin of the state layout's progress view by changing the
        // layout-params object it returns.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDeskGroupLayout.getProgressviewLayoutparam();
        params.bottomMargin += ConvertUtils.dip2px(mActivity, 19.0F);

        mLlResult = (LinearLayout) findView(mRootView, R.id.desk_group_result);
        mIvEmpty = (ImageView) findView(mRootView, R.id.carddesk_group_empty_img);
        mTvEmpty = (TextView) findView(mRootView, R.id.carddesk_group_empty_txt);
        mTvEmptyDesc = (TextView) findView(mRootView, R.id.carddesk_group_empty_desc_txt);
        mLlEmpty = (LinearLayout) findView(mRootView, R.id.carddesk_group_empty_lin);
        // Pulling down hides the activity's bottom navigation bar; pulling up shows it again only
        // if it is currently hidden.
        mDeskGroupElastic.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                ((CardDeskActivity) mActivity).hideNavigationBar();
            }

            @Override
            public void onUpPull() {
                if (!((CardDeskActivity) mActivity).isNavigationShowing()) {
                    ((CardDeskActivity) mActivity).showNavigationBar();
                }
            }
        });
        // Any page selection in the pager also hides the navigation bar.
        mDeskGroupIndicator.setOnPageChangeListener(new CustomViewPagerInternal.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((CardDeskActivity) mActivity).hideNavigationBar();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The first load starts here, before EventBus registration, so the opening request does
        // not depend on a tab event.
        getAllGroupMes();
        EventBus.getDefault().register(this);
    }

    /**
     * 按输入的人员名称搜索团队
     *
     * @param text
     */
    @Override
    public void searchNoRealTimeClick(String text) {
        if (peekFragment() != null) {
            return;
        }
        if (!"group".equals(((CardDeskActivity) mActivity).getTabCurr())) {
            return;
        }
        // Blank or whitespace-only input is ignored, while non-blank input is stored untrimmed; a
        // new request replaces the current pages once it returns.
        if (!TextUtils.isEmpty(text.trim())) {
            this.searchText = text;
            getAllGroupMes();
        }
    }

    @Override
    public void searchClick() {
        if (peekFragment() != null) {
            return;
        }
        if (!"group".equals(((CardDeskActivity) mActivity).getTabCurr())) {
            return;
        }
        // Opens the dedicated search screen on top of this fragment instead of filtering in place.
        pushFragment(new GroupSearchFragment(), true);
    }

    @Override
    public void cancelClick() {
        if (peekFragment() != null) {
            return;
        }
        if (!"group".equals(((CardDeskActivity) mActivity).getTabCurr())) {
            return;
        }
        // Clearing to "" makes an empty result show the "no team" text rather than the "no search
        // result" text.
        this.searchText = "";
        getAllGroupMes();
    }

    public void onEventMainThread(CardDeskMessageEvent messageEvent) {
        // Entering the tab from the bottom bar sets up the title bar with only the search button
        // visible and reloads, passing true so no progress view covers existing content.
        if ("group".equals(messageEvent.getMsg())) {   //底部底部按键进入群组
            ((BaseCardDeskActivity) mActivity).showTitleNewLayout();
            ((BaseCardDeskActivity) mActivity).showSearchNewBt();
            ((BaseCardDeskActivity) mActivity).hideFilterNewBt();
            ((BaseCardDeskActivity) mActivity).hideSortNewBt();
            ((BaseCardDeskActivity) mActivity).hideFunctionUnitBt();
            ((BaseCardDeskActivity) mActivity).hideTitleArrowView();
            //切换时不显示加载进度
            getAllGroupMes(true);
        }
    }

    public void onEventMainThread(CardDeskGroupEvent event) {
        // "refresh" reloads the list and clears the back stack; any other message only clears the
        // back stack.
        if ("refresh".equals(event.getMsg())) {
            getAllGroupMes();
            ((BaseCardDeskActivity) mActivity).cleanBackStack();
        } else {
            ((BaseCardDeskActivity) mActivity).cleanBackStack();
        }
    }

    @Override
    public void setTitle() {
        if (peekFragment() != null) {
            return;
        }
        if (!"group".equals(((CardDeskActivity) mActivity).getTabCurr())) {
            return;
        }
        ((BaseCardDeskActivity) mActivity).showTitleNewLayout();
        ((BaseCardDeskActivity) mActivity).showSearchNewBt();
        ((BaseCardDeskActivity) mActivity).hideFilterNewBt();
        ((BaseCardDeskActivity) mActivity).hideSortNewBt();
        ((BaseCardDeskActivity) mActivity).hideFunctionUnitBt();
        ((BaseCardDeskActivity) mActivity).hideTitleArrowView();
    }

    @Override
    public void requestDatas() {

    }

    /**
     * 显示page_card卡片
     *
     * @param result
     */
    public void showPageCard(String result) {
        // With zero teams the result area is hidden; the message depends on whether a search text
        // is active.
        if (total == 0) {
            mLlResult.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(searchText)) {
                mTvEmpty.setText(R.string.teamdesk_group_nohave_txt);
                mTvEmptyDesc.setVisibility(View.VISIBLE);
            }else{
                mTvEmpty.setText(R.string.invite_search_no_result);
                mTvEmptyDesc.setVisibility(View.GONE);
            }
        } else {
            mLlResult.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            // Skips the rebuild when the raw response text equals the cached last result and pages
            // already exist; the cache lives in the CardDeskCommon singleton, not in this
            // fragment.
            if(result.equals(CardDeskCommon.getInstance().getGroupLastResult()) && !mFragmentList.isEmpty()){
                return;
            }
            CardDeskCommon.getInstance().setGroupLastResult(result);
            int page;
            // Rounds up to whole pages of ten: total 30 gives 3 pages, total 23 gives 2 + 1 = 3.
            if (total % 10 == 0) {
                page = total / 10;
            } else {
                page = total / 10 + 1;
            }
            mFragmentList.clear();
            for (int i = 0; i < page; i++) {
                GroupDetailsFragment messageDetailsFragment = new GroupDetailsFragment();
                Bundle bundle = new Bundle();
                // Page numbers start at 1; each page also receives the current search text so it
                // can apply the same filter.
                bundle.putInt("page", i + 1);
                bundle.putString("personName",searchText);
                messageDetailsFragment.setArguments(bundle);
                mFragmentList.add(messageDetailsFragment);
            }
            // A new adapter is created on every rebuild, replacing the old pages in the pager.
            mDeskGroupInvite.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
            // Up to six pages use the dot indicator, hidden for a single page; seven or more use
            // the slide bar, whose changes jump the pager without animation.
            if (page <= 6) {
                if (page == 1) {
                    mDeskGroupIndicator.setVisibility(View.GONE);
                    mDeskGroupSlide.setVisibility(View.GONE);
                } else {
                    mDeskGroupIndicator.setVisibility(View.VISIBLE);
                    mDeskGroupSlide.setVisibility(View.GONE);
                    mDeskGroupIndicator.setViewPager(mDeskGroupInvite, 0);
                }
            } else {
                mDeskGroupIndicator.setVisibility(View.GONE);
                mDeskGroupSlide.setVisibility(View.VISIBLE);
                mDeskGroupSlide.setTotalPage(page);
                mDeskGroupSlide.setOnSlideChange(new SlideBarView.OnSlideChange() {
                    @Override
                    public void onSlideChange(int page) {
                        mDeskGroupInvite.setCurrentItem(page, false);
                    }
                });
                mDeskGroupSlide.setViewPagerInternal(mDeskGroupInvite);
            }
        }
    }

    /**
     * 从网络获取用户团队公告信息
     */
    public void getAllGroupMes(boolean ...isSwitcher) {
        // The varargs flag is optional: with no argument or false the progress view is shown; with
        // true, as on a tab switch, it is skipped.
        if(isSwitcher.length<=0||!isSwitcher[0]){
            mDeskGroupLayout.showProgressView(false);
        }
        Map<String, Object> map = new HashMap<>();
        // Always asks for page 1; only the total and the raw text from this response are used
        // here.
        map.put("page", 1);
        map.put("size", pageSize);
        map.put("personName",searchText);
        NoHttpUtils.httpPost("router/api?method=teamService.getTeamInfo&version=1.0.0",
                map, myOnresponse, 10004);
    }

    NoHttpUtils.OnResponseListener myOnresponse = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case REQUEST_GETGROUPMESSAGE:   //获取团队公告信息
                    // Code "0" means success; a data object that parses to null leaves total and
                    // the pages unchanged.
                    if ("0".equals(commonClass.getCode())) {
                        CardDeskGroupGetGroupBean groupGetGroupBean = JSON.parseObject(commonClass.getData().toString(),
                                CardDeskGroupGetGroupBean.class);
                        if (groupGetGroupBean != null) {
                            total = groupGetGroupBean.getTotal();
                            showPageCard(commonClass.getData().toString());
                        }
                    } else {
                        // On a non-success code the server message is shown in the error view, and
                        // tapping it shows progress and retries the same request.
                        mLoadError = true;
                        mDeskGroupLayout.showSystemView(commonClass.getMsg()+"",false);
                        mDeskGroupLayout.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDeskGroupLayout.showProgressView(false);
                                //重新获得团队列表消息
                                getAllGroupMes();
                            }
                        });
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // If an earlier result is cached, only a network toast is shown and mLoadError stays
            // false, so onFinish restores the content already built; without a cache the error
            // view with retry is shown.
            if (CardDeskCommon.getInstance().getGroupLastResult() != null) {
                toast(R.string.network_error);
            } else {
                mLoadError = true;
                mDeskGroupLayout.showSystemView(false);
                mDeskGroupLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeskGroupLayout.showProgressView(false);
                        //重新获得团队列表消息
                        getAllGroupMes();
                    }
                });
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs after success or failure: it shows content unless an error view was just set,
            // resets the flag for the next request, and hides the title loading indicator.
            if (!mLoadError) {
                mDeskGroupLayout.showContentView();
            }
            mLoadError = false;
            ((CardDeskActivity) mActivity).hideTitleLoadingView();
        }
    };
}
