/*
 * Shows a paged list of labour requirements from labourService.getLabourList with type "1",
 * narrowed by status codes and ordered by a sort choice. requestDatas first fetches the status
 * filter options (request id 0). onSuccess hands them to initRequireStatus, which builds the
 * drawer filter once and fires the first list load. List responses (request id 1) either replace
 * or extend listData, which backs a single adapter. The fields mPage, mIsLoadMore, sortString and
 * filterString shape every request, and pull-refresh, a sort pick, a filter confirm and
 * RefreshRecruitListEvent each restart paging at page 1.
 */
package com.synelio.usercenter.fragment.manage_worker_require;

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
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.manager_worker_require.ReceiveRecruitListAdapter;
import com.synelio.usercenter.bean.manage_worker_require.RecruitListItemBean;
import com.synelio.usercenter.eventbus_event.manage_worker_require.RefreshRecruitListEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveRecruitListFragment extends BaseTitleFragment implements ReceiveRecruitListAdapter.onReceiveItemClickListener {

    CustomSwipeRefreshLayout mSwipeRefreshLayout = null;
    ListView mListView = null;
    LayoutInflater mInflater = null;
    /**
     * Read from the arguments in initView; requestDatas, loadData and searchClick call
     * getBusinessId on it, so the fragment must be created with the
     * "key_card_desk_function_details" argument or those calls throw.
     */
    CardDeskFunctionResponseBean.TaskBean mPassdata = null;
    private ReceiveRecruitListAdapter adapter = null;
    private RecruitListItemBean recruitListItemBean;
    /**
     * Index into mSortTextList of the current sort, passed to the popup so the chosen row shows as
     * selected.
     */
    int mSelectSortItem = 0;
    /**
     * Next page to request: 1 after any reset, then incremented after every non-empty page. For
     * example, a 20-row first page moves it to 2, and a 7-row load-more moves it to 3.
     */
    int mPage = 1;
    /**
     * A page shorter than this many rows is treated as the last one.
     */
    int mPageSize = 20;
    private String sortString = "";
    /**
     * Sent as "type" in every list request and forwarded to the search and detail screens.
     */
    private String type = "1";
    private String TYPE_OF_CONFIRM = "10";
    private String TYPE_OF_EFFECT = "20";
    private String TYPE_OF_FINISH = "30";
    private String TYPE_OF_ABANDON = "100";

    ArrayList<LaunchFilterBean> mFilterBeanList = null;
    /**
     * Passed straight through as the fourth httpPost argument. It starts false, so the first load
     * from initRequireStatus sends false, and refresh and load-more set it to true.
     */
    boolean mIsNotShowLoadding = false;
    /**
     * When true, the next list response is appended to listData instead of replacing it.
     */
    boolean mIsLoadMore = false;
    private ArrayList<RecruitListItemBean.ListBean> listData = null;
    /**
     * Status codes sent as "statusList". It is filled from the drawer selection, and its positions
     * follow the order of the server's filter option list.
     */
    private ArrayList<String> filterString = null;
    List<String> mSortTextList = null;

    @Override
    public int getContentId() {
        return R.layout.fragment_start_recruit_list;
    }

    @Override
    public void initView(View view) {
        // Runs before any request, because requestDatas and loadData read mPassdata.
        Bundle b = getArguments();
        if (b != null) {
            mPassdata = (CardDeskFunctionResponseBean.TaskBean) b.getSerializable("key_card_desk_function_details");
        }
        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.swipe_layout);
        mListView = (ListView) findView(view, R.id.detail_list);
        mInflater = LayoutInflater.from(mActivity);

        // The order matters: sortClick maps position 0 and position 1 to sort strings, so these
        // two entries must stay in that order.
        mSortTextList = new ArrayList<String>();
        mSortTextList.add(getResources().getString(R.string.res_require_time_desc));
        mSortTextList.add(getResources().getString(R.string.res_require_time_asc));

        showSearch();
        showFilter();
        showSort();

        listData = new ArrayList<>();
        filterString = new ArrayList<>();

        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and replaces the list, unlike onLoad, which
                // keeps mPage and appends.
                mPage = 1;
                mIsLoadMore = false;
                mIsNotShowLoadding = true;
                loadData();
            }

        });
        mSwipeRefreshLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                mIsLoadMore = true;
                mIsNotShowLoadding = true;
                loadData();
            }

        });
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_receive_recruit_hint);
    }

    @Override
    public void requestDatas() {
        //获取筛选项
        HashMap<String, Object> map = new HashMap<String, Object>();
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("LABOUR_CONTRACT_STATUS");
        map.put("staticDefineds", arrayList);
        map.put("buId", mPassdata.getBusinessId());
        httpPost("router/api?method=pageFilterConditionService.getPageFilterCondition&version=1.0.0", map, 0);

    }

    /**
     * Builds the list request from the current page, sort and status selection. The response comes
     * back to onSuccess with request id 1.
     */
    private void loadData() {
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
        // Request id 0 is the filter-option response. If no options are returned, the empty view
        // is shown and no list request is ever made.
        if (0 == what) {
            try {
                if ("0".equals(commonClass.getCode())) {
                    mFilterBeanList = (ArrayList<LaunchFilterBean>) JSONArray.parseArray(commonClass.getData().toString(), LaunchFilterBean.class);
                    // Only the first group and its entries are used later, so both must be present
                    // before the drawer is built.
                    if (mFilterBeanList != null && mFilterBeanList.size() > 0 && mFilterBeanList.get(0).getList() != null && mFilterBeanList.get(0).getList().size() > 0) {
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
        } else {
            try {
                // Ends the pull or load-more spinner for every response, before parsing, so it
                // also stops on other codes and when parsing throws.
                mSwipeRefreshLayout.onRefreshComplete();
                // A code of "0" marks success. For any other code the spinner stops and the list
                // is left unchanged.
                if (1 == what && TextUtils.equals("0", commonClass.getCode())) {
                    recruitListItemBean = JSONObject.parseObject(commonClass.getData().toString(), RecruitListItemBean.class);
                    // A refresh or reset clears the old rows here, so a fresh empty page leaves an
                    // empty list.
                    if (!mIsLoadMore) {
                        listData.clear();
                    }
                    if (recruitListItemBean != null && recruitListItemBean.getList() != null) {
                        if (recruitListItemBean.getList().size() > 0) {
                            mPage++;
                        }
                        // A short page during load-more disables further loading. On a first page
                        // or a refresh, load-more is switched back on instead.
                        if (recruitListItemBean.getList().size() < mPageSize) {
                            if (mIsLoadMore) {
                                mSwipeRefreshLayout.setNoMoreData();
                            } else {
                                mSwipeRefreshLayout.setHaveMoreData();
                            }
                        }
                        listData.addAll(recruitListItemBean.getList());
                        // The adapter is created once on the same listData instance, so later
                        // changes to that list only need notifyDataSetChanged.
                        if (adapter == null) {
                            adapter = new ReceiveRecruitListAdapter(mActivity, listData);
                            adapter.setOnReceiveItemClickListener(this);
                            mListView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        if (listData.size() <= 0) {
                            if (mLoadingView != null) {
                                mLoadingView.setVisibility(View.VISIBLE);
                                mLoadingView.showEmptyView(getString(R.string.res_can_not_find_work_require), false);
                            }
                        }
                    } else {//没有更多数据的时候

                        // This branch is reached when the data or its list is null. If listData is
                        // already empty it shows the empty view, and it returns early when there
                        // is no loading view.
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

    private boolean isInitFilter = false;

    /**
     * Builds the status drawer from the first filter group. It also makes the first list request,
     * so it has to run before any list is shown.
     */
    private void initRequireStatus() {
        if (!isInitFilter) {
            // The flag is set before the work. Later filter responses are ignored, and if anything
            // below throws, the drawer is not rebuilt on a retry.
            isInitFilter = true;
            try {
                List<SeriesBean> seriesList = new ArrayList<SeriesBean>();
                List<FilterBean> filterList = new ArrayList<FilterBean>();
                // Each drawer entry keeps the same index as its server option. The selection loops
                // depend on that to look up getDefinedCode by position.
                for (int i = 0; i < mFilterBeanList.get(0).getList().size(); i++) {
                    FilterBean filterBean = new FilterBean(false, mFilterBeanList.get(0).getList().get(i).getDefinedName());
                    filterList.add(filterBean);
                }
                SeriesBean seriesBean = new SeriesBean(mFilterBeanList.get(0).getTitle(), filterList, 2, false);
                seriesList.add(seriesBean);

                List<FilterBean> filterBeanList = seriesList.get(0).getList();
                for (int i = 0; i < filterBeanList.size(); i++) {
                    if (filterBeanList.get(i).isSelect()) {
                        // Collects the codes of any entries already marked selected, so the first
                        // request reflects the drawer's starting state.
                        filterString.add(mFilterBeanList.get(0).getList().get(i).getDefinedCode());
                    }
                }
                loadData();

                final CustomDeskDrawerSeriesFragment drawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(seriesList);
                ((BaseCardDeskActivity) mActivity).setDrawerLayout(drawerSeriesFragment);
                drawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {

                    @Override
                    public void resetClick() {
                        // Reset only clears the codes and does not reload; completeClick rebuilds
                        // them from the drawer and reloads.
                        filterString.clear();
                    }

                    @Override
                    public void completeClick(List<SeriesBean> seriesList) {
                        filterString.clear();
                        // The selection is rebuilt from scratch, so unticked statuses drop out. An
                        // empty result sends an empty statusList.
                        List<FilterBean> filterBeanList = seriesList.get(0).getList();
                        for (int i = 0; i < filterBeanList.size(); i++) {
                            if (filterBeanList.get(i).isSelect()) {
                                filterString.add(mFilterBeanList.get(0).getList().get(i).getDefinedCode());
                            }
                        }
                        resetListViewAndMore();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void searchClick() {
        SearchRecruitListFragment searchRecruitListFragment = new SearchRecruitListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businessId", mPassdata.getBusinessId());
        bundle.putString("type", type);
        searchRecruitListFragment.setArguments(bundle);
        pushFragment(searchRecruitListFragment, true);
    }

    @Override
    public void sortClick(View anchor) {
        PopListXYUtils.showUpRightListPop(anchor, mActivity, mSortTextList, mSelectSortItem, true, 0, 0, 0, 0, new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
            @Override
            public void onClick(int position) {
                // Position 0 sends an empty sort string, and position 1 orders by
                // contract_start_time ascending. Either choice reloads from page 1.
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

    @Override
    public void filterClick() {
        // The drawer exists only after initRequireStatus has run, so a tap before the filter
        // options arrive does nothing.
        if (isInitFilter) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    public void onReceiveItemClickListen(String contractUkid, String status) {
        // Each of the four known status codes opens the same detail screen with the contract id
        // and this list's type. Any other status is ignored.
        if (TYPE_OF_CONFIRM.equals(status)) {//待应聘
            WorkRequireDetailFragment detailFragment = new WorkRequireDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid",contractUkid);
            bundle.putString("type", type);
            detailFragment.setArguments(bundle);
            pushFragment(detailFragment,true);
        } else if (TYPE_OF_EFFECT.equals(status)) {//生效中
            WorkRequireDetailFragment detailFragment = new WorkRequireDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid",contractUkid);
            bundle.putString("type", type);
            detailFragment.setArguments(bundle);
            pushFragment(detailFragment,true);
        } else if (TYPE_OF_FINISH.equals(status)) {//已完成
            WorkRequireDetailFragment detailFragment = new WorkRequireDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid",contractUkid);
            bundle.putString("type", type);
            detailFragment.setArguments(bundle);
            pushFragment(detailFragment,true);
        } else if (TYPE_OF_ABANDON.equals(status)) {//已废弃
            WorkRequireDetailFragment detailFragment = new WorkRequireDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid",contractUkid);
            bundle.putString("type", type);
            detailFragment.setArguments(bundle);
            pushFragment(detailFragment,true);
        }
    }
    /**
     * Called with a RefreshRecruitListEvent and reloads from page 1 with the current sort and
     * filter.
     */
    public void onEventMainThread(RefreshRecruitListEvent event) {
        resetListViewAndMore();
    }

    /**
     * Restarts paging: page 1 in replace mode, with load-more re-enabled because an earlier short
     * page may have turned it off.
     */
    public void resetListViewAndMore() {
        mPage = 1;
        mIsLoadMore = false;
        // Sets stackFromBottom to true, then false, so the list always ends in top-stacked mode
        // whatever it was before.
        if (!mListView.isStackFromBottom()) {
            mListView.setStackFromBottom(true);
        }
        mListView.setStackFromBottom(false);
        mSwipeRefreshLayout.setHaveMoreData();
        loadData();
    }
}
