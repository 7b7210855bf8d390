/*
 * Searches the user's feedback list and shows the matches with paging. Pressing search sends a
 * page-1 request with the keyword. Pull-down repeats page 1 with the last keyword, and pull-up
 * requests the page held in the page field. onSuccess tells these responses apart by request code:
 * page-1 results replace the list and rebuild the adapter, while later pages are appended. Every
 * request is built by getRequestMap from the argument filters, the stored user id and the current
 * keyword. Tapping a row opens FeedBackDetailFragment for that item's feedbackNo.
 */
package com.synelio.usercenter.fragment.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.http.NetUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.FeedBackListAdapter;
import com.synelio.usercenter.bean.feedback.FeedBackListResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFeedBackListFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnLoadListener, CustomSwipeRefreshLayout.OnPullRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Marks page-1 responses, which replace the list.
     */
    private static final int SEARCH_FEEDBACK_LIST_REQUEST_CODE = 68;
    /**
     * Marks load-more responses, which append to the list.
     */
    private static final int SEARCH_FEEDBACK_LIST_LOAD_MORE_REQUEST_CODE = 69;
    /**
     * A page shorter than this size means the server has no more data.
     */
    private static final int SEARCH_FEEDBACK_LIST_PAGE_SIZE = 15;
    private static final int SEARCH_FEEDBACK_LIST_START_PAGE = 1;
    private String sort;
    private ArrayList<Integer> status;
    private ArrayList<Long> category;

    private ListView idFbListLv;
    private CustomSwipeRefreshLayout idFbListRefresh;
    private RelativeLayout idFbListNoContentRl;
    private List<FeedBackListResult.FeedbacksBean> resultDatas;
    private FeedBackListAdapter adapter;
    /**
     * Next page for onLoad. It is set to 2 after a page-1 load and raised by one after each
     * non-empty load-more.
     */
    private int page = 1;
    private String userId;
    private int listType = 0;
    /**
     * Null until the first search. Refresh and load-more reuse the last keyword entered.
     */
    private String searchValue;

    @Override
    public View getSearchContentView() {
        //返回搜索的内容具体View，搜索框布局已经包含
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_feedback_list, null);
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sort = bundle.getString("sort");
            // The casts are unchecked. A missing key leaves the field null, and the filter is then
            // left out of the request.
            status = (ArrayList<Integer>) bundle.getSerializable("status");
            category = (ArrayList<Long>) bundle.getSerializable("category");
        }
        resultDatas = new ArrayList<>();
        userId = BaseApplication.sp.getValue("sp_user_id");
        idFbListLv = (ListView) $(R.id.idFbListLv);
        idFbListRefresh = (CustomSwipeRefreshLayout) $(R.id.idFbListRefresh);
        idFbListNoContentRl = (RelativeLayout) $(R.id.idFbListNoContentRl);
        idFbListLv.setOnItemClickListener(this);
        idFbListRefresh.setOnPullRefreshListener(this);
        idFbListRefresh.setOnLoadListener(this);
        setSearchHint(mActivity.getString(R.string.feedback_input_question_desc));
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        //点击搜索或者输入法的搜索键进行调用
        this.searchValue = searchValue;
        if (!NetUtils.isHttpConnected(getActivity())) {
            toast(getActivity().getString(R.string.feed_back_no_network));
        } else {
            httpPost("router/api?method=feedback.listFeedback&version=1.0.1", getRequestMap(SEARCH_FEEDBACK_LIST_START_PAGE, SEARCH_FEEDBACK_LIST_PAGE_SIZE), SEARCH_FEEDBACK_LIST_REQUEST_CODE,false,null);
        }
    }
    //获取网络请求的入参
    private Map<String, Object> getRequestMap(int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        // Category and status are added only when non-empty, so the server never receives an empty
        // filter list.
        if (category != null && !category.isEmpty()) {
            map.put("category", category);
        }
        if (status != null && !status.isEmpty())
            map.put("status", status);
        map.put("listType", listType);
        map.put("page", page);
        map.put("size", pageSize);
        // Sort, userId and searchValue are always put, even when null.
        map.put("sort", sort);
        map.put("userId", userId);
        map.put("searchValue", searchValue);
        return map;
    }
    //当网络请求成功时调用
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Stops the pull-down spinner before the result is checked, so it also stops for error
        // codes.
        if (idFbListRefresh.isRefreshing()) {
            idFbListRefresh.onRefreshComplete();
        }
        // Responses without data or without a code are dropped with no message.
        if (commonClass != null && commonClass.getData() != null && !StringUtils.isNullString(commonClass.getCode())) {
            if ("0".equals(commonClass.getCode())) {
                if (what == SEARCH_FEEDBACK_LIST_REQUEST_CODE) {
                    FeedBackListResult bean = JSON.parseObject(commonClass.getData().toString(), FeedBackListResult.class);
                    if (bean.getFeedbacks() != null && !bean.getFeedbacks().isEmpty()) {
                        idFbListRefresh.setVisibility(View.VISIBLE);
                        idFbListNoContentRl.setVisibility(View.GONE);
                        resultDatas.clear();
                        resultDatas.addAll(bean.getFeedbacks());
                        // The adapter is built over resultDatas itself, which is why load-more
                        // only needs notifyDataSetChanged.
                        adapter = new FeedBackListAdapter(getActivity(), resultDatas);
                        idFbListLv.setAdapter(adapter);
                        // For example, 15 items allow more loading, and 7 items mark the end.
                        if (bean.getFeedbacks().size() < SEARCH_FEEDBACK_LIST_PAGE_SIZE) {
                            idFbListRefresh.setNoMoreData();
                        } else {
                            idFbListRefresh.setHaveMoreData();
                        }
                        // Page 1 is done, so the next load-more asks for page 2.
                        page = SEARCH_FEEDBACK_LIST_START_PAGE + 1;
                    } else {
                        // An empty result hides the list and shows the empty view; resultDatas
                        // keeps its old items.
                        idFbListRefresh.setVisibility(View.GONE);
                        idFbListNoContentRl.setVisibility(View.VISIBLE);
                    }

                } else if (what == SEARCH_FEEDBACK_LIST_LOAD_MORE_REQUEST_CODE) {
                    FeedBackListResult bean = JSON.parseObject(commonClass.getData().toString(), FeedBackListResult.class);
                    if (bean.getFeedbacks() != null && !bean.getFeedbacks().isEmpty()) {
                        resultDatas.addAll(bean.getFeedbacks());
                        adapter.notifyDataSetChanged();
                        idFbListRefresh.onRefreshComplete();
                        // For example, a page-2 reply of 15 items moves page to 3, while 4 items
                        // also mark the end.
                        if (bean.getFeedbacks().size() < SEARCH_FEEDBACK_LIST_PAGE_SIZE) {
                            idFbListRefresh.setNoMoreData();
                        }
                        page++;
                    } else {
                        idFbListRefresh.setNoMoreData();
                        idFbListRefresh.onRefreshComplete();
                    }
                }
            } else {
                // Toasts an empty string when the server gives no message.
                toast(StringUtils.isNullString(commonClass.getMsg()) ? "" : commonClass.getMsg());
            }
        }
    }
    //下拉时调用
    @Override
    public void onRefresh() {
        refreshToRequest();
    }

    private void refreshToRequest() {
        if (!NetUtils.isHttpConnected(getActivity())) {
            toast(getActivity().getString(R.string.feed_back_no_network));
            // Offline there will be no response to end the spinner, so it is stopped here.
            idFbListRefresh.onRefreshComplete();
        } else {
            httpPost("router/api?method=feedback.listFeedback&version=1.0.1", getRequestMap(SEARCH_FEEDBACK_LIST_START_PAGE, SEARCH_FEEDBACK_LIST_PAGE_SIZE), SEARCH_FEEDBACK_LIST_REQUEST_CODE);
        }
    }
    //上拉时触发
    @Override
    public void onLoad() {
        if (!NetUtils.isHttpConnected(getActivity())) {
            toast(getActivity().getString(R.string.feed_back_no_network));
            idFbListRefresh.onRefreshComplete();
        } else {
            httpPost("router/api?method=feedback.listFeedback&version=1.0.1", getRequestMap(page, SEARCH_FEEDBACK_LIST_PAGE_SIZE), SEARCH_FEEDBACK_LIST_LOAD_MORE_REQUEST_CODE);
        }
    }

    @Override
    protected void onFail(int code) {
        // A failed request ends any refresh or load spinner that is still showing.
        idFbListRefresh.onRefreshComplete();
    }
    //进入点击反馈详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Fragment fragment = new FeedBackDetailFragment();
        Bundle bundle = new Bundle();
        // The position indexes resultDatas directly because the adapter shows exactly that list.
        bundle.putString("feedbackNo", resultDatas.get(position).getFeedbackNo());
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

}
