/*
 * Shows a paged list of goods from warehouse-entry anomalies that can be matched directly, fetched
 * from the handle.listBeGoods endpoint together with the device Wi-Fi MAC. The initial load,
 * pull-to-refresh, load-more and the Wi-Fi-regained event all call httpPost with the shared page
 * and size fields. Replies come back to onSuccess under GOODS_LIST, which replaces or appends
 * adapter rows and moves page on only after a full page. Refresh and the Wi-Fi event reset page to
 * 1 before asking again, so their reply replaces the list. Tapping a row hands its fields to
 * MatchDataListFragment in a Bundle, and the search action opens MatchSearchFragment.
 */
package com.synelio.warehouse.fragment.anomaly_match;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomLoadMoreView;
import com.synelio.common.custom_widget.tips.ColorTypeEnum;
import com.synelio.common.custom_widget.tips.TipsText;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouse_match_goods.MatchGoodsListBean;

import java.util.HashMap;

/**
 * <p>
 * 入库异常数据直接匹配的fragment
 */

@Route(path = "/WarehouseCenter/MatchListFragment")
public class MatchListFragment extends BaseTitleFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TipsText mTipsText;
    private LinearLayout ll_empty;
    private LinearLayout ll_data;
    /**
     * Last parsed response; it is only read inside onSuccess.
     */
    private MatchGoodsListBean matchGoodsListBean;
    private BaseQuickAdapter<MatchGoodsListBean.ListBean, BaseViewHolder> adapter;

    /**
     * Request code passed to httpPost and matched in onSuccess to route the reply.
     */
    private final int GOODS_LIST = 1;
    /**
     * Next page to request, counted from 1. It rises only when a reply fills a whole page, so
     * after a short page it still points at the last page asked for.
     */
    private int page = 1;
    /**
     * Rows per page, and also the threshold: a reply with fewer rows than this ends load-more.
     */
    private int size = 20;


    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_match_list;
    }

    @Override
    public void initView(View view) {
        showSearch();
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        ll_data = (LinearLayout) view.findViewById(R.id.ll_data);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mTipsText = (TipsText) view.findViewById(R.id.tip);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTipsText.setTipTextColor(ColorTypeEnum.GENERAL, getString(R.string.res_match_tip), 1);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Binds one row. Rows are recycled, so every branch sets each view's state instead of
        // leaving what a previous item left.
        adapter = new BaseQuickAdapter<MatchGoodsListBean.ListBean, BaseViewHolder>(R.layout.warehouse_item_match_list) {
            @Override
            protected void convert(BaseViewHolder helper, MatchGoodsListBean.ListBean item) {
                // A null or empty name clears the title.
                helper.setText(R.id.tv_title, item.getGoodsName());
                // With no goods code, the label is shown alone.
                if (item.getGoodsCode() != null && !TextUtils.isEmpty(item.getGoodsCode())) {
                    helper.setText(R.id.tv_goods_code, getString(R.string.res_match_goods_code) + item.getGoodsCode());
                } else {
                    helper.setText(R.id.tv_goods_code, getString(R.string.res_match_goods_code));
                }
                if (item.getGroupCode() != null && !TextUtils.isEmpty(item.getGroupCode())) {
                    helper.setText(R.id.tv_container_code, getString(R.string.res_match_group_code) + item.getGroupCode());
                } else {
                    helper.setText(R.id.tv_container_code, getString(R.string.res_match_group_code));
                }
                // The address line is made visible when there is a value and set to GONE when
                // there isn't. Both branches are needed because the holder may be reused from a
                // row in the other state.
                if (item.getLocation() != null && !TextUtils.isEmpty(item.getLocation())) {
                    helper.setVisible(R.id.tv_address, true);
                    helper.setText(R.id.tv_address, getString(R.string.res_match_location) + item.getLocation());
                } else {
                    helper.setGone(R.id.tv_address, false);
                }
                // Clearing the drawable keeps a recycled row from showing the previous item's
                // picture.
                if (item.getGoodsUrl() != null && !item.getGoodsUrl().isEmpty()) {
                    ImageloaderUtils.displayImg(item.getGoodsUrl(), (ImageView) helper.getView(R.id.iv), 120, 120, true);
                } else {
                    ((ImageView) helper.getView(R.id.iv)).setImageDrawable(null);
                }
                helper.setText(R.id.tv_num, item.getQty() + item.getUnitName());
            }
        };
        mRecyclerView.setAdapter(adapter);

        //上拉加载事件
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more requests the current page value, which onSuccess has already moved past the
        // last full page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which holds the rows of every page
                // loaded so far.
                MatchGoodsListBean.ListBean match = (MatchGoodsListBean.ListBean) adapter.getData().get(position);

                Bundle bundle = new Bundle();
                bundle.putString("goodsUrl", match.getGoodsUrl());
                bundle.putString("goodsName", match.getGoodsName());
                bundle.putString("goodsCode", match.getGoodsCode());
                bundle.putString("groupCode", match.getGroupCode());
                bundle.putString("location", match.getLocation());
                // Quantity and unit travel as one joined string, the same text the row shows.
                bundle.putString("goodsNum", match.getQty() + match.getUnitName());
                bundle.putString("consumeRealityUkid", match.getConsumeRealityUkid() + "");
                MatchDataListFragment matchDataListFragment = new MatchDataListFragment();
                matchDataListFragment.setArguments(bundle);
                pushFragment(matchDataListFragment, true);
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_match_title);
    }

    /**
     * Sends the same request as getData and differs only in the two extra trailing arguments given
     * to httpPost. It does not reset page.
     */
    @Override
    protected void loadDatas() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", size + "");
        map.put("wifiMac", Common.getInstance().getWifiMac());
        httpPost("router/api?method=handle.listBeGoods&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, GOODS_LIST, false, "");
    }

    /**
     * Requests whatever page currently holds; callers that want a fresh list set page to 1 first.
     */
    public void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", size + "");
        map.put("wifiMac", Common.getInstance().getWifiMac());
        httpPost("router/api?method=handle.listBeGoods&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, GOODS_LIST);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Stops the refresh spinner for every reply, success or not.
        mSwipeRefreshLayout.setRefreshing(false);
        switch (what) {
            case GOODS_LIST: //分页查询入库异常能匹配的数据

                // Only code "0" counts as success. Any other code toasts the server message and
                // leaves the list and page unchanged; a failed later page can be asked for again.
                if ("0".equalsIgnoreCase(commonClass.getCode())) {
                    // The data is turned back into text and parsed by fastjson into the list bean.
                    matchGoodsListBean = JSONObject.parseObject(commonClass.getData().toString(), MatchGoodsListBean.class);
                    // The data layout is shown first; only an empty first page below swaps back to
                    // the empty view.
                    ll_empty.setVisibility(View.GONE);
                    ll_data.setVisibility(View.VISIBLE);
                    // Worked example with size 20 and 45 rows: page 1 gets 20 rows, replaces the
                    // list and page becomes 2. Page 2 gets 20, appends them and page becomes 3.
                    // Page 3 gets 5, appends them and ends load-more with page left at 3. With
                    // exactly 40 rows the third reply is empty, which also ends load-more.
                    if (page == 1) {
                        if (matchGoodsListBean.getList().size() == 0) {
                            // Clearing the data and ending load-more keeps a stale list or a
                            // spinner from staying behind the empty view.
                            adapter.setNewData(null);
                            adapter.loadMoreEnd();
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_data.setVisibility(View.GONE);
                            return;
                        }
                        adapter.setNewData(matchGoodsListBean.getList());
                        if (matchGoodsListBean.getList().size() < size) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // The load-more state is set first; the new rows are appended either way.
                        if (matchGoodsListBean.getList().size() < size) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            adapter.loadMoreComplete();
                        }
                        adapter.addData(matchGoodsListBean.getList());
                    }
                } else {
                    ToastUtils.showToast(commonClass.getMsg());
                    if (page > 1) {
                        adapter.loadMoreFail();
                    }
                }
                break;
        }
    }

    /**
     * On Wi-Fi regained, hides the inherited no-Wi-Fi layout and reloads from the first page,
     * replacing the list.
     */
    public void onEventMainThread(HasWifiMatchEvent event) {
        mNoWifiMatchLayout.setVisibility(View.GONE);
        page = 1;
        getData();
    }

    /**
     * Only shows the layout; it sends no request and leaves the list as is.
     */
    public void onEventMainThread(NoWifiMatchEvent event) {
        mNoWifiMatchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Resetting page makes the reply take the page-1 branch, so it replaces rows instead of
        // appending.
        page = 1;
        getData();
    }

    @Override
    public void searchClick() {
        MatchSearchFragment matchSearchFragment = new MatchSearchFragment();
        pushFragment(matchSearchFragment, true);
    }
}
