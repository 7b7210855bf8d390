/*
 * Searches the tools in one stock by name and lists them with paging; tapping a row opens the
 * detail screen for that tool. Searches, pull-to-refresh and load-more all call requestHttp, and
 * they share mPage, mIsSilence and mIsPullRefesh with onSuccess. onSuccess uses these to choose
 * between replacing and appending rows, ending paging, and showing the empty view. A row click
 * passes the row's ukid, category code and quantity on, along with the stock and business ids from
 * the arguments.
 */
package com.synelio.resource_center.fragment.productiontools.usedequipment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.productiontools.SelectToolsAddAdapter;
import com.synelio.resource_center.bean.productiontools.SelectToolsAddBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 已有设备-选品----搜索界面
 */

public class SearchSelectToolsAddFragment extends BaseSearchFragment {
    private ListView mListView;
    private ArrayList<SelectToolsAddBean.ListBean> mData;
    private SelectToolsAddAdapter mAdapter;
    private CustomSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Default sort, replaced by the "sort" argument whenever arguments are present.
     */
    private String mSort = "update_time desc";
    private String rsName = "";
    /**
     * Never filled in this class, so every request sends an empty category list.
     */
    private ArrayList<String> mCategoryIdsList = new ArrayList<>();
    private StateLayout mStateLayout;
    private String mStockId;
    private String mBusinessId;
    private String mStockName;
    /**
     * Next page to request: it starts at 1, rises by one on each response with code "0", and goes
     * back to 1 on refresh and search. So page 1 succeeding makes the next load-more ask for page
     * 2.
     */
    private int mPage = 1;
    /**
     * Chooses the httpPost overload in requestHttp and, when true, keeps the empty view hidden.
     */
    private boolean mIsSilence = false;
    /**
     * True for refresh and search, so results replace the rows; false for load-more, so results
     * are appended.
     */
    private boolean mIsPullRefesh = true;


    @Override
    public View getSearchContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_search_select_tools_add, null);
        return view;

    }

    @Override
    public void initView() {
        setSaveHis(true);
        mListView = (ListView) $(R.id.list_view);
        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) $(R.id.swipe_refresh_layout);
        mStateLayout = getStateLayout();
        setSearchHint(getString(R.string.res_search_select_tools_hint));
        mData = new ArrayList<>();
        if (null != getArguments()) {
            mStockId = getArguments().getString("stockId");
            mBusinessId = getArguments().getString("businessId");
            mStockName = getArguments().getString("stockName");
            // Overwrites the default sort; a missing key leaves it null.
            mSort = getArguments().getString("sort");
        }
        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mIsSilence = true;
                mIsPullRefesh = true;
                // Starts again from page 1, so the response replaces the list instead of
                // appending.
                mPage = 1;
                requestHttp(mCategoryIdsList, rsName, mSort, mPage);
            }
        });
        mSwipeRefreshLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                mIsPullRefesh = false;
                // Keeps mPage as it is, since it already points at the page after the last one
                // loaded.
                mIsSilence = true;
                requestHttp(mCategoryIdsList, rsName, mSort, mPage);
            }
        });
    }

    public void loadDatas() {
        // With the initial flags, not silent and pull true on page 1, the first result replaces
        // the list and can show the empty view.
        requestHttp(mCategoryIdsList, rsName, mSort, mPage);
    }

    @Override
    public void onSearchKeyDown(String s) {
        // A search always runs non-silently, even after a pull or load.
        mIsSilence = false;
        mIsPullRefesh = true;
        this.rsName = s;
        this.mPage = 1;
        requestHttp(mCategoryIdsList, rsName, mSort, mPage);
    }

    private void requestHttp(ArrayList<String> categoryIdsList, String rsName,
                             String sort, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("stockId", mStockId);
        params.put("businessUnitId", mBusinessId);
        params.put("categoryIds", categoryIdsList);
        params.put("name", rsName);
        Map<String, Object> query = new HashMap<>();
        // Page size 20 matches the under-20 check in onSuccess that ends paging.
        query.put("size", 20);
        query.put("page", page);
        query.put("sort", sort);
        params.put("query", query);
        // Silent refresh and load-more use the three-argument post; searches and the first load
        // pass the extra false and "" arguments.
        if (mIsSilence) {
            httpPost("router/api?method=imAbstractObject.queryToolsNameAndNumByCategoryAndStock&version=1.0.0",
                    params, 0);
        } else {
            httpPost("router/api?method=imAbstractObject.queryToolsNameAndNumByCategoryAndStock&version=1.0.0",
                    params, 0, false, "");
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The refresh or load indicator is stopped on every response, before the code is checked.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.onRefreshComplete();
        }
        switch (what) {
            case 0:
                if ("0".equals(commonClass.getCode())) {
                    // The page advances on any "0" response, even one whose list turns out empty.
                    mPage++;
                    if (null != commonClass.getData()) {
                        SelectToolsAddBean selectToolsAddBean = JSON.parseObject(commonClass.getData().toString(), SelectToolsAddBean.class);
                        if (null != selectToolsAddBean) {
                            ArrayList<SelectToolsAddBean.ListBean> selectToolsAddBeanArrayList = selectToolsAddBean.getList();
                            if (selectToolsAddBeanArrayList != null && selectToolsAddBeanArrayList.size() > 0) {
                                mStateLayout.setVisibility(View.GONE);
                                if (!mIsPullRefesh) {
                                    // A load-more page shorter than 20 rows is treated as the
                                    // last: 13 rows on page 3 ends paging, while a full page of 20
                                    // keeps loading enabled.
                                    if (selectToolsAddBeanArrayList.size() < 20) {
                                        mSwipeRefreshLayout.setNoMoreData();
                                    }
                                } else {
                                    // A refresh or new search replaces the rows, and load more
                                    // appends. An empty result is handled in the branch below.
                                    mData.clear();
                                }
                                mData.addAll(selectToolsAddBeanArrayList);
                                // The adapter is created once, bound to mData, on the first
                                // non-empty result; later results only notify it.
                                if (null == mAdapter) {
                                    mAdapter = new SelectToolsAddAdapter(mData, getActivity());
                                    mListView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                // The listener reads mData when tapped, so positions always match
                                // the rows currently shown.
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
                                // On a silent load more an empty result leaves the current rows
                                // and ends paging, while a refresh or search clears them. The
                                // empty view appears only for non-silent requests.
                                if (mIsPullRefesh) {
                                    mData.clear();
                                    if (null != mAdapter) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    mSwipeRefreshLayout.setNoMoreData();
                                }
                                if (!mIsSilence) {
                                    mStateLayout.setVisibility(View.VISIBLE);
                                    mStateLayout.showEmptyView(getString(R.string.res_search_tool_nodata), false);
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onFail(int what) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.onRefreshComplete();
        }
    }
}
