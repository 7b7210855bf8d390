/*
 * Shows the task-card desktop as a paged grid. It posts the current sort, search text and selected
 * tag ids to the task desktop endpoint, then builds one TaskDetailsFragment per nine tasks inside
 * a view pager. Toolbar callbacks and EventBus events change that query state and call getTaskInfo
 * again, mostly only when peekFragment() is null and the host activity's current tab is "task".
 * The response listener writes back the server's sort fields and tag list and rebuilds the filter
 * list behind the tag drawer. It then shows a dot indicator or a slide bar depending on the page
 * count.
 */
package com.synelio.carddesk.fragment;

import android.content.pm.ActivityInfo;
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
import com.synelio.carddesk.common.CardDeskCommon;
import com.synelio.carddesk.eventbus_event.CardDeskTaskEvent;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.eventbus_event.DrawerMultipleCompleteEvent;
import com.synelio.common.eventbus_event.DrawerMultipleResetEvent;
import com.synelio.common.fragment.DeskDrawerMultipleFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 任务卡桌面
 */
public class DeskTaskFragment extends BaseFragment {

    /**
     * Bundle keys under which each TaskDetailsFragment page receives the query it should load;
     * KEY_TASK_PAGE carries a 1-based page number.
     */
    public static final String KEY_TASK_ORDER_SORT = "key_task_order_sort";
    public static final String KEY_TASK_ORDER_TYPE = "key_task_order_type";
    public static final String KEY_TASK_SEARCH_TEXT = "key_task_search_text";
    public static final String KEY_TASK_TAG_SET = "key_task_tag_set";
    public static final String KEY_TASK_PAGE = "key_task_page";
    /**
     * Sent unchanged as "limit" and "page" in every request; the number of pager pages comes from
     * the response total, not from these values.
     */
    public static final int LIMIT = 300;
    public static final int PAGE = 1;

    private View mRootView;
    private StateLayout mStateLayout;
    private LinearLayout mResultLayout;
    private LinearLayout mEmptyLayout;
    private ImageView mEmptyImg;
    private TextView mEmptyTxt;
    private ElasticScrollView mElasticScrollView;
    private CustomViewPagerInternal mCustomViewPagerInternal;
    private CirclePageIndicator mCirclePageIndicator;
    private SlideBarView mSlideBarView;

    /**
     * Holds one TaskDetailsFragment per page of nine tasks; it must be non-empty for the
     * unchanged-data check in onSucceed to skip a rebuild.
     */
    private List<Fragment> mFragmentList;
    /**
     * Set by sortClick, but overwritten by the server's values after each successful response, so
     * the next request sends whatever the server last returned.
     */
    private String mOrderSort;
    private String mOrderType;
    /**
     * Empty when no search is active; with a zero total, non-empty text selects the search-empty
     * layout instead of the state layout's empty view.
     */
    private String mSearchText;
    /**
     * Tag ukids sent as "taskTags"; drawer events replace this set with a new one rather than
     * editing it.
     */
    private Set<String> mTaskTagSet;
    /**
     * Tags from the last successful response, used to map between remark text and ukid in both
     * directions; null until a response carries a list.
     */
    private List<CardDeskTaskResponseBean.TaskTagBean> mTaskTagList;
    /**
     * Drawer items built from tag remarks; their positions are the positions reported back by
     * DrawerMultipleCompleteEvent.
     */
    private List<FilterBean> mFilterList;

    //用于获取任务卡
    private static final int REQUEST_GET_TASK_INFO = 0;

    /**
     * Set true at the end of a successful response; while false, a zero total switches the
     * activity to the function tab.
     */
    private boolean mIsFirstEnterTask = false;
    /**
     * Index into the sort popup: 0 is emergency degree ascending, 1 is allot time descending.
     */
    private int mSelectedTaskPosition = 0;

    /**
     * Compared with getTabCurr() to tell whether this desktop is the active tab; TAG_FUNCTION is
     * the tab chosen when the first load has no tasks.
     */
    private String TAG_TASK = "task";
    private String TAG_FUNCTION = "function";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_desk_task, container, false);
        return mRootView;
    }

    /**
     * Views and empty query state must exist before the first request is sent; EventBus
     * registration in initEvent happens only after that request.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        initData();
        initEvent();
    }

    /**
     * Reports the task page as started or ended to the TCAgent analytics agent each time the
     * fragment is shown or hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            TCAgent.onPageEnd(mActivity, "任务卡界面");
        } else {
            TCAgent.onPageStart(mActivity, "任务卡界面");
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Undoes the EventBus registration made in initEvent.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mResultLayout = (LinearLayout) findView(mRootView, R.id.ll_result);
        mEmptyLayout = (LinearLayout) findView(mRootView, R.id.ll_empty);
        mEmptyImg = (ImageView) findView(mRootView, R.id.iv_empty);
        mEmptyTxt = (TextView) findView(mRootView, R.id.tv_empty);
        mStateLayout = (StateLayout) findView(mRootView, R.id.sl_layout);
        // Adds 19 dp to the progress view's bottom margin by editing its layout params in place,
        // so every extra call would add another 19 dp.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mStateLayout
                .getProgressviewLayoutparam();
        params.bottomMargin += ConvertUtils.dip2px(mActivity, 19);
        mElasticScrollView = (ElasticScrollView) findView(mRootView, R.id.esv_elastic);
        mCustomViewPagerInternal = (CustomViewPagerInternal) findView(mRootView, R.id
                .vpi_task);
        mCirclePageIndicator = (CirclePageIndicator) findView(mRootView, R.id.cpi_indicator);
        mSlideBarView = (SlideBarView) findView(mRootView, R.id.sbv_slide);

        // The first request sends empty sort and search strings and an empty tag set.
        mFragmentList = new ArrayList<>();

        mOrderSort = "";
        mOrderType = "";
        mSearchText = "";
        mTaskTagSet = new HashSet<>();
        mFilterList = new ArrayList<>();
    }

    private void initData() {
        getTaskInfo();
    }

    private void initEvent() {
        // Pulling down hides and pulling up shows the activity's bottom navigation; the casts
        // require the host activity to be a CardDeskActivity.
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                //下拉之后隐藏底部导航
                ((CardDeskActivity) mActivity).hideNavigationBar();
            }

            @Override
            public void onUpPull() {
                //上拉之后显示底部导航
                if (!((CardDeskActivity) mActivity).isNavigationShowing()) {
                    ((CardDeskActivity) mActivity).showNavigationBar();
                }
            }
        });

        /**
         * 翻页时隐藏底部导航
         */
        mCirclePageIndicator.setOnPageChangeListener(new CustomViewPagerInternal.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Only a completed page selection hides the navigation; scroll callbacks are ignored.
            @Override
            public void onPageSelected(int position) {
                ((CardDeskActivity) mActivity).hideNavigationBar();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        EventBus.getDefault().register(this);
    }

    /**
     * Rebuilds the drawer from mFilterList before opening it, so it carries the selections marked
     * during the last response.
     */
    @Override
    public void filterClick() {
        if (peekFragment() == null && TAG_TASK.equals(((CardDeskActivity) mActivity).getTabCurr())) {
            initDrawerLayout();
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    /**
     * Only non-empty text starts a request; clearing the search goes through cancelClick, which
     * resets mSearchText to "".
     */
    @Override
    public void searchNoRealTimeClick(String text) {
        if (peekFragment() == null && TAG_TASK.equals(((CardDeskActivity) mActivity).getTabCurr())
                && !TextUtils.isEmpty(text)) {
            mSearchText = text;
            getTaskInfo();
        }
    }

    /**
     * Opens the search screen as a pushed fragment instead of searching in place.
     */
    @Override
    public void searchClick() {
        if (peekFragment() == null && TAG_TASK.equals(((CardDeskActivity) mActivity).getTabCurr())) {
            pushFragment(new TaskSearchFragment(), true);
        }
    }

    @Override
    public void requestDatas() {

    }

    /**
     * Drops the search text and reloads with the current sort and tags.
     */
    @Override
    public void cancelClick() {
        if (peekFragment() == null && TAG_TASK.equals(((CardDeskActivity) mActivity).getTabCurr())) {
            mSearchText = "";
            getTaskInfo();
        }
    }

    @Override
    public void sortClick(View anchor) {
        if (peekFragment() == null && TAG_TASK.equals(((CardDeskActivity) mActivity).getTabCurr())) {
            // Item order here must match the switch indexes below and the mSelectedTaskPosition
            // mapping in onSucceed.
            List<String> sortList = new ArrayList<>();
            sortList.add(mActivity.getString(R.string.sort_by_emergency_degree));
            sortList.add(mActivity.getString(R.string.sort_by_allot_time));
            PopListXYUtils.showUpRightListPop(anchor, mActivity, sortList, mSelectedTaskPosition, true, 143, 0, 0, 0,
                    new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // Example: picking index 1 stores 1 and sends orderSort "DESC" with
                            // orderType "allot_time"; any other index leaves the sort fields
                            // unchanged but still reloads.
                            mSelectedTaskPosition = position;
                            switch (position) {
                                case 0:
                                    //紧急程度由低到高
                                    mOrderSort = "ASC";
                                    mOrderType = "emergency_degree";
                                    break;
                                case 1:
                                    //分配时间由近到远
                                    mOrderSort = "DESC";
                                    mOrderType = "allot_time";
                                    break;
                            }
                            getTaskInfo();
                        }
                    });
        }
    }

    /**
     * Sets up the task title bar without the active-tab guard and reloads with getTaskInfo(true),
     * which skips the progress view.
     */
    public void onEventMainThread(CardDeskTaskEvent event) {
        ((BaseCardDeskActivity) mActivity).showTitleNewLayout();
        ((BaseCardDeskActivity) mActivity).showSearchNewBt();
        ((BaseCardDeskActivity) mActivity).showFilterNewBt();
        ((BaseCardDeskActivity) mActivity).showSortNewBt();
        ((BaseCardDeskActivity) mActivity).hideFunctionUnitBt();
        ((BaseCardDeskActivity) mActivity).hideTitleArrowView();
        getTaskInfo(true);
    }

    /**
     * Locks the orientation to sensor portrait on every refresh event, but reloads only when this
     * desktop is the active tab.
     */
    public void onEventMainThread(CardDeskRefreshEvent event) {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        event.getMsg();
        if (peekFragment() == null && TAG_TASK.equals(((CardDeskActivity) mActivity).getTabCurr())) {
            getTaskInfo();
        }
    }

    /**
     * Turns drawer positions into tag ukids; every tag whose remark equals a selected item's text
     * is added, so duplicate remarks add several ukids. Example: if position 2's text matches the
     * remark of a tag with ukid "u7", the new set holds "u7".
     */
    public void onEventMainThread(DrawerMultipleCompleteEvent event) {
        if (peekFragment() == null && TAG_TASK.equals(((CardDeskActivity) mActivity).getTabCurr())) {
            Set<String> taskTagSet = new HashSet<>();
            Set<Integer> selectedPositionSet = event.getSelectedPositionSet();
            // Each position from the drawer is used as an index into mFilterList, and the tags
            // are matched by remark text. mTaskTagList must be non-null.
            for (int position : selectedPositionSet) {
                String text = mFilterList.get(position).getText();
                for (CardDeskTaskResponseBean.TaskTagBean taskTagBean : mTaskTagList) {
                    if (taskTagBean != null && taskTagBean.getTagRemark() != null
                            && taskTagBean.getTagRemark().equals(text)) {
                        taskTagSet.add(taskTagBean.getTagUkid());
                    }
                }
            }
            mTaskTagSet = taskTagSet;
            getTaskInfo();
        }
    }

    /**
     * Only clears the selected tags; no request is sent, so the cleared set takes effect on the
     * next reload.
     */
    public void onEventMainThread(DrawerMultipleResetEvent event) {
        if (peekFragment() == null && TAG_TASK.equals(((CardDeskActivity) mActivity).getTabCurr())) {
            Set<String> taskTagSet = new HashSet<>();
            mTaskTagSet = taskTagSet;
        }
    }

    /**
     * Same title setup as the CardDeskTaskEvent handler, but applied only when this desktop is the
     * active tab.
     */
    @Override
    public void setTitle() {
        if (peekFragment() == null && TAG_TASK.equals(((CardDeskActivity) mActivity).getTabCurr())) {
            ((BaseCardDeskActivity) mActivity).showTitleNewLayout();
            ((BaseCardDeskActivity) mActivity).showSearchNewBt();
            ((BaseCardDeskActivity) mActivity).showFilterNewBt();
            ((BaseCardDeskActivity) mActivity).showSortNewBt();
            ((BaseCardDeskActivity) mActivity).hideFunctionUnitBt();
            ((BaseCardDeskActivity) mActivity).hideTitleArrowView();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returns null, the base Fragment's default, so no custom transition animation is loaded.
        return null;
    }

    /**
     * 获得任务卡信息.
     */
    public void getTaskInfo(boolean... isSwitcher) {
        // No argument or false shows the progress view; true is used when switching to this tab
        // and leaves the screen as it is.
        if (isSwitcher.length > 0) {
            if (isSwitcher[0]) {

            } else {
                mStateLayout.showProgressView(false);
            }
        } else {
            mStateLayout.showProgressView(false);
        }
        // The body is built from the fields at call time, so any change to the query state must
        // happen before this call.
        Map map = new HashMap();
        map.put("limit", LIMIT);
        map.put("page", PAGE);
        map.put("orderSort", mOrderSort);
        map.put("orderType", mOrderType);
        map.put("searchText", mSearchText);
        map.put("taskTags", mTaskTagSet);
        NoHttpUtils.httpPost("router/api?method=taskDesktop.getTaskCardDesktop&version=1.0.0", map,
                mOnResponseListener, REQUEST_GET_TASK_INFO);
    }

    //数据获取监听
    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case REQUEST_GET_TASK_INFO:
                    // Code "0" means success; any other code falls through to the system view with
                    // the server's message and a retry listener.
                    if ("0".equals(commonClass.getCode())) {
                        // Both a null payload and a payload that parses to null show the empty
                        // view with tap-to-retry and stop before any state changes.
                        if (commonClass.getData() == null) {
                            mStateLayout.showEmptyView(false);
                            mStateLayout.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mStateLayout.showProgressView(false);
                                    getTaskInfo();
                                }
                            });
                            return;
                        }
                        CardDeskTaskResponseBean cardDeskTaskResponseBean = JSON.parseObject(commonClass
                                .getData().toString(), CardDeskTaskResponseBean.class);
                        if (cardDeskTaskResponseBean == null) {
                            mStateLayout.showEmptyView(false);
                            mStateLayout.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mStateLayout.showProgressView(false);
                                    getTaskInfo();
                                }
                            });
                            return;
                        }
                        mOrderSort = cardDeskTaskResponseBean.getOrderSort();
                        mOrderType = cardDeskTaskResponseBean.getOrderType();
                        mTaskTagList = cardDeskTaskResponseBean.getTaskTags();
                        // Only the exact pair ASC with emergency_degree maps to position 0;
                        // anything else, including empty strings, maps to 1.
                        if ("ASC".equals(mOrderSort) && "emergency_degree".equals(mOrderType)) {
                            mSelectedTaskPosition = 0;
                        } else {
                            mSelectedTaskPosition = 1;
                        }
                        // With tags selected, FilterBeans whose text matches a selected tag's
                        // remark are marked selected and none are unselected. With no tags
                        // selected, the list is rebuilt unselected from non-null tags. A null tag
                        // list leaves mFilterList unchanged.
                        if (mTaskTagList != null) {
                            if (mTaskTagSet.size() > 0) {
                                for (String taskTagUkid : mTaskTagSet) {
                                    for (CardDeskTaskResponseBean.TaskTagBean taskTagBean : mTaskTagList) {
                                        if (taskTagUkid != null && taskTagBean != null && taskTagUkid.equals
                                                (taskTagBean.getTagUkid())) {
                                            for (FilterBean filterBean : mFilterList) {
                                                if (taskTagBean.getTagRemark() != null && filterBean != null && taskTagBean.getTagRemark().equals
                                                        (filterBean.getText())) {
                                                    filterBean.setSelect(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                mFilterList.clear();
                                for (CardDeskTaskResponseBean.TaskTagBean taskTagBean : mTaskTagList) {
                                    if (taskTagBean != null) {
                                        mFilterList.add(new FilterBean(false, taskTagBean.getTagRemark()));
                                    }
                                }
                            }
                        }
                        // The drawer is replaced after every successful response, whether or not
                        // the filter list changed.
                        initDrawerLayout();
                        int total = cardDeskTaskResponseBean.getTotal();
                        // A zero total without search shows the state layout's empty view; with
                        // search text it shows the search-empty image and text instead.
                        if (total == 0) {
                            if (TextUtils.isEmpty(mSearchText)) {
                                mResultLayout.setVisibility(View.VISIBLE);
                                mEmptyLayout.setVisibility(View.GONE);
                                mStateLayout.showEmptyView(false);
                                mStateLayout.setEmptyListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mStateLayout.showProgressView(false);
                                        getTaskInfo();
                                    }
                                });
                            } else {
                                mResultLayout.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                mEmptyImg.setImageResource(R.drawable.search_empty);
                                mEmptyTxt.setText(R.string.invite_search_no_result);
                                mStateLayout.showContentView();
                            }
                            // Only before the first completed load does an empty desktop move the
                            // activity to the function tab.
                            if (!mIsFirstEnterTask) {
                                ((CardDeskActivity) mActivity).switchTask(TAG_FUNCTION);
                            }
                        } else {
                            mResultLayout.setVisibility(View.VISIBLE);
                            mEmptyLayout.setVisibility(View.GONE);
                            mStateLayout.showContentView();
                            // If this fragment has pages and the raw data matches the last result
                            // that was built, the pager is left as it is. This early return also
                            // skips setting mIsFirstEnterTask below.
                            if (!mFragmentList.isEmpty() && commonClass.getData().toString().equals(CardDeskCommon.getInstance()
                                    .getTaskLastResult())) {
                                return;
                            }
                            // This cached string also lets onFailed tell whether anything was ever
                            // loaded.
                            CardDeskCommon.getInstance().setTaskLastResult(commonClass.getData()
                                    .toString());
                            // Pages are total divided by nine, rounded up. Example: total 20 gives
                            // 20 % 9 = 2, so page = 2 + 1 = 3; total 18 gives exactly 2.
                            int page = 0;
                            if (total % 9 == 0) {
                                page = total / 9;
                            } else {
                                page = total / 9 + 1;
                            }
                            mFragmentList.clear();
                            // Each page gets the same query plus its 1-based page number.
                            for (int i = 0; i < page; i++) {
                                TaskDetailsFragment taskDetailsFragment = new TaskDetailsFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString(KEY_TASK_ORDER_SORT, mOrderSort);
                                bundle.putString(KEY_TASK_ORDER_TYPE, mOrderType);
                                bundle.putString(KEY_TASK_SEARCH_TEXT, mSearchText);
                                bundle.putSerializable(KEY_TASK_TAG_SET,
                                        (Serializable) mTaskTagSet);
                                bundle.putInt(KEY_TASK_PAGE, i + 1);
                                taskDetailsFragment.setArguments(bundle);
                                mFragmentList.add(taskDetailsFragment);
                            }
                            // A new adapter is set on every rebuild.
                            mCustomViewPagerInternal.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),
                                    mFragmentList));
                            // A single page shows no indicator, two to six pages show dots, and
                            // more than six show the slide bar. Example: total 60 gives 7 pages
                            // and the slide bar.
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
                                // Dragging the slide bar jumps to that page without animation.
                                mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                                    @Override
                                    public void onSlideChange(int page) {
                                        mCustomViewPagerInternal.setCurrentItem(page, false);
                                    }
                                });
                                mSlideBarView.setViewPagerInternal(mCustomViewPagerInternal);
                            }
                        }
                        mIsFirstEnterTask = true;
                    } else {
                        mStateLayout.showSystemView(commonClass.getMsg(), false);
                        mStateLayout.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mStateLayout.showProgressView(false);
                                getTaskInfo();
                            }
                        });
                    }
                    break;
            }
        }

        // If some earlier result was cached, the current content stays visible and a toast reports
        // the error; otherwise the network error view offers a retry.
        @Override
        public void onFailed(String result, int what) {
            if(CardDeskCommon.getInstance().getTaskLastResult()!=null){
                toast(R.string.network_error);
                mStateLayout.showContentView();
            } else{
                mStateLayout.showNetworkView(false);
                mStateLayout.setNetworkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStateLayout.showProgressView(false);
                        getTaskInfo();
                    }
                });
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs after every request, so the title loading view is always hidden at the end.
            ((CardDeskActivity) mActivity).hideTitleLoadingView();
        }
    };

    /**
     * Creates a new drawer fragment on each call, titled with the task category and built from the
     * current mFilterList, and hands it to the activity.
     */
    public void initDrawerLayout() {
        DeskDrawerMultipleFragment deskDrawerMultipleFragment =
                DeskDrawerMultipleFragment.newInstance(mActivity.getString(R.string.task_category), mFilterList, 2);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
    }

}
