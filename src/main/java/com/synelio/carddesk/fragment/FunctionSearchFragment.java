/*
 * Shows a paged, searchable list of function cards for one business unit and opens the function
 * screen of the card the user taps. initView wires the views and default filters. A search,
 * loadDatas or pull-to-refresh posts the same desktop request built by getRequestMap, and
 * onSuccess switches on the request code to rebuild the list, append to it, or stop paging. The
 * fields mPage, mTaskDetailsList, mCardDeskFunctionResponseBean and mTaskDetailsBean are shared
 * between these callbacks, so a card must be tapped, setting mTaskDetailsBean, before goFunction
 * and the favourite and usage requests run. The favourite reply is handled according to mType,
 * which the sending call sets.
 */
package com.synelio.carddesk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FunctionSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    /**
     * Request codes passed to httpPost and handed back as what in onSuccess, so each reply is
     * matched to the request that produced it.
     */
    private static final int REQUEST_GET_FUNCTION_INFO = 0;
    private static final int REQUEST_GET_FUNCTION_INFO_LOAD_MORE = 1;
    private static final int REQUEST_OPERATION_FAVORITE = 2;
    private static final int REQUEST_TASK_USE_TIMES_INCREASE = 3;

    /* 下拉刷新控件 */
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    /**
     * Next page to request on load more; it is reset to 1 before a first-page fetch and advanced
     * only when a fetch returns cards. Example: after the first page loads it is 2, onLoad asks
     * for page 2 with limit 20, and a non-empty reply makes it 3.
     */
    private int mPage = 1;
    private static final int LIMIT = 20;
    /**
     * Fixed first-page number used by onRefresh and getFunctionInfo; these requests do not read
     * mPage.
     */
    private static final int PAGE = 1;

    /* mCardDeskFunctionResponseBean 返回的实体类 */
    private CardDeskFunctionResponseBean mCardDeskFunctionResponseBean;
    /* mTaskDetailsList 实体类的结果集泛型集合 */
    private List<CardDeskFunctionResponseBean.TaskBean> mTaskDetailsList;
    /* mTaskDetailsBean 实体类的结果集泛型集合的子 */
    private CardDeskFunctionResponseBean.TaskBean mTaskDetailsBean;

    private FunctionSearchDetailsAdapter mAdapter;

    private View mRootView;
    private LinearLayout mResultLayout;
    private LinearLayout mEmptyLayout;
    private ImageView mEmptyImg;
    private TextView mEmptyTxt;
    private StateLayout mStateLayout;
    private ListView mListView;
    private String mBuId;
    private String mOrderSort;
    private String mOrderType;
    private String mSearchText;
    private Set<String> mTaskTagSet;
    /**
     * Favourite type of the last favoriteOperation call, read back when its reply arrives.
     */
    private String mType;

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

        // A missing arguments bundle falls back to an empty business id, which getRequestMap then
        // leaves out of the request.
        Bundle args = getArguments();
        if (args != null) {
            mBuId = args.getString("businessId");
        } else {
            mBuId = "";
        }
        // Filters start empty, so the first request carries blank sort, order and search values
        // and an empty tag set.
        mOrderSort = "";
        mOrderType = "";
        mSearchText = "";
        mTaskTagSet = new HashSet<>();
        mTaskDetailsList = new ArrayList<>();

        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                /* 防止快速重复点击 */
                if (Common.getInstance().isNotFastClick()) {
                    // The position indexes mTaskDetailsList, the same list the adapter was built
                    // over, so the tapped card is stored in mTaskDetailsBean before goFunction
                    // reads it.
                    if (position != mTaskDetailsList.size() + 1) {
                        mTaskDetailsBean = mTaskDetailsList.get(position);
                        goFunction();

                        /* 统计功能相关的 */
                        if (Common.getInstance().isClickSearch()) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("\u8fdb\u5165\u529f\u80fd\u6a21\u5757\u540e\u901a\u8fc7\u641c\u7d22\u6309\u94ae\u627e\u5230\u5361\u7247\u5e76\u70b9\u51fb\u5361\u7247\u7684\u65f6\u95f4", "" + (System.currentTimeMillis() - Common.getInstance().getInFunTime()));
                            TCAgent.onEvent(mActivity, "enter_foundationCard_type_search", "\u5361\u7247\u684c\u9762tab-\u529f\u80fd\u6309\u94ae", map);
                            Common.getInstance().setClickSearch(false);
                        }

                    }
                }
            }
        });
        // Turns on saving of search history in the base search fragment and sets the search box
        // hint.
        setSaveHis(true);
        setSearchHint(mActivity.getString(R.string.card_desk_search_hint));
    }

    /**
     * Reloads the first page with the current filters and re-enables load more, which an earlier
     * empty page may have switched off.
     */
    public void loadDatas() {
        mPage = 1;
        mCustomSwipeRefreshLayout.setHaveMoreData();
        getFunctionInfo();
    }

    /* 按下搜索时调用 */
    @Override
    public void onSearchKeyDown(String searchValue) {
        // The text is kept in mSearchText, so later refresh and load-more requests reuse the same
        // filter.
        mSearchText = searchValue;
        mPage = 1;
        mCustomSwipeRefreshLayout.setHaveMoreData();
        getFunctionInfo();
    }

    @Override
    public void onSuccess(CommonClass commomResult, int what) {

        /* 刷新和加载停止 */
        mCustomSwipeRefreshLayout.onRefreshComplete();

        switch (what) {
            /* 获取功能卡片（刷新） */
            case REQUEST_GET_FUNCTION_INFO:
                if (commomResult.getData() != null) {
                    mCardDeskFunctionResponseBean = JSON.parseObject(commomResult.getData().toString(), CardDeskFunctionResponseBean.class);
                    if (mCardDeskFunctionResponseBean != null) {
                        // total chooses between the two empty states and the result list; the rows
                        // themselves come from getTasks.
                        int total = mCardDeskFunctionResponseBean.getTotal();

                        if (total == 0) {
                            /* 搜索条件为空时，页面与搜索功能未输入关键字是一样的 */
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
                            // A new first page replaces the list and gets a new adapter, then
                            // mPage moves to 2 for the next load more.
                            mTaskDetailsList.clear();
                            mTaskDetailsList.addAll(mCardDeskFunctionResponseBean.getTasks());
                            mAdapter = new FunctionSearchDetailsAdapter(mActivity, mTaskDetailsList, true);
                            mListView.setAdapter(mAdapter);
                            mPage++;
                        }
                    }
                }
                break;

            /* 获取功能卡片（加载更多） */
            case REQUEST_GET_FUNCTION_INFO_LOAD_MORE:
                if (commomResult.getData() != null) {
                    mCardDeskFunctionResponseBean = JSON.parseObject(commomResult.getData().toString(), CardDeskFunctionResponseBean.class);
                    if (mCardDeskFunctionResponseBean != null) {
                        // A missing or empty task list calls setNoMoreData to end paging, and
                        // mPage is not advanced.
                        if (mCardDeskFunctionResponseBean.getTasks() != null && !mCardDeskFunctionResponseBean.getTasks().isEmpty()) {
                            /* 追加加载到的功能卡片 */
                            mTaskDetailsList.addAll(mCardDeskFunctionResponseBean.getTasks());
                            // The adapter holds mTaskDetailsList, so appending to the list and
                            // notifying the adapter is enough to show the new rows.
                            mAdapter.notifyDataSetChanged();
                            mPage++;
                        } else {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }
                    }
                }
                break;
            /* 常用/常忽略操作 */
            case REQUEST_OPERATION_FAVORITE:
                // Only the F type changes local state, marking the current card as collected. An O
                // reply is accepted with no further action, and a non-zero code shows the server
                // message.
                if ("0".equals(commomResult.getCode())) {
                    if ("F".equals(mType)) {
                        mTaskDetailsBean.setIsCollect("1");
                        toast(getString(R.string.favorite_success));
                    } else if ("O".equals(mType)) {

                    }
                } else {
                    toast(commomResult.getMsg());
                }
                break;

            case REQUEST_TASK_USE_TIMES_INCREASE:
                if ("0".equals(commomResult.getCode())) {

                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onFail(int what) {
        /* 刷新和加载停止 */
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    /* 下拉刷新 */
    @Override
    public void onRefresh() {
        // Resets mPage and fetches the first page; on success mPage becomes 2.
        mPage = 1;
        httpPost("router/api?method=taskDesktop.getFunctionCardDesktop&version=3.1.4", getRequestMap(PAGE, LIMIT), REQUEST_GET_FUNCTION_INFO);
    }

    /* 上拉加载 */
    @Override
    public void onLoad() {
        // Requests page mPage, and onSuccess appends the reply under the load-more code.
        httpPost("router/api?method=taskDesktop.getFunctionCardDesktop&version=3.1.4", getRequestMap(mPage, LIMIT), REQUEST_GET_FUNCTION_INFO_LOAD_MORE);
    }

    /**
     * 描述：常用/常忽略操作
     *
     * @param type 操作类型
     */
    private void favoriteOperation(String type) {
        // mType is stored before sending so onSuccess knows which favourite type the reply belongs
        // to; a second call before the first reply arrives overwrites it.
        mType = type;
        Map mRequestBean = new HashMap<>();
        // The card is identified by the task type id of mTaskDetailsBean, so this needs a tapped
        // card.
        mRequestBean.put("cardUnitUkid", mTaskDetailsBean.getTaskTypeUkid());
        mRequestBean.put("favType", type);
        mRequestBean.put("userId", sp.getValue("sp_user_id"));
        httpPost("router/api?method=TsOperationFavoriteService.addLovedCarUnit&version=1.0.0&t=now()", mRequestBean, REQUEST_OPERATION_FAVORITE);
    }

    /**
     * 描述：更新功能卡使用
     */
    private void taskUseTimesIncrease() {
        Map mRequestBean = new HashMap<>();
        // Sends the card's task type id together with the business id chosen in goFunction, so it
        // runs only after setBusinessId.
        mRequestBean.put("operationUnitUkid", mTaskDetailsBean.getTaskTypeUkid());
        mRequestBean.put("ownerId", mTaskDetailsBean.getBusinessId());
        mRequestBean.put("userId", sp.getValue("sp_user_id"));
        httpPost("router/api?method=TsOperationService.taskUseTimesIncr&version=1.0.0&t=now()", mRequestBean, REQUEST_TASK_USE_TIMES_INCREASE);
    }

    /**
     * 描述：跳转功能页面
     */
    private void goFunction() {
        // If the card's isClick is 1, it is set to 0 and the list is redrawn. An O favourite
        // request is then sent for the card before navigation.
        if ("1".equals(mTaskDetailsBean.getIsClick())) {
            mTaskDetailsBean.setIsClick("0");
            mAdapter.notifyDataSetChanged();
            favoriteOperation("O");
        }

        /* 跳转必要的参数：【taskType->生成的功能按钮的类型@param-mTaskDetailsBean】【businessId-点击卡片->关联的列表中的businessId】*/
        final List<String> businessIdList = mTaskDetailsBean.getBusinessIds();
        // Business names come from the most recently parsed response, which after a load more is
        // that page's response.
        final List<CardDeskFunctionResponseBean.BusinessBean> businessDetailsList = mCardDeskFunctionResponseBean.getBuIds();

        /* 需要绑定业务单元且关联了多个业务单元时，弹出选择框 */
        if ("1".equals(mTaskDetailsBean.getNeedBindBusinessId()) && businessIdList != null && businessIdList.size() > 1) {
            final List<String> functionUnitIdList = new ArrayList<>();
            final List<String> functionUnitNameList = new ArrayList<>();

            /* 循环判断 */
            if (businessDetailsList != null && businessIdList != null) {
                // Ids and names are appended together, so a picker index maps to the matching id,
                // in the order of the response's business list. Example: card ids [b2, b1] and
                // response list [b1, b2, b3] give ids [b1, b2] with their names in that order.
                for (CardDeskFunctionResponseBean.BusinessBean businessDetailsBean : businessDetailsList) {
                    for (String business : businessIdList) {
                        if (TextUtils.equals(business, businessDetailsBean.getBuId())) {
                            functionUnitIdList.add(businessDetailsBean.getBuId());
                            functionUnitNameList.add(businessDetailsBean.getBuName());
                        }
                    }
                }
            }

            // A selection sets the chosen business and counts the use. It then opens the function
            // screen through TaskRouterUtils with the card in a bundle, and stores the card name,
            // type C, operation type and business id in Common for statistics.
            new ChoosePickerDialog.Builder(mActivity)
                    .setData(functionUnitNameList)
                    .setTitle(getString(R.string.choose_business_unit))
                    .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String selectedResult, int currentPos) {
                            /* 列表为空时不处理，避免角标越界 */
                            if (functionUnitIdList.size() != 0) {
                                mTaskDetailsBean.setBusinessId(functionUnitIdList.get(currentPos));

                                /* 更新功能卡使用 */
                                taskUseTimesIncrease();

                                final String cardName = mTaskDetailsBean.getTaskName();
                                final String cardType = mTaskDetailsBean.getTaskType();
                                final String cardBuId = mTaskDetailsBean.getBusinessId();

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("key_card_desk_function_details", mTaskDetailsBean);
                                TaskRouterUtils.goFunction((BaseCardDeskActivity) mActivity, cardType, bundle);

                                /* 统计 */
                                Common.getInstance().setCardName(cardName);
                                Common.getInstance().setCardType("C");
                                Common.getInstance().setOperationType(cardType);
                                Common.getInstance().setBusinessId(cardBuId);
                            }
                        }

                        /* 取消选择业务单元 */
                        @Override
                        public void onCancel() {
                        }
                    }).create().show();
            // The hideNavigation broadcast goes out right after the picker is shown, whether or
            // not a business is then chosen.
            Intent intent = new Intent();
            intent.setAction("hideNavigation");
            mActivity.sendBroadcast(intent);
        } else {
            /* 否则直接使用第一个业务单元 */
            if (businessIdList != null && businessIdList.size() != 0) {
                mTaskDetailsBean.setBusinessId(businessIdList.get(0));

                /* 更新功能卡使用 */
                taskUseTimesIncrease();

                final String cardName = mTaskDetailsBean.getTaskName();
                final String cardType = mTaskDetailsBean.getTaskType();
                final String cardBuId = mTaskDetailsBean.getBusinessId();

                Bundle bundle = new Bundle();
                bundle.putSerializable("key_card_desk_function_details", mTaskDetailsBean);
                TaskRouterUtils.goFunction((BaseCardDeskActivity) mActivity, cardType, bundle);

                /* 统计 */
                Common.getInstance().setCardName(cardName);
                Common.getInstance().setCardType("C");
                Common.getInstance().setOperationType(cardType);
                Common.getInstance().setBusinessId(cardBuId);
            }
        }
    }

    /* 获取功能卡片 */
    public void getFunctionInfo() {
        // Fetches the first page with the current filters without touching mPage; loadDatas and
        // onSearchKeyDown reset mPage themselves before calling this.
        httpPost("router/api?method=taskDesktop.getFunctionCardDesktop&version=3.1.4", getRequestMap(PAGE, LIMIT), REQUEST_GET_FUNCTION_INFO, false, null);
    }

    /* 请求参数 */
    private Map getRequestMap(int page, int limit) {
        // buId is added only when non-empty. Every other key is always present, defaulting to
        // empty strings and an empty tag set.
        Map requestMap = new HashMap();
        requestMap.put("actionType", "C");
        if (!TextUtils.isEmpty(mBuId)) {
            requestMap.put("buId", mBuId);
        }
        requestMap.put("limit", limit);
        requestMap.put("page", page);
        requestMap.put("orderSort", mOrderSort);
        requestMap.put("orderType", mOrderType);
        requestMap.put("searchText", mSearchText);
        requestMap.put("taskTags", mTaskTagSet);
        return requestMap;
    }
}
