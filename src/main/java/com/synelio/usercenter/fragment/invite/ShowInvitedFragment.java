/*
 * Lists the invitations the user has sent, fetching them from the server and splitting them into
 * pages of nine, with each page shown by a child details fragment inside a pager. The search terms
 * (mobile or name), the status filter set and the sort order are all held in fields. Every reload
 * goes through getInviteInfo: drawer selection, refresh event, search, cancel, sort bubble,
 * requestDatas and the retry taps. The response listener then rebuilds the pager from those same
 * fields. onActivityCreated must run initView, initData and initEvent in that order; initView
 * registers with EventBus, and onDestroy unregisters. Subclasses change behaviour through
 * generateStatusSet and the two newFragment hooks.
 */
package com.synelio.usercenter.fragment.invite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.DrawerSingleSelectEvent;
import com.synelio.common.fragment.DeskDrawerSingleFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.RefreshEvent;
import com.synelio.usercenter.bean.response.InviteInfoResponseBean;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能简介： 查看邀请
 */
@SuppressWarnings(value = { "unchecked"})
public class ShowInvitedFragment extends BaseFragment {
    /**
     * 请求查看邀请接口
     */
    private static final int REQUEST_GET_INVITE_INFO = 0x00;
    /**
     * 定义了当前分页位置
     */
    public static final int PAGE = 1;
    /**
     * 定义了当前页面数据条数
     */
    public static final int SIZE = 9;
    // Bundle keys under which newFragment(int) hands each page fragment the current search terms,
    // status filter, source, sort and 1-based page number.
    public static final String KEY_INVITE_MOBILE = "key_invite_mobile";
    public static final String KEY_INVITE_NAME = "key_invite_name";
    public static final String KEY_INVITE_STATUS = "key_invite_status";
    public static final String KEY_INVITE_FROM = "key_invite_from";
    public static final String KEY_INVITE_SORT = "key_invite_sort";
    public static final String KEY_INVITE_PAGE = "key_invite_page";
    /**
     * Fragment创建过程中的布局
     */
    private View mRootView;
    /**
     * 手机号，用于搜索
     */
    protected String mMobile;
    /**
     * 姓名，用于搜索
     */
    protected String mName;
    /**
     * 排序方式
     */
    protected String mSort;
    /**
     * 邀请状态
     */
    protected Set<Integer> mStatusSet;
    /**
     * 记录邀请注册人数
     */
    protected int mTotal = 0;
    /**
     * 邀请来源，从参数"from"中读取
     */
    private int mInviteFrom;
    /**
     * 用于显示邀请注册的详情界面
     */
    protected InviteDetailsFragment mInviteDetailsFragment;
    /**
     * 邀请注册Button
     */
    protected Button mInviteBtn;
    /**
     * 项目中的下拉控件
     */
    protected ElasticScrollView mElasticScrollView;
    /**
     * Bundle，传送数据
     */
    protected Bundle mBundle;
    /**
     * 控件CirclePageIndicator指示器
     */
    private CirclePageIndicator mCirclePageIndicator;
    /**
     * ViewPager中用于装fragment
     */
    private List<Fragment> mFragmentList;
    /**
     * 项目自定义ViewPager
     */
    private CustomViewPagerInternal mCustomViewPagerInternal;
    /**
     * 项目自定义SlideBar
     */
    private SlideBarView mSlideBarView;
    /**
     * 根据气泡的暂时显示定位
     */
    protected int mSelectedBubblePosition = 1;
    /**
     * 邀请注册结果布局
     */
    private LinearLayout mResultLayout;
    /**
     * 搜索结果空界面
     */
    private LinearLayout mEmptyLayout;
    /**
     * 搜索结果空界面中的图标
     */
    private ImageView mEmptyImg;
    /**
     * 搜索结果空界面中的文字
     */
    private TextView mEmptyTxt;
    /**
     * 项目中带默认状态的控件
     */
    private StateLayout mStateLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept because initView, which runs later from onActivityCreated, looks
        // up every widget inside it.
        mRootView = inflater.inflate(R.layout.fragment_show_invited, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first: initEvent uses mElasticScrollView, which initView assigns.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initView, so events stop reaching this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 功能描述：初始化布局
     */
    private void initView() {
        mResultLayout = (LinearLayout) findView(mRootView, R.id.ll_result);
        mEmptyLayout = (LinearLayout) findView(mRootView, R.id.ll_empty);
        mEmptyImg = (ImageView) findView(mRootView, R.id.iv_empty);
        mEmptyTxt = (TextView) findView(mRootView, R.id.tv_empty);
        mStateLayout = (StateLayout) findView(mRootView, R.id.sl_layout);
        mInviteBtn = (Button) findView(mRootView, R.id.btn_invite);
        //设置加载动画离底部的距离
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mStateLayout.getProgressviewLayoutparam();
        // Adds 25dp, converted to pixels, to the existing bottom margin rather than replacing it.
        // The cast assumes the progress view sits in a FrameLayout.
        layoutParams.bottomMargin += ConvertUtils.dip2px(mActivity, 25);
        // The fragment starts in the loading state; the response listener later switches it to the
        // content, empty, system or network view.
        mStateLayout.showProgressView(false);
        mElasticScrollView = (ElasticScrollView) findView(mRootView, R.id.esv_elastic);
        mCustomViewPagerInternal = (CustomViewPagerInternal) findView(mRootView, R.id.vpi_invite);
        mCirclePageIndicator = (CirclePageIndicator) findView(mRootView, R.id.cpi_indicator);
        mSlideBarView = (SlideBarView) findView(mRootView, R.id.sbv_slide);
        mFragmentList = new ArrayList<>();
        List<FilterBean> filterBeans = new ArrayList<>();
        // Builds one single-select drawer entry per string in invite_filter_value. Position i here
        // is assumed to match position i in invite_filter_key, which onEventMainThread indexes
        // with the selected position.
        for (String langauge : getResources().getStringArray(R.array.invite_filter_value)) {
            filterBeans.add(new FilterBean(false, langauge));
        }
        // Entry 0 starts selected, matching the initially empty status set, which means no status
        // filter; this throws if the array is empty.
        filterBeans.get(0).setSelect(true);
        // The drawer is handed to the host activity, so the host must be a BaseCardDeskActivity or
        // the cast fails.
        DeskDrawerSingleFragment deskDrawerSingleFragment = DeskDrawerSingleFragment.newInstance(getString(R.string.register_state), filterBeans);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSingleFragment);
        mMobile = "";
        mName = "";
        // The base generateStatusSet stores and returns an empty set; subclasses may return a
        // preset filter instead.
        mStatusSet = generateStatusSet();
        // This default sort is the same one that bubble choice 1 selects, which matches the
        // initial value of mSelectedBubblePosition.
        mSort = "INVITEE_STATUS";
        // From here on, the two onEventMainThread methods receive DrawerSingleSelectEvent and
        // RefreshEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * 功能描述：初化始数据
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt yields 0 when "from" is absent, and mInviteFrom also stays 0 when there are
            // no arguments.
            mInviteFrom = bundle.getInt("from");
        }
    }

    /**
     * 功能描述：选择了侧边栏中的一个条目
     *
     * @param event event
     */
    public void onEventMainThread(DrawerSingleSelectEvent event) {
        // The set is cleared in place, then refilled with the key at the selected drawer position.
        // Position 0 leaves it empty, so inviteeList is omitted; selecting position 2 sends
        // [invite_filter_key[2]]. Passing empty strings also resets the stored search terms.
        mStatusSet.clear();
        int[] drawerList = getResources().getIntArray(R.array.invite_filter_key);
        if (event.getSelectedPosition() != 0) {
            mStatusSet.add(drawerList[event.getSelectedPosition()]);
        }
        getInviteInfo("", "", mStatusSet, mSort);
    }

    /**
     * 功能描述：刷新数据
     *
     * @param refreshEvent 刷新事件
     */
    public void onEventMainThread(RefreshEvent refreshEvent) {
        // Only refresh events whose message is exactly "ShowInvitedFragment" trigger a reload. The
        // reload drops the search terms but keeps the filter and the sort.
        if ("ShowInvitedFragment".equals(refreshEvent.getMsg())) {
            getInviteInfo("", "", mStatusSet, mSort);
        }
    }

    /**
     * 功能描述：初始化事件
     */
    private void initEvent() {
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                // The pull is forwarded only after a successful response has reported at least one
                // invitation; mTotal starts at 0.
                if (mTotal > 0) {
                    ((BaseCardDeskActivity) mActivity).downPull_4();
                }
            }

            @Override
            public void onUpPull() {
            }
        });
    }

    @Override
    public void filterClick() {
        // The drawer opens only while this fragment, or a subclass of it, is on top of the
        // fragment stack.
        if (peekFragment() instanceof ShowInvitedFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    public void searchNoRealTimeClick(String key) {
        if (!(peekFragment() instanceof ShowInvitedFragment)) {
            return;
        }
        // An empty key sends no request. A digits-only key (the pattern also matches nothing but
        // digits) becomes mMobile, and anything else becomes mName. The other term keeps its
        // earlier value, so searching "138" and then "Wang" sends both inviteeMobile and
        // inviteeName.
        if (!TextUtils.isEmpty(key)) {
            if (key.matches("^[0-9]*$")) {//仅包含数字
                mMobile = key;
            } else {//包含汉字、字母、数字
                mName = key;
            }
            getInviteInfo(mMobile, mName, mStatusSet, mSort);
        }
    }

    @Override
    public void cancelClick() {
        // Clears both search terms and reloads with the current filter and sort.
        mMobile = "";
        mName = "";
        getInviteInfo(mMobile, mName, mStatusSet, mSort);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void sortClick(View v) {
        if (peekFragment() instanceof ShowInvitedFragment) {
            // The bubble opens with the previous choice highlighted. Choices 1 to 3 correspond, in
            // order, to the three label strings passed last.
            PopUpUtils.showBubbleInviteSort(mActivity, v, mSelectedBubblePosition, new PopUpUtils.OnChoiceListener() {
                @Override
                public void onChoice(int choice) {
                    mSelectedBubblePosition = choice;
                    // Any other choice value is still stored as the bubble position and still
                    // triggers a request, but mSort stays as it was.
                    switch (choice) {
                        case 1:
                            mSort = "INVITEE_STATUS";
                            break;
                        case 2:
                            mSort = "INVALID_TIME";
                            break;
                        case 3:
                            mSort = "INVALID_TIME DESC ";
                            break;
                        default:
                            break;
                    }
                    getInviteInfo(mMobile, mName, mStatusSet, mSort);
                }
            }, getString(R.string.sort_by_task_emergency), getString(R.string.sort_by_from_far_to_near), getString(R.string.sort_by_from_near_to_far));
        }
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ShowInvitedFragment) {
            mActivity.setTitle(R.string.view_invited);
        }
    }

    @Override
    public void requestDatas() {
        // Reloads without search terms while keeping the status filter and the sort.
        getInviteInfo("", "", mStatusSet, mSort);
    }

    /**
     * 功能描述：请求接口 getInviteInfo
     */
    protected void getInviteInfo(String mMobile, String mName, Set<Integer> mStatusSet, String mSort) {
        // The page fragments built from this reply take their terms from the fields.
        this.mMobile = mMobile;
        this.mName = mName;
        // The parameters shadow the fields, so only mobile and name are written back. Empty terms
        // and an empty status set are left out of the query, while page 1, size 9 and the sort are
        // always sent.
        Map<String, Object> queryMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(mMobile)) {
            queryMap.put("inviteeMobile", mMobile);
        }
        if (!TextUtils.isEmpty(mName)) {
            queryMap.put("inviteeName", mName);
        }
        if (mStatusSet != null && mStatusSet.size() > 0) {
            queryMap.put("inviteeList", mStatusSet);
        }
        queryMap.put("page", PAGE);
        queryMap.put("size", SIZE);
        queryMap.put("sort", mSort);
        // REQUEST_GET_INVITE_INFO tags the call so that onSucceed's switch recognises the reply.
        NoHttpUtils.httpPost("router/api?method=usercenter.user.getInviteInfos&version=1.0.0", queryMap, mOnResponseListener, REQUEST_GET_INVITE_INFO);
    }

    /**
     * 功能描述：生成单个或者多个邀请状态
     *
     * @return Set
     */
    protected Set<Integer> generateStatusSet() {
        // The base version both assigns mStatusSet and returns that same instance; initView then
        // stores the return value again.
        mStatusSet = new HashSet<>();
        return mStatusSet;
    }

    /**
     * 功能描述：用于实例化Fragment实例
     *
     * @param i 页面下标，从0开始
     */
    protected void newFragment(int i) {
        // newFragment() puts a fresh instance in mInviteDetailsFragment, and the caller must
        // already have set mBundle. Empty terms and an empty status set are not put in the bundle.
        // The page index is stored 1-based, so i = 0 becomes page 1.
        newFragment();
        if (!TextUtils.isEmpty(mMobile)) {
            mBundle.putString(KEY_INVITE_MOBILE, mMobile);
        }
        if (!TextUtils.isEmpty(mName)) {
            mBundle.putString(KEY_INVITE_NAME, mName);
        }
        if (mStatusSet != null && mStatusSet.size() > 0) {
            mBundle.putSerializable(KEY_INVITE_STATUS, (Serializable) mStatusSet);
        }
        mBundle.putInt(KEY_INVITE_FROM, mInviteFrom);
        mBundle.putString(KEY_INVITE_SORT, mSort);
        mBundle.putInt(KEY_INVITE_PAGE, i + 1);
    }

    /**
     * 功能描述：实例化Fragement
     */
    protected void newFragment() {
        // Factory hook that subclasses override to supply their own page fragment type.
        mInviteDetailsFragment = new InviteDetailsFragment();
    }

    /**
     * 接口请求监听
     */
    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int mRequestWhat) {
            switch (mRequestWhat) {
                case REQUEST_GET_INVITE_INFO:
                    // Code "0" means success. A reply with null data shows the empty view, and
                    // tapping it shows progress and reloads without search terms.
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() == null) {
                            mStateLayout.showEmptyView(false);
                            mStateLayout.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mStateLayout.showProgressView(false);
                                    getInviteInfo("", "", mStatusSet, mSort);
                                }
                            });
                            break;
                        }
                        // The data is turned back into a string and parsed with fastjson; if that
                        // yields null, the same retryable empty view is shown.
                        InviteInfoResponseBean inviteInfoResponseBean = JSON.parseObject(commonClass.getData().toString(), InviteInfoResponseBean.class);
                        if (inviteInfoResponseBean == null) {
                            mStateLayout.showEmptyView(false);
                            mStateLayout.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mStateLayout.showProgressView(false);
                                    getInviteInfo("", "", mStatusSet, mSort);
                                }
                            });
                            break;
                        }
                        // Only the total is used from this reply; each page fragment loads its own
                        // page from KEY_INVITE_PAGE. mTotal also gates the pull-down in initEvent.
                        mTotal = inviteInfoResponseBean.getTotal();
                        if (mTotal == 0) {//搜索不到结果
                            // A zero total with no search terms shows the plain empty image and
                            // text. A zero total with any search term shows the search-specific
                            // empty image and text.
                            if (TextUtils.isEmpty(mMobile) && TextUtils.isEmpty(mName)) {//空界面
                                mResultLayout.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                mEmptyImg.setImageResource(R.drawable.result_empty);
                                mEmptyTxt.setText(R.string.invite_search_empty);
                            } else {//搜索结果空界面
                                mResultLayout.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                mEmptyImg.setImageResource(R.drawable.search_empty);
                                mEmptyTxt.setText(R.string.invite_search_no_result);
                            }
                        } else {
                            mResultLayout.setVisibility(View.VISIBLE);
                            mEmptyLayout.setVisibility(View.GONE);
                            // Ceiling division by SIZE: a total of 20 gives 20 / 9 = 2 with
                            // remainder 2, so 3 pages; a total of 18 gives exactly 2 pages.
                            int totalPage = 0;
                            if (mTotal % SIZE == 0) {
                                totalPage = mTotal / SIZE;
                            } else {
                                totalPage = (mTotal / SIZE) + 1;
                            }
                            // The page list and the adapter are rebuilt on every reply. Each page
                            // gets its own new Bundle, because newFragment(i) writes into the
                            // shared mBundle field.
                            mFragmentList.clear();
                            for (int i = 0; i < totalPage; i++) {
                                mBundle = new Bundle();
                                newFragment(i);
                                mInviteDetailsFragment.setArguments(mBundle);
                                mFragmentList.add(mInviteDetailsFragment);
                            }
                            mCustomViewPagerInternal.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
                            // The pager indicator depends on the page count. One page shows no
                            // indicator; 2 to 6 pages show dots, so 50 invitations give 6 pages
                            // and dots; 7 or more show the slide bar, so 55 invitations give 7
                            // pages.
                            if (totalPage <= 6) {
                                if (totalPage > 1) {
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
                                mSlideBarView.setTotalPage(totalPage);
                                mSlideBarView.setCurrPage(0);
                                mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                                    @Override
                                    public void onSlideChange(int currentPage) {
                                        // Dragging the slide bar jumps the pager straight to that
                                        // page, without a smooth scroll.
                                        mCustomViewPagerInternal.setCurrentItem(currentPage, false);
                                    }
                                });
                                mSlideBarView.setViewPagerInternal(mCustomViewPagerInternal);
                            }
                        }
                        // Reached for both the zero-total empty layouts and the paged results, so
                        // the loading view is replaced in either case.
                        mStateLayout.showContentView();
                        break;
                    } else {
                        // 某个原因导致返回结果不正常
                        mStateLayout.showSystemView(commonClass.getMsg(), false);
                        // A non-"0" code shows the server's message in the system view. Tapping it
                        // reloads without search terms.
                        mStateLayout.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mStateLayout.showProgressView(false);
                                getInviteInfo("", "", mStatusSet, mSort);
                            }
                        });
                        break;
                    }
            }
        }

        @Override
        public void onFailed(String error, int mRequestWhat) {
            // Any request failure shows the network view. Its retry likewise clears the search
            // terms and keeps the filter and sort.
            mStateLayout.showNetworkView(false);
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLayout.showProgressView(false);
                    getInviteInfo("", "", mStatusSet, mSort);
                }
            });
        }

        @Override
        public void onFinish(int mRequestWhat) {
        }
    };
}
