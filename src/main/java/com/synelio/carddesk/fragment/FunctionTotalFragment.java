/*
 * Shows a paged list of function cards for the card desk and lets the user sort it, filter it by
 * tag through a side drawer, open a search screen, favorite a card with a long press, and open a
 * card with a tap. Every request goes through NoHttpUtils with a request code, and one shared
 * listener dispatches each response by that code. Because of that, fields such as mPage,
 * mOrderSort, mOrderType, mTaskTagSet and mMostTaskDetailsBean are shared between the code that
 * builds requests and the code that handles responses. A full load always asks for the first page
 * and builds a new adapter, and load-more then appends later pages counted by mPage. Drawer and
 * refresh events arrive over EventBus and are acted on only while a FunctionTotalFragment is the
 * top fragment.
 */
package com.synelio.carddesk.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tendcloud.tenddata.TCAgent;
import com.synelio.carddesk.R;
import com.synelio.carddesk.adapter.FunctionSearchDetailsAdapter;
import com.synelio.carddesk.utils.TaskRouterUtils;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.eventbus_event.DrawerMultipleCompleteEvent;
import com.synelio.common.eventbus_event.DrawerMultipleResetEvent;
import com.synelio.common.fragment.DeskDrawerMultipleFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.PopListXYUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能模块 （列表模式）
 */

public class FunctionTotalFragment extends BaseFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    //  常量
    private static final int REQUEST_GET_FUNCTION_INFO = 0;
    /**
     * Request codes are echoed back to the shared listener as what, so it can tell apart the full
     * reload (0), an appended page (1), the favorite call (2) and the use-count call (3).
     */
    private static final int REQUEST_GET_FUNCTION_INFO_LOAD_MORE = 1;
    private static final int REQUEST_OPERATION_FAVORITE = 2;
    private static final int REQUEST_TASK_USE_TIMES_INCREASE = 3;
    /**
     * Page size sent with every list request.
     */
    private static final int LIMIT = 20;
    /**
     * First page number; mPage is reset to it before each full reload.
     */
    private static final int PAGE = 1;

    //  界面元素
    private View mRootView;
    private ImageView mBackImg;
    private ImageView mSearchImg;
    private ImageView mFilterImg;
    private ImageView mSortImg;
    private LinearLayout mResultLayout;
    private LinearLayout mEmptyLayout;
    private ImageView mEmptyImg;
    private TextView mEmptyTxt;
    private TextView mBusinessTxt;
    private StateLayout mStateLayout;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private ListView mListView;

    //  参数
    private String mBuId;
    /**
     * Behaviour type of the last favoriteOperation call ("F" or "O"), read back when its response
     * arrives to decide whether to mark the card as collected.
     */
    private String mType;
    /**
     * Sort direction and key sent with each list request; the sort menu sets them, and each full
     * response overwrites them with the values the server returns.
     */
    private String mOrderSort;
    private String mOrderType;
    /**
     * Set to empty in initView and not changed anywhere in this class, so list requests send an
     * empty search, and a total of 0 takes the state-layout empty branch.
     */
    private String mSearchText;
    /**
     * Next page for load-more to fetch. It is 1 at the start, becomes 2 after a full load that
     * returns data, and goes up by one after each non-empty appended page; for example, after the
     * first page and two appended pages, onLoad asks for page 4.
     */
    private int mPage = PAGE;
    /**
     * Tag ids chosen in the filter drawer, sent as taskTags; replaced on the complete event and
     * emptied on the reset event.
     */
    private Set<String> mTaskTagSet;
    /**
     * Highlighted option in the sort popup (0 by usage rate, 1 by obtain time), recomputed from
     * the server's order after each full load.
     */
    private int mSelectedFunctionPosition = 0;
    /**
     * Set to true by onRefresh and false by getFunctionInfo. When it is true, a full response with
     * null data returns without showing the state layout's empty view.
     */
    private boolean mIsShowProgress = true;
    /**
     * Tags from the last full response; drawer positions index into this list.
     */
    private List<CardDeskFunctionResponseBean.TaskTagBean> mTaskTagList;
    /**
     * Last parsed response, from either a full load or a load-more page; goFunction reads its
     * business list.
     */
    private CardDeskFunctionResponseBean mCardDeskFunctionResponseBean;
    /**
     * Backing list of the adapter, cleared and refilled on a full load and appended to on
     * load-more; click positions index into it.
     */
    private List<CardDeskFunctionResponseBean.TaskBean> mMostTaskDetailsList;
    /**
     * Card last tapped or long-pressed; the favorite, use-count and navigation calls all act on
     * it.
     */
    private CardDeskFunctionResponseBean.TaskBean mMostTaskDetailsBean;
    /**
     * Drawer entries, one per tag, matched to tags by remark text; rebuilt only when no tag is
     * selected, otherwise matching entries are marked as selected.
     */
    private List<FilterBean> mFilterList;
    /**
     * Replaced by a new adapter on every full load that returns data.
     */
    private FunctionSearchDetailsAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept so that initView can look up child views later, in
        // onActivityCreated.
        mRootView = inflater.inflate(R.layout.fragment_function_total, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initView sets the views and the empty defaults that initData's first
        // request reads through getRequestMap, and initEvent then wires the buttons and registers
        // with EventBus.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initEvent, so that events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mBackImg = findView(mRootView, R.id.iv_back);
        mSearchImg = findView(mRootView, R.id.iv_search);
        mFilterImg = findView(mRootView, R.id.iv_filter);
        mSortImg = findView(mRootView, R.id.iv_sort);
        mResultLayout = findView(mRootView, R.id.ll_result);
        mEmptyLayout = findView(mRootView, R.id.ll_empty);
        mEmptyImg = findView(mRootView, R.id.iv_empty);
        mEmptyTxt = findView(mRootView, R.id.tv_empty);
        mBusinessTxt = findView(mRootView, R.id.tv_business);
        mStateLayout = findView(mRootView, R.id.sl_layout);
        mCustomSwipeRefreshLayout = findView(mRootView, R.id.csfl_refresh);
        mListView = findView(mRootView, R.id.lv_content);

        // Empty defaults make getRequestMap send empty strings rather than null for sort and
        // search, and leave out buId until the arguments supply one.
        mBuId = "";
        mOrderSort = "";
        mOrderType = "";
        mSearchText = "";
        mTaskTagSet = new HashSet<>();
        mMostTaskDetailsList = new ArrayList<>();
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
        // On a long press, a card that is already favorited only shows a toast; any other card
        // gets a bottom dialog with Favorite and Cancel.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The click position indexes the backing list that the adapter shows.
                mMostTaskDetailsBean = mMostTaskDetailsList.get(position);
                if ("1".equals(mMostTaskDetailsBean.getIsCollect())) {
                    toast(R.string.favorite_done);
                } else {
                    BottomDialogTools.showBottomDialogText(mActivity, true,
                            new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                                @Override
                                public void onClick(int position, Dialog dialog) {
                                    dialog.dismiss();
                                    // Only option 0 (favorite) does anything; the cancel option
                                    // just dismisses the dialog.
                                    switch (position) {
                                        case 0:
                                            favoriteOperation("F");
                                            break;
                                    }
                                }
                            }, new BottomDialogBean<String>(mActivity.getString(R.string.favorite)),
                            new BottomDialogBean<String>(mActivity.getString(R.string.edit_photo_cancel)));
                }
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Debounce guard from Common, so that quick repeated taps do not open the card
                // twice.
                if (Common.getInstance().isNotFastClick()) {
                    mMostTaskDetailsBean = mMostTaskDetailsList.get(position);
                    goFunction();
                    //记录"进入功能模块后多久直接点击卡片"
                    HashMap<String, String> mapTimeToClickCard = new HashMap<>();
                    // Elapsed milliseconds since entering the function module, using the entry
                    // time stored in Common.
                    mapTimeToClickCard.put("进入功能模块后多久直接点击卡片的时间", "" + (System.currentTimeMillis() - Common.getInstance().getInFunTime()));
                    TCAgent.onEvent(mActivity, "enter_foundationCard_type_click", "卡片桌面tab-功能按钮", mapTimeToClickCard);
                    // The sort, filter and search flags are set by their buttons in initEvent;
                    // each block reports an event and then clears its flags so the next tap does
                    // not report it again.
                    if (Common.getInstance().isClickSort()) {
                        //记录"进入功能模块后通过排序按钮找到卡片并点击卡片"
                        HashMap<String, String> mapTimeSortToClickCard = new HashMap<>();
                        mapTimeSortToClickCard.put("进入功能模块后通过排序按钮找到卡片并点击卡片的时间", "" + (System.currentTimeMillis() - Common.getInstance().getInFunTime()));
                        TCAgent.onEvent(mActivity, "enter_foundationCard_type_sort", "卡片桌面tab-功能按钮", mapTimeSortToClickCard);
                        Common.getInstance().setClickSort(false);
                    }
                    if (Common.getInstance().isClickFilter()) {
                        //记录"进入功能模块后通过筛选按钮找到卡片并点击卡片"
                        HashMap<String, String> mapTimeFilterToClickCard = new HashMap<>();
                        mapTimeFilterToClickCard.put("进入功能模块后通过筛选按钮找到卡片并点击卡片的时间", "" + (System.currentTimeMillis() - Common.getInstance().getInFunTime()));
                        TCAgent.onEvent(mActivity, "enter_foundationCard_type_filter", "卡片桌面tab-功能按钮", mapTimeFilterToClickCard);
                        Common.getInstance().setClickFilter(false);
                    }
                    //记录"进入功能模块后通过搜索+筛选按钮找到卡片并点击卡片"
                    if (Common.getInstance().isClickSearch() && Common.getInstance().isClickFilter()) {
                        HashMap<String, String> mapTimeSearchFilterToClickCard = new HashMap<>();
                        mapTimeSearchFilterToClickCard.put("进入功能模块后通过筛选+搜索按钮找到卡片并点击卡片的时间", "" + (System.currentTimeMillis() - Common.getInstance().getInFunTime()));
                        TCAgent.onEvent(mActivity, "enter_foundationCard_type_searchAndFilter", "卡片桌面tab-功能按钮", mapTimeSearchFilterToClickCard);
                        Common.getInstance().setClickSearch(false);
                        Common.getInstance().setClickFilter(false);
                    }
                    //记录"进入功能模块后通过排序+筛选按钮找到卡片并点击卡片"
                    if (Common.getInstance().isClickSort() && Common.getInstance().isClickFilter()) {
                        HashMap<String, String> mapTimeSortFilterClickCard = new HashMap<>();
                        mapTimeSortFilterClickCard.put("进入功能模块后通过排序+筛选按钮找到卡片并点击卡片的时间", "" + (System.currentTimeMillis() - Common.getInstance().getInFunTime()));
                        TCAgent.onEvent(mActivity, "enter_foundationCard_type_sortAndFilter", "卡片桌面tab-功能按钮", mapTimeSortFilterClickCard);
                        Common.getInstance().setClickFilter(false);
                        Common.getInstance().setClickSort(false);
                    }
                }
            }
        });
        // Starts empty; the first full response fills it.
        mFilterList = new ArrayList<>();
    }

    private void initData() {
        // The arguments may hold businessName and businessId; the same bundle is passed on to the
        // search fragment.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String businessName = bundle.getString("businessName");
            // May be null when the key is absent; getRequestMap uses TextUtils.isEmpty, which
            // treats null the same as empty.
            mBuId = bundle.getString("businessId");
            if (TextUtils.isEmpty(businessName)) {
                mBusinessTxt.setVisibility(View.GONE);
            } else {
                mBusinessTxt.setVisibility(View.VISIBLE);
                mBusinessTxt.setText(businessName);
            }
        }
        // First full load, run after the business id has been read so that the request is scoped
        // to it.
        getFunctionInfo();
    }

    private void initEvent() {
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });
        mSearchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FunctionSearchFragment functionSearchFragment = new FunctionSearchFragment();
                // The search screen gets the same arguments, so it is scoped to the same business.
                functionSearchFragment.setArguments(getArguments());
                pushFragment(functionSearchFragment, true);
                //记录"进入功能模块后多久直接点击搜索"
                Common.getInstance().setClickSearch(true);
                TCAgent.onEvent(mActivity, "carddesk_search", "卡片桌面功能卡-搜索");
            }
        });
        mFilterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseCardDeskActivity) mActivity).showDrawerLayout();
                //记录"进入功能模块后通过筛选按钮找到卡片并点击卡片"
                Common.getInstance().setClickFilter(true);
                // The filter flag is set above and reported when a card is later tapped.
                TCAgent.onEvent(mActivity, "carddesk_filter", "卡片桌面功能卡-筛选");
            }
        });
        mSortImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> sortList = new ArrayList<>();
                sortList.add(mActivity.getString(R.string.sort_by_use_rate));
                sortList.add(mActivity.getString(R.string.sort_by_obtain_time));
                PopListXYUtils.showUpRightListPop(mSortImg, mActivity, sortList, mSelectedFunctionPosition, true, 143, 0, 0, 0, new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        mSelectedFunctionPosition = position;
                        // Both options sort descending; only the sort key differs.
                        switch (position) {
                            case 0:
                                mOrderSort = "DESC";
                                mOrderType = "TASK_UNIT_RATE";
                                break;
                            case 1:
                                mOrderSort = "DESC";
                                mOrderType = "TASK_UNIT_TIME";
                                break;
                        }
                        // The list will be replaced, so paging restarts at the first page and
                        // load-more is enabled again before the reload.
                        mPage = PAGE;
                        mCustomSwipeRefreshLayout.setHaveMoreData();
                        getFunctionInfo();
                    }
                });
                //记录"进入功能模块后通过排序按钮找到卡片并点击卡片"
                Common.getInstance().setClickSort(true);
                TCAgent.onEvent(mActivity, "carddesk_sort", "卡片桌面功能卡-排序");
            }
        });
        // greenrobot EventBus delivers each event to the matching onEventMainThread method below
        // on the main thread.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(CardDeskRefreshEvent event) {
        event.getMsg();
        // Acts only when the top fragment is a FunctionTotalFragment; in that case the list
        // reloads from page 1.
        if (peekFragment() instanceof FunctionTotalFragment) {
            mPage = PAGE;
            mCustomSwipeRefreshLayout.setHaveMoreData();
            getFunctionInfo();
        }
    }

    public void onEventMainThread(DrawerMultipleCompleteEvent event) {
        if (peekFragment() instanceof FunctionTotalFragment) {
            // Each selected drawer position indexes mTaskTagList, and the tag ids found replace
            // the old set; for example, positions {0, 2} over tags A, B, C give {A, C}.
            Set<String> taskTagSet = new HashSet<>();
            Set<Integer> selectedPositionSet = event.getSelectedPositionSet();
            for (int position : selectedPositionSet) {
                taskTagSet.add(mTaskTagList.get(position).getTagUkid()); //if taskTagList is null, it will be problems
            }
            mTaskTagSet = taskTagSet;
            mPage = PAGE;
            mCustomSwipeRefreshLayout.setHaveMoreData();
            getFunctionInfo();
        }
    }

    public void onEventMainThread(DrawerMultipleResetEvent event) {
        if (peekFragment() instanceof FunctionTotalFragment) {
            // Reset only empties the selection and does not reload; the next request sends an
            // empty tag set.
            Set<String> taskTagSet = new HashSet<>();
            mTaskTagSet = taskTagSet;
        }
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onRefresh() {
        // A pull refresh requests page 1 directly without showing the progress view, and sets the
        // flag that keeps a null-data response from showing the empty view.
        mIsShowProgress = true;
        mPage = PAGE;
        NoHttpUtils.httpPost("router/api?method=taskDesktop.getFunctionCardDesktop&version=3.1.4", getRequestMap(PAGE, LIMIT), mOnResponseListener, REQUEST_GET_FUNCTION_INFO);
    }

    @Override
    public void onLoad() {
        // Requests mPage, the next page not yet fetched; the response is handled as an append.
        NoHttpUtils.httpPost("router/api?method=taskDesktop.getFunctionCardDesktop&version=3.1.4", getRequestMap(mPage, LIMIT), mOnResponseListener, REQUEST_GET_FUNCTION_INFO_LOAD_MORE);
    }

    /**
     * favorite operation
     *
     * @param type 行为类型：收藏：F，点击：O
     */
    private void favoriteOperation(String type) {
        showProgressDialog();
        // Stored so that the response handler knows whether this was a favorite or a click.
        mType = type;
        Map<String, Object> map = new HashMap<>();
        // The card is identified by its task type id.
        map.put("cardUnitUkid", mMostTaskDetailsBean.getTaskTypeUkid());//功能类型
        map.put("favType", type);//行为类型
        NoHttpUtils.httpPost("router/api?method=TsOperationFavoriteService.addLovedCarUnit&version=1.0.0&t=now()", map, mOnResponseListener, REQUEST_OPERATION_FAVORITE);
    }

    /**
     * task useTimesIncrease
     */
    private void taskUseTimesIncrease() {
        Map<String, Object> map = new HashMap<>();
        // Reports a use of the card under the business id that goFunction has just set on it.
        map.put("operationUnitUkid", mMostTaskDetailsBean.getTaskTypeUkid());
        map.put("ownerId", mMostTaskDetailsBean.getBusinessId());
        NoHttpUtils.httpPost("router/api?method=TsOperationService.taskUseTimesIncr&version=1.0.0&t=now()", map, mOnResponseListener, REQUEST_TASK_USE_TIMES_INCREASE);
    }

    private void goFunction() {
        // A card flagged isClick "1" has the flag cleared locally and its row redrawn, and an "O"
        // behaviour is sent before the card is opened.
        if ("1".equals(mMostTaskDetailsBean.getIsClick())) {
            mMostTaskDetailsBean.setIsClick("0");
            mAdapter.notifyDataSetChanged();
            favoriteOperation("O");
        }
        List<String> businessIdList = mMostTaskDetailsBean.getBusinessIds();
        // Taken from the latest response, which may be a load-more page.
        List<CardDeskFunctionResponseBean.BusinessBean> businessDetailsList = mCardDeskFunctionResponseBean.getBuIds();

        // Cards that need a bound business and have more than one business id show a picker; a
        // card with no ids stops here; otherwise the first id is used without asking.
        if ("1".equals(mMostTaskDetailsBean.getNeedBindBusinessId()) && businessIdList != null && businessIdList.size() > 1) {
            final List<String> functionUnitIdList = new ArrayList<>();
            List<String> functionUnitNameList = new ArrayList<>();
            if (businessDetailsList != null) {
                // Pairs ids with names in the order of the response's business list, skipping card
                // ids that the list lacks; for example, card ids [b2, b1] against the list [b1,
                // b2, b3] give the picker b1 and then b2.
                for (CardDeskFunctionResponseBean.BusinessBean businessBean : businessDetailsList) {
                    for (String businessId : businessIdList) {
                        if (TextUtils.equals(businessId, businessBean.getBuId())) {
                            functionUnitIdList.add(businessBean.getBuId());
                            functionUnitNameList.add(businessBean.getBuName());
                        }
                    }
                }
            }
            new ChoosePickerDialog.Builder(mActivity)
                    .setData(functionUnitNameList)
                    .setTitle(getString(R.string.choose_business_unit))
                    .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String itemValue, int position) {
                            // The picker position indexes functionUnitIdList, which runs in
                            // parallel with the name list; nothing happens when that list is
                            // empty.
                            if (functionUnitIdList.size() != 0) {
                                mMostTaskDetailsBean.setBusinessId(functionUnitIdList.get(position));
                                taskUseTimesIncrease();
                                String taskName = mMostTaskDetailsBean.getTaskName();                   //取得功能名称
                                String taskType = mMostTaskDetailsBean.getTaskType();                   //取得功能类型
                                String businessId = mMostTaskDetailsBean.getBusinessId();               //取得事业部ID
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("key_card_desk_function_details", mMostTaskDetailsBean);
                                TaskRouterUtils.goFunction((BaseCardDeskActivity) mActivity, taskType, bundle);
                                Common.getInstance().setCardName(taskName);                             //保存功能名称
                                Common.getInstance().setCardType("C");                                  //保存类型（F：tab,C:功能牌）
                                Common.getInstance().setOperationType(taskType);                        //保存功能类型
                                Common.getInstance().setBusinessId(businessId);                         //保存事业部ID
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .create()
                    .show();
        } else if (businessIdList == null || businessIdList.size() == 0) {
            // A card with no business ids is not opened, though any "O" call above has already
            // been sent.
            return;
        } else {
            // Reached when binding is not needed or only one id exists; for example,
            // needBindBusinessId "1" with one id [b1] uses b1.
            mMostTaskDetailsBean.setBusinessId(businessIdList.get(0));
            taskUseTimesIncrease();
            String taskName = mMostTaskDetailsBean.getTaskName();                   //取得功能名称
            String taskType = mMostTaskDetailsBean.getTaskType();                   //取得功能类型
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_card_desk_function_details", mMostTaskDetailsBean);
            TaskRouterUtils.goFunction((BaseCardDeskActivity) mActivity, taskType, bundle);
            Common.getInstance().setCardName(taskName);                             //保存功能名称
            Common.getInstance().setCardType("C");                                  //保存类型（F：tab,C:功能牌）
            Common.getInstance().setOperationType(taskType);                        //保存功能类型
            Common.getInstance().setBusinessId(mMostTaskDetailsBean.getBusinessId());
        }
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Stops the refresh spinner on every successful response, whatever its code.
            mCustomSwipeRefreshLayout.onRefreshComplete();
            switch (what) {
                case REQUEST_GET_FUNCTION_INFO:
                    // Full load with null data: the empty view with a reload-on-tap listener is
                    // shown only when the load came from getFunctionInfo.
                    if (commonClass.getData() == null) {
                        if (!mIsShowProgress) {
                            mStateLayout.showEmptyView(false);
                            mStateLayout.setEmptyListener(new View.OnClickListener() { // reload when the empty view is clicked
                                @Override
                                public void onClick(View v) {
                                    mStateLayout.showProgressView(false);
                                    mPage = PAGE;
                                    mCustomSwipeRefreshLayout.setHaveMoreData();
                                    getFunctionInfo();
                                }
                            });
                        }
                        return;
                    }
                    // Data is converted back to a JSON string and parsed with fastjson.
                    mCardDeskFunctionResponseBean = JSON.parseObject(commonClass.getData().toString(), CardDeskFunctionResponseBean.class);
                    if (mCardDeskFunctionResponseBean == null) {
                        if (!mIsShowProgress) {
                            mStateLayout.showEmptyView(false);
                            mStateLayout.setEmptyListener(new View.OnClickListener() { // reload when the empty view is clicked
                                @Override
                                public void onClick(View v) {
                                    mStateLayout.showProgressView(false);
                                    mPage = PAGE;
                                    mCustomSwipeRefreshLayout.setHaveMoreData();
                                    getFunctionInfo();
                                }
                            });
                        }
                        return;
                    }
                    // The server returns the sort in effect, which replaces the local choice and
                    // is sent with the next request.
                    mOrderSort = mCardDeskFunctionResponseBean.getOrderSort();
                    mOrderType = mCardDeskFunctionResponseBean.getOrderType();
                    mTaskTagList = mCardDeskFunctionResponseBean.getTaskTags();
                    int total = mCardDeskFunctionResponseBean.getTotal();

                    //handle UI display
                    if (total == 0) {    // total == 0, no data
                        // With no search text, the state layout's empty view is shown; with search
                        // text, the inline no-result layout is shown instead.
                        if (TextUtils.isEmpty(mSearchText)) {
                            mResultLayout.setVisibility(View.GONE);
                            mEmptyLayout.setVisibility(View.GONE);
                            mStateLayout.setVisibility(View.VISIBLE);
                            mStateLayout.showEmptyView(false);
                        } else {
                            mResultLayout.setVisibility(View.GONE);
                            mEmptyLayout.setVisibility(View.VISIBLE);
                            mEmptyImg.setImageResource(R.drawable.search_empty);
                            mEmptyTxt.setText(R.string.search_no_result);
                            mStateLayout.showContentView();
                        }
                    } else {  // total != 0, has data
                        mResultLayout.setVisibility(View.VISIBLE);
                        mEmptyLayout.setVisibility(View.GONE);
                        mStateLayout.showContentView();
                        // Contents are replaced, a new adapter is set, and mPage moves past the
                        // first page so that the next onLoad asks for page 2.
                        mMostTaskDetailsList.clear();
                        mMostTaskDetailsList.addAll(mCardDeskFunctionResponseBean.getTasks());
                        mAdapter = new FunctionSearchDetailsAdapter(mActivity, mMostTaskDetailsList, false);
                        mListView.setAdapter(mAdapter);
                        mPage++;
                    }
                    // Only DESC with TASK_UNIT_RATE maps to option 0; any other pair, including
                    // nulls from the server, maps to option 1.
                    if (("DESC".equals(mOrderSort) && "TASK_UNIT_RATE".equals(mOrderType))) {
                        mSelectedFunctionPosition = 0;
                    } else {
                        mSelectedFunctionPosition = 1;
                    }
                    // With tags selected, drawer entries whose text equals a selected tag's remark
                    // are marked selected, and none are unselected here; with no tags selected,
                    // the entries are rebuilt unselected from the tag list, skipping null tags.
                    if (mTaskTagList != null) {
                        if (mTaskTagSet.size() > 0) {
                            for (String taskTagUkid : mTaskTagSet) {
                                for (CardDeskFunctionResponseBean.TaskTagBean taskTagBean : mTaskTagList) {
                                    if (taskTagUkid != null && taskTagBean != null && taskTagUkid.equals(taskTagBean.getTagUkid())) {
                                        for (FilterBean filterBean : mFilterList) {
                                            if (taskTagBean.getTagRemark() != null && filterBean != null && taskTagBean.getTagRemark().equals(filterBean.getText())) {
                                                filterBean.setSelect(true);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            mFilterList.clear();
                            for (CardDeskFunctionResponseBean.TaskTagBean taskTagBean : mTaskTagList) {
                                if (taskTagBean != null) {
                                    mFilterList.add(new FilterBean(false, taskTagBean.getTagRemark()));
                                }
                            }
                        }
                    }
                    // The drawer is recreated after every full load so that it reflects the
                    // current mFilterList.
                    initDrawerLayout();
                    break;
                case REQUEST_GET_FUNCTION_INFO_LOAD_MORE:                 //上拉加载更多
                    if (commonClass.getData() != null) {
                        mCardDeskFunctionResponseBean = JSON.parseObject(commonClass.getData().toString(), CardDeskFunctionResponseBean.class);
                        if (mCardDeskFunctionResponseBean != null) {
                            // An empty or missing page ends load-more, and mPage is not advanced.
                            if (mCardDeskFunctionResponseBean.getTasks() == null || mCardDeskFunctionResponseBean.getTasks().isEmpty()) {
                                mCustomSwipeRefreshLayout.setNoMoreData();
                                return;
                            }
                            mMostTaskDetailsList.addAll(mCardDeskFunctionResponseBean.getTasks());
                            // Uses the adapter from the last full load, whose backing list has
                            // just been appended to.
                            mAdapter.notifyDataSetChanged();
                            mPage++;
                        }
                    }
                    break;
                case REQUEST_TASK_USE_TIMES_INCREASE:
                    // Nothing is done with the use-count result.
                    if ("0".equals(commonClass.getCode())) {

                    }
                    break;
                case REQUEST_OPERATION_FAVORITE:
                    // Code "0" means success; a successful favorite marks the card as collected,
                    // so the next long press only shows a toast; any other code shows the server's
                    // message.
                    if ("0".equals(commonClass.getCode())) {
                        if ("F".equals(mType)) {
                            mMostTaskDetailsBean.setIsCollect("1");
                            toast(R.string.favorite_success);
                        } else if ("O".equals(mType)) {
                        }
                    } else {
                        toast(commonClass.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Every failure, whether on a reload, load-more, favorite or use count, shows the
            // network view, and a retry from it reloads from page 1.
            mCustomSwipeRefreshLayout.onRefreshComplete();
            mStateLayout.showNetworkView(false);
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPage = PAGE;
                    mCustomSwipeRefreshLayout.setHaveMoreData();
                    getFunctionInfo();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // Also dismisses the progress dialog that favoriteOperation shows.
            mCustomSwipeRefreshLayout.onRefreshComplete();
            dismissProgressDialog();
        }
    };

    /**
     * request data
     */
    public void getFunctionInfo() {
        // Marks the load as coming from here, shows the progress view, and always requests page 1;
        // callers reset mPage themselves.
        mIsShowProgress = false;
        mStateLayout.showProgressView(false);
        NoHttpUtils.httpPost("router/api?method=taskDesktop.getFunctionCardDesktop&version=3.1.4", getRequestMap(PAGE, LIMIT), mOnResponseListener, REQUEST_GET_FUNCTION_INFO);
    }

    /**
     * initDrawerLayout
     */
    public void initDrawerLayout() {
        // A new drawer fragment is built from the current filter list and handed to the activity.
        DeskDrawerMultipleFragment deskDrawerMultipleFragment = DeskDrawerMultipleFragment.newInstance(mActivity.getString(R.string.function_category), mFilterList, 2);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
    }

    /**
     * get request map
     *
     * @param page  current page number
     * @param limit item number per page
     * @return map
     */
    private Map getRequestMap(int page, int limit) {
        // Common request body for the list calls: a fixed actionType "C", buId only when
        // non-empty, paging, sort, search text, and the selected tag set.
        Map<String, Object> map = new HashMap<>();
        map.put("actionType", "C");
        if (!TextUtils.isEmpty(mBuId)) {
            map.put("buId", mBuId);
        }
        map.put("limit", limit);
        map.put("page", page);
        map.put("orderSort", mOrderSort);
        map.put("orderType", mOrderType);
        map.put("searchText", mSearchText);
        map.put("taskTags", mTaskTagSet);
        return map;
    }
}
