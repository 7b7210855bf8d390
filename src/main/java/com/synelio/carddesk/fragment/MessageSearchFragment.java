/*
 * Searches task messages by keyword and shows them in a paged list with pull-to-refresh and
 * pull-up loading, then opens a page chosen by task type when an item is tapped. A search,
 * loadDatas or a refresh posts page 1 with request code 0, and onLoad posts mPage with code 1;
 * onSuccess uses the code to either replace or append the shared list. mSearchText, mPage,
 * mMessageDetailsList and the last parsed response are shared between the request, result and
 * click paths. initView needs mRootView, so getSearchContentView must run first.
 */
package com.synelio.carddesk.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.adapter.MessageSearchDetailsAdapter;
import com.synelio.carddesk.constant.MessageRouterConstant;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.state_layout.StateLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 消息中心 - 搜索消息主界面
 *
 */
public class MessageSearchFragment extends BaseSearchFragment implements
        CustomSwipeRefreshLayout.OnPullRefreshListener,
        CustomSwipeRefreshLayout.OnLoadListener {
    /**
     * 降序
     */
    public final String ORDERSORT_DESC = "DESC";
    /**
     * 升序
     */
    public final String ORDERSORT_ASC = "ASC";
    /**
     * Request codes go to httpPost as `what` and come back to onSuccess, where 0 replaces the list
     * and 1 appends to it.
     */
    private static final int REQUEST_GET_MESSAGE_INFO = 0;
    // 上拉加载 type
    private static final int REQUEST_GET_MESSAGE_INFO_LOAD_MORE = 1;

    /**
     * 每页最大条数
     */
    private static final int LIMIT = 20;
    /**
     * Set by getSearchContentView and read by initView; it is null until then.
     */
    private View mRootView;
    private TextView mEmptyTxt;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private LinearLayout mEmptyLayout, mResultLayout;
    private StateLayout mStateLayout;

    /**
     * Only ever DESC in this class; it is sent as orderSort.
     */
    private String mCurrentOrderSort = ORDERSORT_DESC;
    /**
     * Null until the first search. Refresh and load-more reuse it, and whether it is empty picks
     * which empty view onSuccess shows.
     */
    private String mSearchText;

    private ListView mListView;
    /**
     * Next page for load-more. A first-page result with items sets it to 2; onLoad then asks for
     * page 2, and a non-empty reply raises it to 3. An empty reply leaves it unchanged.
     */
    private int mPage = 1;
    /**
     * Backing list shared with the adapter. Item clicks index straight into it, so its order must
     * match the rows shown.
     */
    private List<CardDeskMessageStableCardBean.TasksBean> mMessageDetailsList;
    /**
     * Item last tapped, read by goMessage.
     */
    private CardDeskMessageStableCardBean.TasksBean mMessageDetailsBean;
    /**
     * Starts empty in initView and is sent as taskTags only when it has entries.
     */
    private LinkedList<String> mTagList;
    private MessageSearchDetailsAdapter mAdapter;
    /**
     * Replaced by every successful parse, first page or load-more, and passed to dealData with the
     * tapped item.
     */
    private CardDeskMessageStableCardBean mCardDeskMessageResponseBean;

    @Override
    public View getSearchContentView() {
        // Inflated with no parent.
        mRootView = View.inflate(mActivity, R.layout.fragment_card_desk_search, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mResultLayout = findView(mRootView, R.id.ll_result);
        mEmptyLayout = findView(mRootView, R.id.ll_empty);
        mEmptyTxt = findView(mRootView, R.id.tv_empty);
        mStateLayout = getStateLayout();
        mCustomSwipeRefreshLayout = findView(mRootView, R.id.csfl_refresh);
        mListView = findView(mRootView, R.id.lv_content);

        mTagList = new LinkedList<>();
        mMessageDetailsList = new ArrayList<>();

        // This fragment handles both the pull-down and pull-up gestures.
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id
            ) {
                if (Common.getInstance().isNotFastClick()) {
                    // A position equal to the list size plus one is ignored. Any other position is
                    // used directly as a list index, so it must be inside the list or get throws.
                    if (position != mMessageDetailsList.size() + 1) {
                        mMessageDetailsBean = mMessageDetailsList.get(position);
                        goMessage();
                    }
                }
            }
        });


        //设置搜索框的搜索历史记录为开始或关闭
        setSaveHis(true);
        //设置搜索框的HINT
        setSearchHint(mActivity.getString(R.string.card_desk_search_hint));

    }

    /**
     * Same request as a search, using whatever keyword is already stored.
     */
    public void loadDatas() {
        getMessageInfo();
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        // The keyword is stored before posting, so later refresh and load-more keep using it.
        mSearchText = searchValue;
        getMessageInfo();
    }

    @Override
    public void onSuccess(CommonClass response, int what) {
        // Stops the refresh indicator for both request codes, before any parsing.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (what) {
            case REQUEST_GET_MESSAGE_INFO:
                // Null data leaves the list, the views and mPage unchanged.
                if (null != response.getData()) {
                    mCardDeskMessageResponseBean = JSON.parseObject(response.getData().toString(), CardDeskMessageStableCardBean.class);
                    if (mCardDeskMessageResponseBean != null) {
                        int total = mCardDeskMessageResponseBean.getTotal();
                        // Zero hits hide the results. With no keyword the state layout's empty
                        // view is shown; with a keyword the no-result text is shown.
                        if (total == 0) {
                            if (TextUtils.isEmpty(mSearchText)) {
                                mResultLayout.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.GONE);
                                mStateLayout.setVisibility(View.VISIBLE);
                                mStateLayout.showEmptyView(false);
                            } else {

                                mResultLayout.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                mEmptyTxt.setText(R.string.search_no_result);
                            }
                        } else {

                            mResultLayout.setVisibility(View.VISIBLE);
                            mEmptyLayout.setVisibility(View.GONE);
                            // A first page replaces the whole list and builds a new adapter, so
                            // earlier pages are dropped.
                            mMessageDetailsList.clear();
                            mMessageDetailsList.addAll(mCardDeskMessageResponseBean.getTasks());
                            mAdapter = new MessageSearchDetailsAdapter(mActivity, mMessageDetailsList);
                            mListView.setAdapter(mAdapter);
                            mPage = 2;
                        }
                    }

                }
                break;
            case REQUEST_GET_MESSAGE_INFO_LOAD_MORE:
                // 上拉加载
                if (null != response.getData()) {
                    mCardDeskMessageResponseBean = JSON.parseObject(response.getData().toString(), CardDeskMessageStableCardBean.class);
                    if (mCardDeskMessageResponseBean != null) {
                        // Null or empty tasks mark the end of the data and leave mPage unchanged.
                        // Appending uses mAdapter, which exists only after a first page with
                        // results.
                        if (mCardDeskMessageResponseBean.getTasks() != null && !mCardDeskMessageResponseBean.getTasks().isEmpty()) {
                            mMessageDetailsList.addAll(mCardDeskMessageResponseBean.getTasks());
                            mAdapter.notifyDataSetChanged();
                            mPage = mPage + 1;
                        } else {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }
                    }

                }
                break;
        }
    }

    /**
     * Resets to page 1 and reuses the first-page code, so the reply replaces the list.
     */
    @Override
    public void onRefresh() {
        // 下拉刷新
        mPage = 1;
        httpPost("router/api?method=taskDesktop.getFunctionCardDesktop&version=3.1.4", getRequestMap(mPage, LIMIT), REQUEST_GET_MESSAGE_INFO);

    }

    /**
     * mPage is not changed here; it only moves forward in onSuccess.
     */
    @Override
    public void onLoad() {
        // 上拉加载
        httpPost("router/api?method=taskDesktop.getFunctionCardDesktop&version=3.1.4", getRequestMap(mPage, LIMIT), REQUEST_GET_MESSAGE_INFO_LOAD_MORE);

    }

    /**
     * Only the indicator is stopped. The list and mPage stay, so a retry asks for the same page.
     */
    @Override
    protected void onFail(int what) {
        mCustomSwipeRefreshLayout.onRefreshComplete();

    }

    /**
     * 去消息中心前往下一级页面
     */
    private void goMessage() {
        // goPath chooses the target by task type; if it returns null, the tap does nothing.
        Fragment goPager = MessageRouterConstant.goPath(mMessageDetailsBean.getTaskType());
        String str = mMessageDetailsBean.getTaskName();
        String taskType = mMessageDetailsBean.getTaskType();
        if (goPager != null) {
            // Data and bundle are prepared before the push so the target page sees them.
            MessageRouterConstant.dealData(mCardDeskMessageResponseBean, mMessageDetailsBean);
            MessageRouterConstant.setBundle(goPager, mMessageDetailsBean);

            // 以下类型跳转时还需设置卡片名称、类型和操作类型，buId 置空
            if ("PUBLISH_RESOURCE_INFO".equals(taskType) || "WH_INFO_AUTH".equals(taskType) || "CHECK_JOB_POINT".equals(taskType) || "STORAGE_REGIST_INFO".equals(taskType)
                    || "STORAGE_INFORMATION".equals(taskType) || "MESSAGE_MANAGE".equals(taskType) || "PROD_TOOLS_INFO".equals(taskType) || "APPROVAL_INFO".equals(taskType)
                    || "GOODS_STOCK_INFO".equals(taskType) || "NET_WORK_MONIT".equals(taskType) || "TEMPORARY_WORK_ATTENDANCE".equals((taskType))
                    || "GROUP_CASUAL_WORKER".equals(taskType)) {
                pushFragment(goPager, true);
                Common.getInstance().setCardName(str);
                Common.getInstance().setCardType("I");
                Common.getInstance().setOperationType(taskType);
                Common.getInstance().setBusinessId(null);
            } else {
                // Other types are pushed with the one-argument overload and leave the Common card
                // fields untouched.
                pushFragment(goPager);
            }


        }
    }

    /**
     * Always requests page 1 and does not reset mPage; a reply with results sets it to 2.
     */
    private void getMessageInfo() {
        httpPost("router/api?method=taskDesktop.getFunctionCardDesktop&version=3.1.4", getRequestMap(1, LIMIT), REQUEST_GET_MESSAGE_INFO, false, null);
    }


    /**
     * Example with keyword "abc", no tags and page 2: actionType "I", searchText "abc", taskTags
     * null, buId null, limit 20, page 2, orderSort "DESC", orderType "CREATE_TIME".
     */
    private Map getRequestMap(int page, int limit) {
        Map map = new HashMap();
        map.put("actionType", "I");
        map.put("searchText", mSearchText);
        // An empty tag list is sent as null rather than as an empty list.
        if (mTagList != null && mTagList.size() != 0) {
            map.put("taskTags", mTagList);
        } else {
            map.put("taskTags", null);
        }
        map.put("buId", null);
        map.put("limit", limit);
        map.put("page", page);
        map.put("orderSort", mCurrentOrderSort);
        map.put("orderType", "CREATE_TIME");
        return map;
    }

}
