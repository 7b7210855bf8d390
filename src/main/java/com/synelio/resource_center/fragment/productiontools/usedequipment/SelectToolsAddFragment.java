/*
 * Shows a paged, sortable, category-filterable list of tools for the stock whose ids come in the
 * fragment arguments, and opens the next screen for a picked tool. requestDatas sends two posts:
 * the tool list (what 0) and the tool categories (what 1), and onSuccess branches on that code.
 * Refresh, load-more, the sort popup and the filter drawer all lead into requestHttp. Each first
 * sets the shared mPage, mIsSilence and mIsPullRefesh fields, which onSuccess later reads to
 * decide whether to clear or append rows. mPage is the next page to fetch and only advances on a
 * successful list response.
 */
package com.synelio.resource_center.fragment.productiontools.usedequipment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.fragment.DeskDrawerSeriesFragment;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.productiontools.SelectToolsAddAdapter;
import com.synelio.resource_center.bean.goods.CategoryBean;
import com.synelio.resource_center.bean.productiontools.SelectToolsAddBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工具入库的选择工具
 */

public class SelectToolsAddFragment extends BaseTitleFragment {
    private CustomSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Server sort expression sent as query.sort; the sort popup replaces it, and searchClick
     * passes it on to the search screen.
     */
    private String mSort = "update_time desc";

    private ListView mListView;
    private ArrayList<SelectToolsAddBean.ListBean> mData;
    private String mStockId;
    private String mBusinessId;
    private String mStockName;
    private SelectToolsAddAdapter mAdapter;
    /**
     * Sent as the name filter of every list request; nothing in this class assigns it after
     * initialisation.
     */
    private String rsName = "";
    /**
     * Category ukids picked in the filter drawer. They are sent as categoryIds on every list
     * request, including refresh and load-more, until the next drawer confirmation rebuilds the
     * list.
     */
    private ArrayList<String> mCategoryIdsList = new ArrayList<>();
    /**
     * Filter groups for the drawer. Each successful category response appends one group, and
     * filterClick treats a non-empty list as proof that the populated drawer is already installed.
     */
    private List<SeriesBean> mFilterList;
    /**
     * Next page to request, starting at 1; refresh, sort and filter reset it to 1, and each
     * successful list response increments it.
     */
    private int mPage = 1;
    /**
     * Index of the last chosen sort item, handed back to the popup the next time it opens.
     */
    private int mPosition = 0;
    //静默加载 不弹加载窗
    private boolean mIsSilence = false;//默认显示dailog
    //是否是上啦还是刷新
    private boolean mIsPullRefesh = true;//默认刷新


    public SelectToolsAddFragment() {
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_select_tools_add;
    }

    @Override
    public void initView(View view) {
        mListView = $(R.id.list_view);
        mSwipeRefreshLayout = findView(view, R.id.swipe_refresh_layout);
        mData = new ArrayList<>();
        mFilterList = new ArrayList<>();
        // Without arguments the three ids stay null and go into the request maps that way.
        if (getArguments() != null) {
            mStockId = getArguments().getString("stockId");
            mBusinessId = getArguments().getString("businessId");
            mStockName = getArguments().getString("stockName");
        }
        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and marks the response to replace the list rather
                // than append to it.
                mIsPullRefesh = true;
                mIsSilence = true;
                mPage = 1;
                requestHttp(mCategoryIdsList, rsName, mSort, mPage);
            }
        });
        //加载更多事件
        mSwipeRefreshLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more keeps mPage, which already points one past the last loaded page, and
                // marks the response to be appended.
                mIsPullRefesh = false;
                mIsSilence = true;
                requestHttp(mCategoryIdsList, rsName, mSort, mPage);
            }
        });
        showSearch();
        showSort();
        showFilter();
    }


    @Override
    public void sortClick(View anchor) {
        // Flags and page are reset only once an item is picked, right before the request goes out.
        final ArrayList<String> sortDataList = new ArrayList<>();
        sortDataList.add(getString(R.string.sort_by_from_near_to_far));
        sortDataList.add(getString(R.string.sort_by_from_far_to_near));
        PopListXYUtils.showUpRightListPop(anchor, getActivity(), sortDataList, mPosition, true, 130, 0, 4, -5, new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
            @Override
            public void onClick(int position) {
                mPosition = position;
                mIsSilence = false;
                mIsPullRefesh = true;
                mPage = 1;
                // Index 0 and 1 map to the two sort strings; any other index falls back to newest
                // first.
                switch (position) {
                    //更新时间从近到远  update_time desc
                    case 0:
                        mSort = "update_time desc";
                        break;
                    //更新时间从远到近  update_time asc
                    case 1:
                        mSort = "update_time asc";
                        break;
                    default:
                        mSort = "update_time desc";
                        break;
                }
                // The re-sort reuses the current category selection and name, so an active filter
                // survives a sort change.
                requestHttp(mCategoryIdsList, rsName, mSort, mPage);
            }
        });
    }

    @Override
    public void filterClick() {
        // Acts only when this fragment is on top. If the category response has already filled
        // mFilterList, its drawer is installed and just shown. Otherwise a
        // DeskDrawerSeriesFragment over the still-empty list is installed, and a later category
        // response installs the populated drawer in its place.
        if (peekFragment() instanceof SelectToolsAddFragment) {
            //请求接口过后不要网络请求 直接再创建
            if (mFilterList != null && mFilterList.size() > 0) {
                ((BaseCardDeskActivity) mActivity).showDrawerLayout();
            } else {
                DeskDrawerSeriesFragment deskDrawerPowerFragment = DeskDrawerSeriesFragment.newInstance(mFilterList);
                ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerPowerFragment);
                ((BaseCardDeskActivity) mActivity).showDrawerLayout();
            }
        }
    }

    /**
     * 搜索点击
     */
    @Override
    public void searchClick() {
        // Search runs on its own screen, which receives the stock, business and current sort but
        // not the selected categories.
        SearchSelectToolsAddFragment searchSelectToolsAddFragment = new SearchSelectToolsAddFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stockId", mStockId);
        bundle.putString("stockName", mStockName);
        bundle.putString("businessId", mBusinessId);
        bundle.putString("sort", mSort);
        searchSelectToolsAddFragment.setArguments(bundle);
        pushFragment(searchSelectToolsAddFragment, true);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.resource_select_tools_name);
    }

    @Override
    public void requestDatas() {
        //请求工具列表
        requestHttp(mCategoryIdsList, rsName, mSort, mPage);
        //请求筛选接口
        requestCategory();
    }

    /**
     * 获取工具列表
     *
     * @param categoryIds
     * @param name
     * @param sort
     * @param page
     */
    private void requestHttp(ArrayList<String> categoryIds, String name, String sort, int page) {
        // Stock, business unit, categories and name sit at top level, with paging and sort nested
        // under query. The page size of 20 is the same threshold onSuccess uses to detect the last
        // page.
        Map<String, Object> map = new HashMap<>();
        map.put("stockId", mStockId);
        map.put("businessUnitId", mBusinessId);
        map.put("categoryIds", categoryIds);
        map.put("name", name);
        Map queryMap = new HashMap();
        queryMap.put("size", 20);
        queryMap.put("page", page);
        queryMap.put("sort", sort);
        map.put("query", queryMap);
        // mIsSilence picks one of the two httpPost overloads; both use what 0, so the response
        // always lands in the tool-list branch.
        if (mIsSilence)
            httpPost("router/api?method=imAbstractObject.queryToolsNameAndNumByCategoryAndStock&version=1.0.0", map, 0);
        else httpPost("router/api?method=imAbstractObject.queryToolsNameAndNumByCategoryAndStock&version=1.0.0", map, 0, false, "");
    }

    /**
     * 获取工具类目
     */
    private void requestCategory() {
        // Categories are filtered by business id, and the response arrives under what 1.
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", mBusinessId);
        httpPost("router/api?method=category.selectToolCategory&version=1.0.0", map, 1);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Stops the refresh or load indicator for either response type before parsing.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.onRefreshComplete();
        switch (what) {
            case 0:         //获取工具列表
                if ("0".equals(commonClass.getCode())) {
                    // Incremented on any code "0" list response, even one without rows. For
                    // example, the first load of page 1 moves mPage to 2, so the following
                    // load-more asks for page 2.
                    mPage++;//页数加一
                    if (commonClass.getData() != null) {
                        SelectToolsAddBean bean = JSON.parseObject(commonClass.getData().toString(), SelectToolsAddBean.class);
                        if (bean != null) {
                            ArrayList<SelectToolsAddBean.ListBean> listBeen = bean.getList();
                            if (listBeen != null && listBeen.size() > 0) {
                                //刷新数据
                                if (!mIsPullRefesh) {
                                    if (listBeen.size() < 20) {
                                        mSwipeRefreshLayout.setNoMoreData();
                                    }
                                } else {
                                    mData.clear();
                                }
                                mData.addAll(listBeen);
                                //刷新工具列表数据
                                if (mAdapter == null) {
                                    mAdapter = new SelectToolsAddAdapter(mData, getActivity());
                                    mListView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                // The listener is reattached after every non-empty page but reads
                                // mData at click time, so a position always maps to the row
                                // currently shown. isNotFastClick drops rapid repeat taps, so one
                                // tap pushes one detail screen.
                                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        if (Common.getInstance().isNotFastClick()) {
                                            OldInputGenerationToolV2Fragment oldInputGenerationToolV2Fragment = new OldInputGenerationToolV2Fragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("abstractObjectUkid", mData.get(position).getAbstractObjectUkid());
                                            bundle.putString("metaCategoryCode", mData.get(position).getMetaCategoryCode());
                                            bundle.putString("businessId", mBusinessId);
                                            bundle.putString("stockName", mStockName);
                                            bundle.putString("stockId", mStockId);
                                            bundle.putInt("quantity", mData.get(position).getQuantity());
                                            oldInputGenerationToolV2Fragment.setArguments(bundle);
                                            pushFragment(oldInputGenerationToolV2Fragment, true);
                                        }
                                    }
                                });
                            } else {
                                // An empty refresh empties the list and updates the adapter if it
                                // exists; an empty load-more keeps the rows and stops paging.
                                if (mIsPullRefesh) {
                                    mData.clear();
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    mSwipeRefreshLayout.setNoMoreData();
                                }
                                // Only visible loads show the empty view; a load-more with no
                                // rows keeps the current list and ends paging.
                                if (!mIsSilence) {
                                    mLoadingView.setVisibility(View.VISIBLE);
                                    mLoadingView.showEmptyView(getString(R.string.res_search_tool_nodata), false);
                                }
                            }
                        }
                    }
                }
                break;
            case 1:     //获取工具类目
                //列表筛选数据
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        // Each category becomes an unselected FilterBean carrying the category
                        // bean as its data, which completeClick later casts back to read the ukid.
                        // All categories go into a single multi-select group.
                        List<CategoryBean.EmptyIdentifierBean> categoryBean = JSON.parseArray(commonClass.getData().toString(), CategoryBean.EmptyIdentifierBean.class);
                        if (categoryBean != null) {
                            List<FilterBean> list = new ArrayList<>();
                            SeriesBean seriesBean = new SeriesBean();
                            seriesBean.setTitle(getString(R.string.resource_sta_tool_category));
                            seriesBean.setCount(2);
                            seriesBean.setSingle(false);
                            for (int i = 0; i < categoryBean.size(); i++) {
                                list.add(new FilterBean(false, categoryBean.get(i).getName(), categoryBean.get(i)));
                            }
                            seriesBean.setList(list);
                            // Appends rather than replaces, so a second successful category
                            // response adds a second group.
                            mFilterList.add(seriesBean);
                            CustomDeskDrawerSeriesFragment deskDrawerPowerFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerPowerFragment);
                            //监听事件
                            deskDrawerPowerFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                                @Override
                                public void resetClick() {
                                }

                                @Override
                                public void completeClick(List<SeriesBean> list) {
                                    if (list != null) {
                                        mIsSilence = false;
                                        mIsPullRefesh = true;
                                        mPage = 1;
                                        // Only the first group is read. mCategoryIdsList is
                                        // cleared before collecting, so deselected categories drop
                                        // out, and the request for page 1 then replaces the list.
                                        List<FilterBean> beanList = list.get(0).getList();
                                        mCategoryIdsList.clear();
                                        for (int i = 0; i < beanList.size(); i++) {
                                            if (beanList.get(i) != null && beanList.get(i).isSelect()) {
                                                CategoryBean.EmptyIdentifierBean bean = (CategoryBean.EmptyIdentifierBean) beanList.get(i).getData();
                                                mCategoryIdsList.add(bean.getCategoryUkid());
                                            }
                                        }
                                    }
                                    requestHttp(mCategoryIdsList, rsName, mSort, mPage);
                                }
                            });
                        }
                    }
                }
                break;

        }
    }

    @Override
    protected void onFail(String s, int code) {
        // Failure only stops the indicator; mPage and the rows are unchanged, so the next
        // load-more asks for the same page again.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.onRefreshComplete();
    }
}
