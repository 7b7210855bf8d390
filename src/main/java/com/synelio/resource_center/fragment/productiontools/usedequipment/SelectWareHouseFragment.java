/*
 * Shows a paged list of H_STOCK records owned by the business id from the arguments, loaded 20 at
 * a time. Pull-refresh and load-more set the shared mPage, mIsSilence and mIsPullRefesh fields and
 * then call requestHttp. onSuccess reads those fields to replace or append rows, advance mPage and
 * end paging. No item-click listener is set in this class; the adapter receives the business id.
 */
package com.synelio.resource_center.fragment.productiontools.usedequipment;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.productiontools.SelectWareHouseAdapter;
import com.synelio.resource_center.bean.productiontools.WarehouseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 生产工具选择仓库
 */

public class SelectWareHouseFragment extends BaseTitleFragment {
    private CustomSwipeRefreshLayout mSwipeRefreshLayout;
    
    private ListView mListView;
    private SelectWareHouseAdapter mAdapter;
    private ArrayList<WarehouseBean.ListBean> mData;
    private String mBusinessId;
    /**
     * Next page to request; it starts at 1, refresh resets it, and each code "0" response
     * increments it.
     */
    private int mPage = 1;
    //静默加载 不弹加载窗
    private boolean mIsSilence = false;//默认显示dailog
    //是否是上啦还是刷新
    private boolean mIsPullRefesh = true;//默认刷新

    public SelectWareHouseFragment() {
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_select_brand;
    }

    @Override
    public void initView(View view) {
        mListView = $(R.id.list_view);
        mSwipeRefreshLayout = findView(view, R.id.swipe_refresh_layout);
        mData = new ArrayList<>();
        // Without arguments mBusinessId stays null and is sent as ownerUkid that way.
        if (getArguments() != null) {
            mBusinessId = getArguments().getString("businessId");
        }
        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and marks the response to replace the current rows.
                mIsSilence = true;
                mIsPullRefesh = true;
                mPage = 1;
                requestHttp(mPage);
            }
        });
        //加载更多事件
        mSwipeRefreshLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more keeps mPage, which already points past the last loaded page, and marks
                // the response to be appended.
                mIsSilence = true;
                mIsPullRefesh = false;
                requestHttp(mPage);
            }
        });


    }


    @Override
    public CharSequence getTitle() {
        return getString(R.string.resource_select_warehouse_title);
    }

    @Override
    public void requestDatas() {
        // The first load uses the initial flags: page 1, replace mode, not silent.
        requestHttp(mPage);
    }

    /**
     * 获取仓库列表
     *
     * @param page
     */
    private void requestHttp(int page) {
        // Paging goes under query, and type H_STOCK restricts the result to that record type. The
        // size of 20 matches the short-page check in onSuccess.
        Map<String, Object> map = new HashMap<>();
        map.put("ownerUkid", mBusinessId);
        Map queryMap = new HashMap();
        queryMap.put("size", 20);
        queryMap.put("page", page);
        map.put("query", queryMap);
        map.put("type", "H_STOCK");
        if (mIsSilence)
            httpPost("router/api?method=ImAbstractObject.selectImAbstractObjects&version=1.0.0", map, 0);
        else httpPost("router/api?method=ImAbstractObject.selectImAbstractObjects&version=1.0.0", map, 0, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.onRefreshComplete();
        switch (what) {
            case 0:         //获取仓库列表
                if ("0".equals(commonClass.getCode())) {
                    // Counts up on every successful response, even an empty one: after page 1
                    // loads, mPage is 2 and the next load-more asks for page 2.
                    mPage++;//页数加一
                    if (commonClass.getData() != null) {
                        WarehouseBean warehouseBean = JSON.parseObject(commonClass.getData().toString(), WarehouseBean.class);
                        if (warehouseBean != null) {
                            ArrayList<WarehouseBean.ListBean> listBeen = warehouseBean.getList();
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
                                //刷新仓库列表数据
                                if (mAdapter == null) {
                                    mAdapter = new SelectWareHouseAdapter(mData, getActivity(), mBusinessId);
                                    mListView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // With no rows, a load-more ends paging while a refresh leaves the
                                // current rows in place; the empty view appears only for a
                                // non-silent load.
                                if (!mIsPullRefesh) {
                                    mSwipeRefreshLayout.setNoMoreData();
                                }
                                if (!mIsSilence) {
                                    mLoadingView.setVisibility(View.VISIBLE);
                                    mLoadingView.showEmptyView(getString(R.string.res_search_tool_nodata), false);
                                }
                            }
                        }
                    }
                }
                break;

        }
    }

    @Override
    protected void onFail(String s, int code) {
        // Failure only stops the indicator; mPage stays, so the next load-more retries the same
        // page.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.onRefreshComplete();
    }
}
