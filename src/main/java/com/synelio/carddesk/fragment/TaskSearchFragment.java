/*
 * Searches the card-desk task list on the server and shows the results in a pull-to-refresh list
 * that pages in 20 tasks at a time. A search key, a pull-down refresh or loadDatas each post the
 * first page, and that response replaces the list and its adapter. onLoad posts the page held in
 * mPage, and its response appends to the same list. mPage is the shared paging cursor: the
 * first-page paths set it back to 1, and each successful response that brings tasks moves it one
 * page ahead. Tapping a row marks the task clicked, reports that to the server and routes to a
 * screen chosen by the task type.
 */
package com.synelio.carddesk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.adapter.TaskSearchDetailsAdapter;
import com.synelio.carddesk.utils.TaskRouterUtils;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.state_layout.StateLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 任务搜索
 */

public class TaskSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    private ListView mListView;
    private View mRootView;

    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;

    private LinearLayout mResultLayout;
    private LinearLayout mEmptyLayout;
    private ImageView mEmptyImg;
    private TextView mEmptyTxt;

    private TaskSearchDetailsAdapter mAdapter;

    /**
     * Backing list for the adapter: the first-page response clears and refills it, load-more
     * appends to it, and item clicks index into it by position.
     */
    private List<CardDeskTaskResponseBean.TaskBean> mTaskDetailsList;

    private CardDeskTaskResponseBean mCardDeskTaskResponseBean;
    private CardDeskTaskResponseBean.TaskBean mTaskDetailsBean;

    private Set<String> mTaskTagSet;

    /**
     * Sort and search values that getRequestMap copies into every request; initView starts them as
     * empty strings, and onSearchKeyDown replaces the search text.
     */
    private String mOrderType;
    private String mOrderSort;
    private String mSearchText;

    private StateLayout mStateLayout;

    /**
     * Next page to ask for on load-more. Example: a first-page request sends page 1 and its
     * success raises mPage to 2, so the next onLoad asks for page 2 and, if that returns tasks,
     * raises it to 3.
     */
    private int mPage = 1;
    /**
     * Page size sent as "limit"; PAGE is the fixed first page number used by refresh and search.
     */
    private static final int LIMIT = 20;
    private static final int PAGE = 1;

    /**
     * Request codes passed to httpPost and handed back as what in onSuccess to pick the branch.
     */
    private static final int REQUEST_GET_TASK_INFO = 0;
    private static final int REQUEST_GET_TASK_INFO_LOAD_MORE = 1;

    private static final int REQUEST_UPDATE_TASK_STATUS = 2;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_card_desk_search, null);
        return mRootView;
    }

    @Override
    public void initView() {

        mResultLayout = (LinearLayout) findView(mRootView, R.id.ll_result);
        mEmptyLayout = (LinearLayout) findView(mRootView, R.id.ll_empty);

        mEmptyImg = (ImageView) findView(mRootView, R.id.iv_empty);
        mEmptyTxt = (TextView) findView(mRootView, R.id.tv_empty);

        mStateLayout = getStateLayout();

        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mRootView, R.id.csfl_refresh);

        mListView = (ListView) findView(mRootView, R.id.lv_content);

        // These must be set before the first request, because getRequestMap puts them straight
        // into the map.
        mOrderSort = "";
        mOrderType = "";
        mSearchText = "";

        mTaskTagSet = new HashSet<>();

        mTaskDetailsList = new ArrayList<>();

        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                /** 快速点击判断 */
                if (Common.getInstance().isNotFastClick() && position != mTaskDetailsList.size() + 1) {

                    mTaskDetailsBean = mTaskDetailsList.get(position);

                    goTask();
                }

            }
        });

        // Search-history saving and the hint text are handed to the base search class.
        setSaveHis(true);
        setSearchHint(mActivity.getString(R.string.card_desk_search_hint));

    }

    public void loadDatas() {
        getTaskInfo();
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        // The new key is stored before the request because getRequestMap reads mSearchText while
        // building the body.
        mSearchText = searchValue;
        getTaskInfo();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        // Stops the refresh or load indicator for every request code before the branch runs.
        mCustomSwipeRefreshLayout.onRefreshComplete();

        switch (what) {
            case REQUEST_GET_TASK_INFO:

                if (commonClass.getData() != null) {

                    mCardDeskTaskResponseBean = JSON.parseObject(commonClass.getData().toString(), CardDeskTaskResponseBean
                            .class);

                    if (mCardDeskTaskResponseBean != null) {

                        int total = mCardDeskTaskResponseBean.getTotal();

                        // A zero total chooses between two empty screens. With no search text, the
                        // shared state layout shows its empty view; with a search text, the
                        // in-page empty layout shows the no-result image and message.
                        if (total == 0) {

                            //没有任务，显示任务空页面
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

                            }

                        } else {

                            mResultLayout.setVisibility(View.VISIBLE);
                            mEmptyLayout.setVisibility(View.GONE);

                            /** 我的任务 */
                            mTaskDetailsList.clear();
                            mTaskDetailsList.addAll(mCardDeskTaskResponseBean.getTasks());
                            // A new adapter is built for each first-page result, and later
                            // load-more replies call notifyDataSetChanged on this instance.
                            mAdapter = new TaskSearchDetailsAdapter(mActivity, mTaskDetailsList);
                            mListView.setAdapter(mAdapter);

                            // After a first page that has tasks, mPage points at page 2.
                            mPage++;

                        }
                    }
                }

                break;

            case REQUEST_GET_TASK_INFO_LOAD_MORE:

                if (commonClass.getData() != null) {

                    mCardDeskTaskResponseBean = JSON.parseObject(commonClass.getData().toString(), CardDeskTaskResponseBean
                            .class);

                    if (mCardDeskTaskResponseBean != null) {
                        // A missing or empty task list ends paging: setNoMoreData is called and
                        // mPage stays where it is.
                        if (mCardDeskTaskResponseBean.getTasks() != null && !mCardDeskTaskResponseBean.getTasks().isEmpty()) {
                            mTaskDetailsList.addAll(mCardDeskTaskResponseBean.getTasks());
                            mAdapter.notifyDataSetChanged();
                            mPage++;
                        } else {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }
                    }
                }
                break;

            case REQUEST_UPDATE_TASK_STATUS:

                if ("0".equals(commonClass.getCode())) {

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always asks for PAGE; resetting mPage here keeps the cursor in step, because the
        // first-page reply will raise it to 2.
        mPage = 1;
        httpPost("router/api?method=taskDesktop.getTaskCardDesktop&version=1.0.0", getRequestMap(PAGE, LIMIT), REQUEST_GET_TASK_INFO);
    }

    @Override
    public void onLoad() {
        // Asks for whatever page mPage holds and uses the load-more code, so the reply is appended
        // rather than replacing the list.
        httpPost("router/api?method=taskDesktop.getTaskCardDesktop&version=1.0.0", getRequestMap(mPage, LIMIT), REQUEST_GET_TASK_INFO_LOAD_MORE);
    }

    @Override
    protected void onFail(int code) {
        // A failure only stops the indicator; the list and mPage keep their values.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    /**
     * 设置好任务后跳转页面
     */
    private void goTask() {

        // Only a task whose flag is "0" is updated, and the flag becomes "1" here, so opening the
        // same task again sends no second status request.
        if ("0".equals(mTaskDetailsBean.getIsClicked())) {

            //更改点击状态
            mTaskDetailsBean.setIsClicked("1");
            // Redraws the rows so the changed click flag shows at once, before the server replies.
            mAdapter.notifyDataSetChanged();
            /** 更新服务端任务状态 */
            updateTaskStatus();
        }

        String taskName = mTaskDetailsBean.getCardName();
        String taskType = mTaskDetailsBean.getTaskType();
        String businessId = mTaskDetailsBean.getBelongBusiness();

        Bundle bundle = new Bundle();
        // The whole task bean goes to the target screen under this key, and TaskRouterUtils picks
        // that screen from taskType; mActivity must be a BaseCardDeskActivity or the cast fails.
        bundle.putSerializable("key_card_desk_task_details", mTaskDetailsBean);
        TaskRouterUtils.goTask(((BaseCardDeskActivity) mActivity), taskType, bundle);

        // Records the opened task's name, operation type and business id in the shared Common
        // instance, with card type "O".
        Common.getInstance().setCardName(taskName);
        Common.getInstance().setCardType("O");
        Common.getInstance().setOperationType(taskType);
        Common.getInstance().setBusinessId(businessId);

    }

    /**
     * 更新服务端任务状态
     */
    public void updateTaskStatus() {

        // The server identifies the task by its card ukid, sent as operationUkid; the reply
        // arrives under REQUEST_UPDATE_TASK_STATUS.
        Map map = new HashMap();
        map.put("operationUkid", mTaskDetailsBean.getCardUkid());

        httpPost("router/api?method=TsOperationService.updateClickStatus&version=1.0.0", map, REQUEST_UPDATE_TASK_STATUS);

    }

    public void getTaskInfo() {
        mPage = 1;
        // Uses the five-argument httpPost overload, unlike onRefresh; both send the first page and
        // reset mPage to 1.
        httpPost("router/api?method=taskDesktop.getTaskCardDesktop&version=1.0.0", getRequestMap(PAGE, LIMIT), REQUEST_GET_TASK_INFO, false, null);
    }

    private Map getRequestMap(int page, int size) {

        // Builds the body for both first-page and load-more requests, so every page repeats the
        // current sort fields, search text and tag set.
        Map map = new HashMap();
        map.put("limit", size);//每页显示最大数量
        map.put("page", page);//第几页
        map.put("orderSort", mOrderSort);//排序方式
        map.put("orderType", mOrderType);//排序的字段
        map.put("searchText", mSearchText);//搜索字段
        map.put("taskTags", mTaskTagSet);

        return map;

    }

}
