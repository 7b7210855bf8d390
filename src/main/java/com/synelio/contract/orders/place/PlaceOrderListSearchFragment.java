/*
 * Searches the product list of one demand and pages the results into a pull-to-refresh ListView,
 * 20 items per page. requestDatas reads the demand id, sort field, direction and supplier filter
 * from the arguments. Each search key resets to page 1 and posts request LOAD_LIST. onSuccess and
 * setData use the isRefresh and isLoad flags, set by the pull and load-more callbacks, to decide
 * whether to replace or append and how mPage moves. Tapping a row opens the specification chooser
 * for that product.
 */
package com.synelio.contract.orders.place;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.place.PlaceOrdersListAdapter;
import com.synelio.contract.bean.place.PlaceOrdersListBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaceOrderListSearchFragment extends BaseSearchFragment implements PlaceOrdersListAdapter.OnItemClickListener, CustomSwipeRefreshLayout.OnLoadListener, CustomSwipeRefreshLayout.OnPullRefreshListener {
    private CustomSwipeRefreshLayout mRefreshLayout;
    private ListView mLvContent;
    private BottomActionBar mBottomActionBar;
    private List<PlaceOrdersListBean.ListBean> mDataList;
    /**
     * Request code of the product query; onSuccess handles only this code.
     */
    private final int LOAD_LIST = 1;
    private PlaceOrdersListAdapter mAdapter;
    private int mPage = 1;
    private Handler mHandler;
    private String mDemandId;
    private String mSort;
    private String mSearch;
    private boolean isAsc = false;
    /**
     * isRefresh and isLoad record which gesture issued the pending request; onSuccess and setData
     * clear them once its answer is applied.
     */
    private boolean isRefresh = false;
    private boolean isLoad = false;
    private ArrayList<String> mFilterCodeList;

    @Override
    public View getSearchContentView() {
        return View.inflate(mActivity, R.layout.fragment_place_orders_list, null);
    }

    @Override
    public void initView() {
        setSaveHis(true);
        mRefreshLayout = $(R.id.csr_view);
        mLvContent = $(R.id.lv_content);
        mBottomActionBar = $(R.id.bottom_action_bar);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        mBottomActionBar.setVisibility(View.GONE);
        mHandler = new Handler();
        mDataList = new ArrayList<>();
        mRefreshLayout.setOnLoadListener(this);
        mRefreshLayout.setOnPullRefreshListener(this);
        Bundle bundle = getArguments();
        // Requires the arguments to be supplied; the filter list is sent as-is as supplierType.
        mDemandId = bundle.getString("demandId");
        mSort = bundle.getString("sort");
        isAsc = bundle.getBoolean("isAsc");
        mFilterCodeList = bundle.getStringArrayList("filterList");
    }

    public void loadDatas() {
        requestHttp(mPage, mSort, false, isAsc, mSearch);
    }

    @Override
    public void onSearchKeyDown(String key) {
        mSearch = key;
        mPage = 1;
        requestHttp(mPage, mSort, false, isAsc, mSearch);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case LOAD_LIST:
                PlaceOrdersListBean resultBean = JSON.parseObject(commonClass.getData().toString(), PlaceOrdersListBean.class);
                // Missing or empty result: after a search or refresh it shows the empty view;
                // after load-more it ends loading and sets mPage to 1 when there is no result, or
                // to the page number the server returns.
                if (resultBean == null || resultBean.getList().size() == 0) {
                    if (!isLoad) {
                        isRefresh = false;
                        showEmptyResult(null, false);
                    } else {
                        mRefreshLayout.setNoMoreData();
                        mPage = resultBean == null ? 1 : resultBean.getPage();
                        isLoad = false;
                    }
                } else if (resultBean.getList().size() < 20 && isLoad) {
                    mRefreshLayout.setNoMoreData();
                    setData(resultBean);
                } else {
                    setData(resultBean);
                }
                break;
        }
    }

    /**
     * A refresh replaces the list and resets to page 1, load-more appends and advances mPage, and
     * a plain search replaces the list without touching mPage, which onSearchKeyDown already set
     * to 1.
     */
    private void setData(PlaceOrdersListBean bean) {
        List<PlaceOrdersListBean.ListBean> list = bean.getList();
        if (isRefresh) {
            mPage = 1;
            mDataList.clear();
            isRefresh = false;
        } else if (isLoad) {
            // mPage only advances once a load-more page with items arrives, so a load that
            // returns nothing asks for the same next page again.
            mPage++;
            isLoad = false;
        } else {
            mDataList.clear();
        }
        mDataList.addAll(list);
        // The adapter is created with the first non-empty result and reused afterwards.
        if (mAdapter == null) {
            mAdapter = new PlaceOrdersListAdapter(mActivity, mDataList);
            mLvContent.setAdapter(mAdapter);
            mAdapter.setItemListener(this);
        } else {
            mAdapter.updataAdapter(mDataList);
        }
    }

    /**
     * @param orderBy  排序字段
     */
    public void requestHttp(int mPage, String orderBy, boolean isSilent, boolean isASC, String search) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("demandId", mDemandId);
        params.put("orderBy", orderBy);
        params.put("page", mPage);
        params.put("search", search);
        // The page size of 20 matches the short-page check in onSuccess.
        params.put("size", "20");
        if (isASC) {
            params.put("sort", "asc");
        } else {
            params.put("sort", "desc");
        }
        params.put("supplierType", mFilterCodeList);
        // Refresh and load-more pass isSilent true and use the shorter httpPost overload; searches
        // use the overload with the extra false and null arguments.
        if (isSilent) {
            httpPost("router/api?method=ddHandOrder.getAllProducts&version=1.0.0", params, LOAD_LIST);
        } else {
            httpPost("router/api?method=ddHandOrder.getAllProducts&version=1.0.0", params, LOAD_LIST, false, null);
        }
    }

    @Override
    public void itemClick(int position, PlaceOrdersListBean.ListBean bean) {
        // The row carries this screen's demand id into the specification chooser, which gets the
        // row under "data" and "from" set to PlaceOrdersListFragment.
        bean.setDemandId(mDemandId);
        ChooseSpecificationsFragment fragment = new ChooseSpecificationsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        bundle.putString("from", "PlaceOrdersListFragment");
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    @Override
    public void onRefresh() {
        // Waits 1500 ms, then restarts from page 1 with isRefresh set so that setData replaces the
        // list; the spinner closes as soon as the request is sent, not when its answer arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                mPage = 1;
                requestHttp(mPage, mSort, true, isAsc, mSearch);
                mRefreshLayout.onRefreshComplete();
            }
        }, 1500);
    }

    @Override
    public void onLoad() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoad = true;
                // Asks for the page after mPage without changing it; setData advances mPage once
                // that page arrives with items.
                requestHttp(mPage + 1, mSort, true, isAsc, mSearch);
                mRefreshLayout.onRefreshComplete();
            }
        }, 1500);
    }
}
