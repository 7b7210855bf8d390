/*
 * Lists the recruitment requests of one business unit, with pull-to-refresh, paging, sorting, a
 * status filter drawer and a search entry. The business id comes from the TaskBean passed in the
 * arguments. requestDatas first asks for the status filter conditions (request code 0), and
 * onSuccess passes a usable answer to initRequireStatus, which builds the drawer once and makes
 * the first list request (code 1). Every later list load goes through loadData, which reads the
 * shared mPage, sortString, filterString and type fields. onSuccess then either replaces or
 * appends to listData, depending on mIsLoadMore, and tapping a row opens an edit or detail screen
 * chosen by its status code.
 */
package com.synelio.usercenter.fragment.manage_worker_require;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.LaunchFilterBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.manager_worker_require.StartRecruitListAdapter;
import com.synelio.usercenter.bean.manage_worker_require.RecruitListItemBean;
import com.synelio.usercenter.eventbus_event.manage_worker_require.RefreshRecruitListEvent;
import com.synelio.usercenter.eventbus_event.manage_worker_require.WorkerRequireSuccessEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 发起招工界面fragment
 */
public class StartRecruitListFragment extends BaseTitleFragment implements StartRecruitListAdapter.onStartItemClickListener {

    private CustomSwipeRefreshLayout mSwipeRefreshLayout = null;
    private ListView mListView = null;
    private LayoutInflater mInflater = null;
    /**
     * Task passed in by the opener. requestDatas, loadData, the bottom button, search and the
     * confirm-status row click all read its business id without a null check, so the arguments
     * must carry it.
     */
    private CardDeskFunctionResponseBean.TaskBean mPassdata = null;
    private StartRecruitListAdapter adapter = null;
    int mSelectSortItem = 0;//排序的选择index
    /**
     * Next page to request. A pull refresh or resetListViewAndMore resets it to 1, and it rises by
     * one only after a response with at least one row, so an empty page is asked for again on the
     * next load.
     */
    int mPage = 1;
    /**
     * Also the end-of-data threshold: a response shorter than this counts as the last page.
     */
    int mPageSize = 20;//每一页有20条内容
    private String sortString = "";
    /**
     * Sent as the list request's type and handed to the search and detail screens. Nothing in this
     * class changes it from "0".
     */
    private String type = "0";
    /**
     * Row status codes, compared with the status that onStartItemClickListen receives for a tapped
     * row.
     */
    private String TYPE_OF_CONFIRM = "10";//待确认
    private String TYPE_OF_EFFECT = "20";//生效中
    private String TYPE_OF_FINISH = "30";//已完成
    private String TYPE_OF_ABANDON = "100";//已作废

    /**
     * Passed as the fourth argument of the list request. It is only ever set to true, by a pull
     * refresh or a page load, and never reset, so every request after the first of those passes
     * true.
     */
    boolean mIsNotShowLoadding = false;//下拉刷新不显示loading
    /**
     * When false, a successful list response clears listData before adding rows; when true, rows
     * are appended. It also decides whether a short page marks no more data.
     */
    boolean mIsLoadMore = false;//是否正在分页

    private RecruitListItemBean recruitListItemBean;
    /**
     * Backing list shared with the adapter. The adapter is built on this same instance, so rows
     * are changed in place and then notifyDataSetChanged is called.
     */
    private ArrayList<RecruitListItemBean.ListBean> listData = null;
    /**
     * Status codes sent as statusList, filled by position: the i-th drawer item maps to the i-th
     * entry of mFilterBeanList.get(0).getList(), so both lists must keep the same order. Empty
     * when no status is ticked.
     */
    private ArrayList<String> filterString = null;
    List<String> mSortTextList = null;
    ArrayList<LaunchFilterBean> mFilterBeanList = null;//接收发起招工需求状态筛选数据
    /**
     * Set once initRequireStatus has run. It guards against building the drawer twice and keeps
     * filterClick from opening a drawer that was never attached.
     */
    private boolean isInitFilter = false;//是否初始化发起招工需求状态筛选

    @Override
    public int getContentId() {
        return R.layout.fragment_start_recruit_list;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPassdata = (CardDeskFunctionResponseBean.TaskBean) bundle
                    .getSerializable("key_card_desk_function_details");
        }
        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view,
                R.id.swipe_layout);
        mListView = (ListView) findView(view, R.id.detail_list);
        mInflater = LayoutInflater.from(mActivity);
        // Index 0 is time descending and index 1 time ascending; sortClick maps these same
        // positions to sort strings.
        mSortTextList = new ArrayList<>();
        mSortTextList.add(getResources().getString(R.string.res_require_time_desc));
        mSortTextList.add(getResources().getString(R.string.res_require_time_asc));

        // 显示搜索、筛选、排序维度
        showSearch();
        showFilter();
        showSort();
        listData = new ArrayList();
        filterString = new ArrayList<>();
        //下拉刷新,上拉分页
        mSwipeRefreshLayout
                .setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // A pull refresh restarts at page 1 and replaces the list, because
                        // mIsLoadMore false makes onSuccess clear listData.
                        mPage = 1;
                        mIsLoadMore = false;
                        mIsNotShowLoadding = true;
                        loadData();
                    }
                });

        mSwipeRefreshLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // Paging keeps mPage as the last non-empty response left it, so this asks for the
                // next page and appends the rows.
                mIsLoadMore = true;
                mIsNotShowLoadding = true;
                loadData();
            }
        });

        //用工需求列表的页面有“发起招工”按钮
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                StartWorkerRequireFragment fragment = new StartWorkerRequireFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessId", mPassdata.getBusinessId());
                fragment.setArguments(bundle);
                pushFragment(fragment, true);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, "发起招工");
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_start_recruit_hint);
    }

    @Override
    public void requestDatas() {
        // Asks only for the LABOUR_CONTRACT_STATUS conditions of this business unit. The answer
        // comes back in onSuccess with request code 0, which then triggers the first list load.
        Map<String, Object> map = new HashMap<>();
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("LABOUR_CONTRACT_STATUS");
        map.put("staticDefineds", arrayList);
        map.put("buId", mPassdata.getBusinessId());
        //获取需求状态筛选
        httpPost("router/api?method=pageFilterConditionService.getPageFilterCondition&version=1.0.0", map, 0);
    }

    //获取用工需求列表
    public void loadData() {
        // Builds the list query from the shared state: page and size for paging, sortString, the
        // ticked status codes and type. The answer arrives in onSuccess with request code 1.
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", mPassdata.getBusinessId());
        map.put("page", mPage);
        map.put("size", mPageSize);
        map.put("sort", sortString);
        map.put("statusList", filterString);
        map.put("type", type);

        if (mIsNotShowLoadding) {
            httpPost("router/api?method=labourService.getLabourList&version=1.0.0", map, 1, mIsNotShowLoadding, "");
        } else {
            httpPost("router/api?method=labourService.getLabourList&version=1.0.0", map, 1, mIsNotShowLoadding, "");
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        //发起招工需求 筛选列表
        if (what == 0) {
            try {
                // Only code "0" is handled. Other codes and parse failures leave the filter
                // uninitialised, so the list is never loaded and filterClick does nothing.
                if ("0".equals(commonClass.getCode())) {
                    mBaseBottomActionBar.setVisibility(View.VISIBLE);
                    mFilterBeanList = (ArrayList<LaunchFilterBean>) JSONArray.parseArray(commonClass.getData().toString(), LaunchFilterBean.class);
                    // Only the first returned group is used. With no group, or an empty one, the
                    // empty view is shown and no list request is made.
                    if (mFilterBeanList != null && mFilterBeanList.size() > 0
                            && mFilterBeanList.get(0).getList() != null && mFilterBeanList.get(0).getList().size() > 0) {
                        //获取数据成功，并且有数据 ，初始化筛选数据
                        initRequireStatus();
                    } else {
                        if (mLoadingView != null) {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(getString(R.string.res_can_not_find_work_require), false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (what == 1) {//用工需求列表
            try {
                mSwipeRefreshLayout.onRefreshComplete();
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The refresh indicator is stopped for every response. Other codes and parse
                    // errors leave the list as it was.
                    mBaseBottomActionBar.setVisibility(View.VISIBLE);
                    recruitListItemBean = JSONObject.parseObject(commonClass.getData().toString(),
                            RecruitListItemBean.class);
                    // Rows are replaced on refresh, sort, filter or event reloads, where
                    // mIsLoadMore is false, and kept when paging.
                    if (!mIsLoadMore) {
                        listData.clear();
                    }
                    if (recruitListItemBean != null && recruitListItemBean.getList() != null) {

                        // Worked example with size 20: a first load of 20 rows moves mPage from 1
                        // to 2 and leaves the more-data state alone. A following page of 7 rows
                        // moves it to 3 and marks no more data. A first load of 7 rows calls
                        // setHaveMoreData instead.
                        if (recruitListItemBean.getList().size() > 0) {
                            mPage++;
                        }
                        if (recruitListItemBean.getList().size() < mPageSize) {
                            if (mIsLoadMore) {
                                mSwipeRefreshLayout.setNoMoreData();
                            }
                            else {
                                mSwipeRefreshLayout.setHaveMoreData();
                            }
                        }
                        listData.addAll(recruitListItemBean.getList());
                        // The adapter is created on the first successful list response, and this
                        // fragment is registered as its row click listener.
                        if (adapter == null) {
                            adapter = new StartRecruitListAdapter(mActivity, listData);
                            mListView.setAdapter(adapter);
                            adapter.setOnStartItemClickListener(this);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // The empty view appears only when the whole list is empty, not when a
                        // later page comes back empty.
                        if (listData.size() <= 0 && mLoadingView != null) {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(getString(R.string.res_can_not_find_work_require), false);
                        }
                    } else {

                        // A null list body is treated like no rows: the empty view is shown if
                        // nothing was loaded before, and paging stops. If the loading view is
                        // absent, the method returns before stopping paging.
                        if (listData.size() <= 0) {
                            if (mLoadingView == null) {
                                return;
                            }
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(getString(R.string.res_can_not_find_work_require), false);
                        }

                        if (mIsLoadMore) {
                            mSwipeRefreshLayout.setNoMoreData();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    //用返回的需求状态初始化筛选条件和侧滑筛选栏，并加载列表
    private void initRequireStatus() {
        if (!isInitFilter) {
            isInitFilter = true;
            try {
                List<SeriesBean> seriesBeenList = new ArrayList();
                List<FilterBean> filterBeenList = new ArrayList<>();

                // Every status starts unticked, so the first list request goes out with an empty
                // statusList.
                for (int i = 0; i < mFilterBeanList.get(0).getList().size(); i++) {
                    FilterBean filterBean = new FilterBean<>(false, mFilterBeanList.get(0).getList().get(i).getDefinedName());
                    filterBeenList.add(filterBean);
                }
                // 创建筛选的构建实体类，这里是发起招工的状态筛选
                SeriesBean seriesBean = new SeriesBean(mFilterBeanList.get(0).getTitle(), filterBeenList, 2, false);
                seriesBeenList.add(seriesBean);
                List<FilterBean> list = seriesBeenList.get(0).getList();

                // With all items built unticked, this loop adds nothing; it keeps filterString in
                // step with the drawer's initial selection.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect()) {
                        filterString.add(mFilterBeanList.get(0).getList().get(i).getDefinedCode());
                    }
                }
                // The first list request is made here, after filterString is set and before the
                // drawer is attached.
                loadData();
                CustomDeskDrawerSeriesFragment drawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(seriesBeenList);
                ((BaseCardDeskActivity) mActivity).setDrawerLayout(drawerSeriesFragment);
                drawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                    @Override
                    public void resetClick() {//重置条件
                        // Reset only clears the codes; the list is not reloaded until
                        // completeClick.
                        filterString.clear();
                    }

                    @Override
                    public void completeClick(List<SeriesBean> list) {//完成选择进行筛选，这里需要进行联网
                        filterString.clear();
                        // Reads the ticked state by position from the returned first series, maps
                        // each ticked item to its definedCode, then reloads from page 1.
                        List<FilterBean> filterBeans = list.get(0).getList();

                        for (int i = 0; i < filterBeans.size(); i++) {

                            if (filterBeans.get(i).isSelect()) {
                                filterString.add(mFilterBeanList.get(0).getList().get(i).getDefinedCode());
                            }
                        }
                        resetListViewAndMore();//请求数据
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void resetListViewAndMore() {

        // Shared by sort, filter and event reloads: it goes back to page 1, replaces rows instead
        // of appending them, and reopens paging before the request.
        mPage = 1;
        mIsLoadMore = false;
        // Whatever the starting state, the list ends with stackFromBottom false.
        if (!mListView.isStackFromBottom()) {//解决请求数据后，listView回到顶部的问题
            mListView.setStackFromBottom(true);
        }
        mListView.setStackFromBottom(false);
        // Clears any no-more-data state left by an earlier last page, since the new query may
        // return more rows.
        mSwipeRefreshLayout.setHaveMoreData();
        loadData();
    }

    /**
     * 获取SearchFragment
     */
    @Override
    public void searchClick() {
        // Only the business id and type are passed, not the current sort or the ticked status
        // codes.
        SearchRecruitListFragment fragment = new SearchRecruitListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businessId", mPassdata.getBusinessId());
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    /**
     * 排序事件
     *
     * @param view
     */
    @Override
    public void sortClick(View view) {
        // 弹出排序选项
        PopListXYUtils.showUpRightListPop(view, mActivity, mSortTextList, mSelectSortItem, true, 0, 0, 0, 0,
                new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Position 0 sends an empty sort and leaves the order to the server.
                        // Position 1 sends "contract_start_time asc". mSelectSortItem keeps the
                        // choice highlighted the next time the popup opens.
                        if (position == 0) {
                            sortString = "";
                        } else if (position == 1) {
                            sortString = "contract_start_time asc";
                        }
                        mSelectSortItem = position;
                        resetListViewAndMore();
                    }
                });
    }

    /**
     * 筛选
     */
    @Override
    public void filterClick() {
        // The drawer exists only after initRequireStatus has run, so before that the filter button
        // does nothing.
        if (isInitFilter) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    public void onStartItemClickListen(String contractUkid, String status) {//点击事件，这里设置什么状态，去到什么页面
        // Status 10 opens the edit screen with the business id; 20, 30 and 100 open the same
        // detail screen with the type; any other status does nothing.
        if (TYPE_OF_CONFIRM.equals(status)) {
            StartWorkerRequireModifyFragment fragment = new StartWorkerRequireModifyFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid", contractUkid);
            bundle.putString("businessId", mPassdata.getBusinessId());
            fragment.setArguments(bundle);
            pushFragment(fragment, true);
        } else if (TYPE_OF_EFFECT.equals(status)) {
            WorkRequireDetailFragment fragment = new WorkRequireDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid", contractUkid);
            bundle.putString("type", type);
            fragment.setArguments(bundle);
            pushFragment(fragment, true);
        } else if (TYPE_OF_FINISH.equals(status)) {
            WorkRequireDetailFragment fragment = new WorkRequireDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid", contractUkid);
            bundle.putString("type", type);
            fragment.setArguments(bundle);
            pushFragment(fragment, true);
        } else if (TYPE_OF_ABANDON.equals(status)) {
            WorkRequireDetailFragment fragment = new WorkRequireDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid", contractUkid);
            bundle.putString("type", type);
            fragment.setArguments(bundle);
            pushFragment(fragment, true);
        }
    }


    /**
     * Any RefreshRecruitListEvent reloads the list from page 1 with the current sort and filter.
     */
    public void onEventMainThread(RefreshRecruitListEvent event) {
        resetListViewAndMore();
    }

    /**
     * Same full reload from page 1 after a WorkerRequireSuccessEvent.
     */
    public void onEventMainThread(WorkerRequireSuccessEvent event) {
        resetListViewAndMore();
    }
}
