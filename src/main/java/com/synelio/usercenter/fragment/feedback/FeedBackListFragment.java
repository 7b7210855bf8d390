/*
 * Shows the current user's feedback as a paged list with pull-to-refresh, load-more, time sort, a
 * status filter drawer, search and a detail screen. Every request is built by getRequestMap from
 * shared state: the selected statuses, category, sort and the user id. A first-page response
 * replaces the list, builds a new adapter and sets page to 2; a load-more response appends using
 * page and then moves it on. The status drawer is built once from the first successful first-page
 * response, and finishing the drawer reloads the first page with the chosen statuses.
 */
package com.synelio.usercenter.fragment.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.http.NetUtils;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.FeedBackListAdapter;
import com.synelio.usercenter.bean.feedback.FeedBackListResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackListFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnLoadListener,CustomSwipeRefreshLayout.OnPullRefreshListener
 ,CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener, AdapterView.OnItemClickListener {

    /**
     * Next page to ask for on load-more: set to 2 after each first page, then raised by one after
     * each non-empty appended page.
     */
    private int page = 1;
    private ListView idFbListLv;
    private CustomSwipeRefreshLayout idFbListRefresh;
    private List<FeedBackListResult.FeedbacksBean> resultDatas;
    private String userId;
    private FeedBackListAdapter adapter;
    private RelativeLayout idFbListNoContentRl;
    /**
     * Status codes picked in the drawer; status and category are sent only when non-empty and are
     * passed on to the search screen.
     */
    private ArrayList<Integer> status;
    private ArrayList<Long> category;
    private List<SeriesBean> mFilterList;
    private List<FilterBean> oneFilterList;
    private List<FilterBean> secFilterList;
    private CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment;
    private boolean isInit;     //主要为了防止重复赋值筛选数据源
    /**
     * Stays null until a sort option is picked and is sent as is; sortPos is the index of the
     * option highlighted in the popup.
     */
    private String sort;
    private int sortPos, listType = 0;
    /**
     * Separate request codes let onSuccess tell a replacing first page from an appended page.
     */
    private static final int FEEDBACK_LIST_REQUEST_CODE = 0x44;
    private static final int FEEDBACK_LIST_LOAD_MORE_REQUEST_CODE = 0x45;
    /**
     * A page with fewer than 20 items marks the end of the list.
     */
    private static final int FEEDBACK_LIST_PAGE_SIZE = 20;
    private static final int FEEDBACK_LIST_START_PAGE = 1;

    @Override
    public int getContentId() {
        return R.layout.fragment_feedback_list;
    }

    @Override
    public void initView(View view) {
        showSearch();
        showFilter();
        showSort();
        category = new ArrayList<>();
        status = new ArrayList<>();
        // Read once from shared preferences and sent with every list request.
        userId = BaseApplication.sp.getValue("sp_user_id");
        resultDatas = new ArrayList<>();
        idFbListLv = (ListView) $(R.id.idFbListLv);
        idFbListRefresh = (CustomSwipeRefreshLayout) $(R.id.idFbListRefresh);
        idFbListNoContentRl = (RelativeLayout) $(R.id.idFbListNoContentRl);
        idFbListRefresh.setOnPullRefreshListener(this);
        idFbListRefresh.setOnLoadListener(this);
        idFbListLv.setOnItemClickListener(this);
    }

    /**
     * Builds the drawer once per fragment: each status from the response becomes an unselected
     * FilterBean that wraps its StatusesBean, all in one series. With no statuses the drawer gets
     * an empty list. The host activity must be a BaseCardDeskActivity.
     */
    private void setFilterBean(FeedBackListResult bean) {
        if(!isInit && bean != null){
            mFilterList = new ArrayList<>();
            oneFilterList = new ArrayList<>();
            secFilterList = new ArrayList<>();
            if(bean.getStatuses() != null && bean.getStatuses().size() > 0){
                for(FeedBackListResult.StatusesBean statusesBean : bean.getStatuses()){
                    FilterBean brandBean = new FilterBean();
                    brandBean.setSelect(false);
                    brandBean.setText(statusesBean.getStatusDesc());
                    brandBean.setData(statusesBean);
                    oneFilterList.add(brandBean);
                }
                mFilterList.add(new SeriesBean(mActivity.getString(R.string.feedback_list_qusstatus), oneFilterList, 2, false,1));
            }

            deskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
            deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(this);
            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
            isInit = true;
        }
    }

    @Override
    public void resetClick() {

    }

    @Override
    public void completeClick(List<SeriesBean> mFilterList) {
        // Expects the status series at index 0, the only one setFilterBean adds. An empty list has
        // no status series, so there is nothing to apply.
        if (mFilterList.isEmpty()) {
            return;
        }
        SeriesBean statusbean = mFilterList.get(0);
        // Rebuilt from scratch on each confirm, from the detailsStatus of each ticked item;
        // ticking 2 of 3 statuses sends 2 codes, ticking none sends no status filter.
        status.clear();
        for(FilterBean statusFilterBean : statusbean.getList()){
            if(statusFilterBean.isSelect()){
                status.add(((FeedBackListResult.StatusesBean)statusFilterBean.getData()).getDetailsStatus());
            }
        }
        requestContent();
    }

    @Override
    public void requestDatas() {

        // Offline, the first load only shows a toast and requests nothing.
        if (!NetUtils.isHttpConnected(getActivity())) {
            toast(getActivity().getString(R.string.feed_back_no_network));
            return;
        }
        requestContent();
    }

    private void requestContent() {
        // Always asks for page 1 with the current filters and sort.
        httpPost("router/api?method=feedback.listFeedback&version=1.0.1", getRequestMap(FEEDBACK_LIST_START_PAGE, FEEDBACK_LIST_PAGE_SIZE), FEEDBACK_LIST_REQUEST_CODE, false,null);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.user_center_feedbacklist_title);
    }

    /**
     * Empty filter lists are left out so the server applies no filter; listType is fixed at 0 and
     * sort may be null.
     */
    private Map<String, Object> getRequestMap(int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        if(category != null && !category.isEmpty()){
            map.put("category", category);
        }
        if(status != null && !status.isEmpty()){
            map.put("status", status);
        }
        map.put("listType", listType);
        map.put("page", pageNo);
        map.put("size", pageSize);
        map.put("sort", sort);
        map.put("userId", userId);
        return map;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        // Every response stops the refresh spinner, even one that is ignored below.
        if (idFbListRefresh.isRefreshing()) {
            idFbListRefresh.onRefreshComplete();
        }
        // A response with no body, no data or no code is dropped without a message.
        if (commonClass == null || commonClass.getData() == null || StringUtils.isNullString(commonClass.getCode())) {
            return;
        }
        if ("0".equals(commonClass.getCode())) {
            if (what == FEEDBACK_LIST_REQUEST_CODE) {
                FeedBackListResult bean = JSON.parseObject(commonClass.getData().toString(), FeedBackListResult.class);
                // Only has an effect on the first successful response, because isInit guards it.
                setFilterBean(bean);

                if (bean.getFeedbacks() != null && !bean.getFeedbacks().isEmpty()) {
                    idFbListRefresh.setVisibility(View.VISIBLE);
                    idFbListNoContentRl.setVisibility(View.GONE);
                    resultDatas.clear();
                    resultDatas.addAll(bean.getFeedbacks());
                    adapter = new FeedBackListAdapter(getActivity(), resultDatas);
                    idFbListLv.setAdapter(adapter);
                    // A full page (20 items) allows more loading; 13 items means nothing more is
                    // left.
                    if(bean.getFeedbacks().size() < FEEDBACK_LIST_PAGE_SIZE){
                        idFbListRefresh.setNoMoreData();
                    }else{
                        idFbListRefresh.setHaveMoreData();
                    }
                    page = FEEDBACK_LIST_START_PAGE + 1;
                } else {
                    idFbListRefresh.setVisibility(View.GONE);
                    idFbListNoContentRl.setVisibility(View.VISIBLE);
                }
            } else if (what == FEEDBACK_LIST_LOAD_MORE_REQUEST_CODE) {
                FeedBackListResult bean = JSON.parseObject(commonClass.getData().toString(), FeedBackListResult.class);
                // Appends to the same list the adapter holds, so notifying it is enough to show
                // the new rows.
                if (bean.getFeedbacks() != null && !bean.getFeedbacks().isEmpty()) {
                    resultDatas.addAll(bean.getFeedbacks());
                    adapter.notifyDataSetChanged();
                    idFbListRefresh.onRefreshComplete();
                    if(bean.getFeedbacks().size() < FEEDBACK_LIST_PAGE_SIZE){
                        idFbListRefresh.setNoMoreData();
                    }
                    // After page 1 page is 2; a non-empty page 2 moves it to 3. An empty page
                    // leaves page unchanged and ends loading.
                    page++;
                }else{
                    idFbListRefresh.setNoMoreData();
                    idFbListRefresh.onRefreshComplete();
                }
            }

        } else {
            // A non-"0" code shows the server message, or an empty toast when there is none.
            toast(StringUtils.isNullString(commonClass.getMsg()) ? "" : commonClass.getMsg());
        }

    }

    @Override
    public void onRefresh() {
        refreshToRequest();
    }

    /**
     * Refreshing repeats the first-page request; offline it stops the spinner so it does not keep
     * spinning.
     */
    private void refreshToRequest() {
        if (!NetUtils.isHttpConnected(getActivity())) {
            toast(getActivity().getString(R.string.feed_back_no_network));
            idFbListRefresh.onRefreshComplete();
            return;
        }
        httpPost("router/api?method=feedback.listFeedback&version=1.0.1", getRequestMap(FEEDBACK_LIST_START_PAGE, FEEDBACK_LIST_PAGE_SIZE), FEEDBACK_LIST_REQUEST_CODE);
    }

    @Override
    public void onLoad() {
        if (!NetUtils.isHttpConnected(getActivity())) {
            toast(getActivity().getString(R.string.feed_back_no_network));
            idFbListRefresh.onRefreshComplete();
            return;
        }
        // Asks for the page tracked in page, with the same filters and sort.
        httpPost("router/api?method=feedback.listFeedback&version=1.0.1", getRequestMap(page, FEEDBACK_LIST_PAGE_SIZE), FEEDBACK_LIST_LOAD_MORE_REQUEST_CODE);
    }

    @Override
    protected void onFail(String erroStr, int what) {
        // Any failed request stops the spinner, whether it was a refresh or a load-more.
        idFbListRefresh.onRefreshComplete();
    }

    @Override
    public void searchClick() {
        // The search screen receives the current status, category and sort as its starting
        // filters.
        Fragment searchFragment = new SearchFeedBackListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("status", status);
        bundle.putSerializable("category", category);
        bundle.putSerializable("sort", sort);
        searchFragment.setArguments(bundle);
        pushFragment(searchFragment, true);
    }

    @Override
    public void sortClick(View v) {
        List<String> sortList = new ArrayList<>();
        sortList.add(mActivity.getString(R.string.user_br_time_desc));
        sortList.add(mActivity.getString(R.string.user_br_time_asc));
        PopListXYUtils.showUpRightListPop(v, mActivity, sortList, sortPos, true, 130, 0, 0, 0,
                new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Position 0 means newest first ("desc"), any other position means "asc";
                        // the list then reloads from page 1 through the same network check as
                        // pull-to-refresh.
                        sortPos = position;
                        if (position == 0) {
                            sort = "desc";
                        } else {
                            sort = "asc";
                        }
                        onRefresh();
                    }
                });
    }

    @Override
    public void filterClick() {
        // The drawer is opened only while this fragment is on top of the stack.
        if (peekFragment() instanceof FeedBackListFragment)
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Fragment detailFragment = new FeedBackDetailFragment();
        Bundle bundle = new Bundle();
        // The position indexes resultDatas, the list the adapter shows, and the detail screen
        // receives that item's feedbackNo.
        bundle.putString("feedbackNo",resultDatas.get(position).getFeedbackNo());
        detailFragment.setArguments(bundle);
        pushFragment(detailFragment, true);
    }
}
