/*
 * Shows a paged, pull-to-refresh list of carriers from one paging API and marks the carrier whose
 * id came in the arguments. Tapping a row posts that carrier over EventBus and closes this screen.
 * requestDatas and the pull-refresh listener load page one and set isRefresh, while the load
 * listener asks for WAREHOUSE_CURRRENT_PAGE with isRefresh false; every response returns to
 * onSuccess as request 0. onSuccess reads isRefresh to either replace or append to tagBeanList,
 * then advances the page counter so the next load asks for the following page. The search button
 * opens SearchChooseCarrierFragment with the same arguments.
 */
package com.synelio.warehouse.fragment.warehouseregistration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.warehouseregistration.CarrierAdapter;
import com.synelio.warehouse.bean.warehouseregistration.CarrierBean;
import com.synelio.warehouse.eventbus_event.warehouseregistration.CarrierEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 仓管选择承运商
 */
public class ChooseCarrierFragment extends BaseTitleFragment {
    private CarrierAdapter adapter;
    private ListView mListView;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter,
     * once made, always sees the current rows.
     */
    private ArrayList<CarrierBean.ListBean> tagBeanList = new ArrayList<>();
    // 起始页号
    private int WAREHOUSE_START_PAGE = 1;
    // 当前页号
    private int WAREHOUSE_CURRRENT_PAGE = 1;
    // 是否刷新
    private boolean isRefresh;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    /**
     * Id of the carrier already chosen, from the "brandUkid" argument; null or empty means no row
     * is preselected.
     */
    private String brandUkid;
    /**
     * Kept so the search screen receives the same arguments, including the preselected id.
     */
    private Bundle bundle;

    @Override
    protected void loadDatas() {
        showSearch();
        bundle = getArguments();
        if (bundle != null) {
            brandUkid = bundle.getString("brandUkid");
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            if (what == 0) {
                // 干掉刷新的圈圈
                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }

                // Parses the data payload with fastjson; a parse failure or null data lands in the
                // catch below.
                final CarrierBean carrierBean = JSON.parseObject(commonClass.getData().toString(), CarrierBean.class);
                if (carrierBean.getList() != null) {
                    //如果是刷新数据,清理点之前的数据并重置页号
                    if (isRefresh) {
                        tagBeanList.clear();
                        // Resetting to the start page before the increment leaves the counter at 2
                        // after a refresh, so the next load-more asks for page 2; each appended
                        // page then raises it by one, e.g. after pages 1 and 2 it is 3.
                        WAREHOUSE_CURRRENT_PAGE = WAREHOUSE_START_PAGE;
                    }
                    //页号+1
                    WAREHOUSE_CURRRENT_PAGE += 1;

                    // An empty page tells the swipe layout there is no more data to load.
                    if (carrierBean.getList().size() == 0) {
                        mRefreshSwipyLayout.setNoMoreData();
                    }
                    tagBeanList.addAll(carrierBean.getList());
                    if (tagBeanList.isEmpty()) {
                        showEmptyView();
                    } else {
                        // With a preselected id, the select flag is recomputed across the whole
                        // list, including rows from earlier pages, so every row whose brandUkid
                        // equals it is marked and all others are cleared.
                        if (!TextUtils.isEmpty(brandUkid)) {
                            for (int i = 0; i < tagBeanList.size(); i++) {
                                tagBeanList.get(i).setSelect(brandUkid.equals(tagBeanList.get(i).getBrandUkid()));
                            }
                        }
                        // The adapter is made on the first non-empty result and wraps tagBeanList
                        // itself, so later pages only need a notify.
                        if (adapter == null) {
                            adapter = new CarrierAdapter(mActivity, tagBeanList);
                            mListView.setAdapter(adapter);

                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // The listener is set again on each response; it flags the tapped row,
                        // posts a CarrierEvent carrying that row and pops this fragment so the
                        // previous screen can take the choice.
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                tagBeanList.get(position).setSelect(true);
                                adapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new CarrierEvent(tagBeanList.get(position)));
                                popFragment();
                            }
                        });
                    }

                } else {
                    showEmptyView();
                }
            }
        } catch (Exception e) {
            // On any exception, rows already shown stay, and the empty view appears only when the
            // list holds nothing.
            if (tagBeanList.isEmpty()) {
                showEmptyView();
            }
        }
    }

    @Override
    public void searchClick() {
        SearchChooseCarrierFragment searchChooseCarrierFragment = new SearchChooseCarrierFragment();
        searchChooseCarrierFragment.setArguments(bundle);
        pushFragment(searchChooseCarrierFragment, true);
    }

    /**
     * Receives posted events of any type; a matching-Wi-Fi event hides the no-network layout and
     * reloads page one, and a no-match event shows that layout.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof HasWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.GONE);
            requestDatas();
        } else if (event instanceof NoWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestDatas() {
        // Marks the reply as a refresh, so onSuccess replaces the list and resets the page
        // counter.
        isRefresh = true;
        Map<String, Object> mMap = new HashMap<String, Object>();
        Map<String, Object> params = new HashMap<>();
        params.put("brandName", "");
        mMap.put("size", 20);
        mMap.put("page", 1);
        mMap.put("params", params);
        // Uses the same five-argument httpPost form that httpPagingRequest uses when isSilent is
        // false.
        httpPost("router/api?method=cmExpressBrandService.getCmExpressBrandForPaging&version=1.0.0"
                , mMap, 0, false, "");
    }

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_search_layout;
    }

    @Override
    public void initView(View mRootView) {
        // 下拉刷新控件
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);
        // 设置刷新动作
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // 执行刷新时,清空原有数据
                isRefresh = true;
                // 刷新状态
                httpPagingRequest(true, WAREHOUSE_START_PAGE);
            }
        });

        // 设置加载动作
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // 执行加载时,追加数据
                isRefresh = false;
                // 加载状态
                httpPagingRequest(true, WAREHOUSE_CURRRENT_PAGE);
            }
        });
    }

    /**
     * Builds the same body as requestDatas, with a caller-chosen page, 20 rows per page and an
     * empty brandName filter; isSilent picks the three-argument httpPost form, otherwise the
     * five-argument one, and both listeners pass true.
     */
    private void httpPagingRequest(boolean isSilent, int page) {
        Map<String, Object> mMap = new HashMap<String, Object>();
        Map<String, Object> params = new HashMap<>();
        params.put("brandName", "");
        mMap.put("size", 20);
        mMap.put("page", page);
        mMap.put("params", params);
        if (isSilent) {
            httpPost("router/api?method=cmExpressBrandService.getCmExpressBrandForPaging&version=1.0.0"
                    , mMap, 0);
        } else {
            httpPost("router/api?method=cmExpressBrandService.getCmExpressBrandForPaging&version=1.0.0"
                    , mMap, 0, false, "");
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_choose_carrier);
    }
}
