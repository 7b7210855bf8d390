/*
 * Searches the same goods endpoint as the list, adding the typed text as the search parameter, and
 * shows the matches as a paged list. onSearchKeyDown stores the text and resets page. Load-more
 * and pull-to-refresh then repeat that stored text, so all three share searchText, page and size.
 * Replies come back to onSuccess: an empty first page shows a no-result state. Otherwise it shows
 * the results and replaces or appends rows, moving page on only after a full page. Tapping a row
 * passes its fields to MatchDataListFragment.
 */
package com.synelio.warehouse.fragment.anomaly_match;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomLoadMoreView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouse_match_goods.MatchGoodsListBean;

import java.util.HashMap;

/**
 * <p>
 * 入库异常数据匹配搜索页
 */

public class MatchSearchFragment extends BaseSearchFragment implements SwipeRefreshLayout.OnRefreshListener {

    private StateLayout mStateLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MatchGoodsListBean matchGoodsListBean;
    private BaseQuickAdapter<MatchGoodsListBean.ListBean, BaseViewHolder> adapter;
    /**
     * Root of the inflated content; initView looks up its views here, so it relies on
     * getSearchContentView having run first.
     */
    private View mRootView;

    /**
     * Last submitted query. It is null until the first search and is reused by load-more and
     * refresh.
     */
    private String searchText;
    /**
     * Next page to request, counted from 1. It advances only after a full page.
     */
    private int page = 1;
    private int size = 20;

    /**
     * Request code passed to httpPost and matched in onSuccess.
     */
    private final int GOODS_SEARCH = 1;

    @Override
    public View getSearchContentView() {
        // Inflated without a parent and kept so initView can find its child views.
        mRootView = View.inflate(mActivity, R.layout.fragment_match_search, null);
        return mRootView;
    }

    @Override
    public void initView() {

        setSearchHint(getString(R.string.res_match_search_hint));
        setSaveHis(true);
        mStateLayout = getStateLayout();
        mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds one row. Recycled holders get every view set on each branch, so nothing from a
        // previous item remains.
        adapter = new BaseQuickAdapter<MatchGoodsListBean.ListBean, BaseViewHolder>(R.layout.warehouse_item_match_list) {
            @Override
            protected void convert(BaseViewHolder helper, MatchGoodsListBean.ListBean item) {
                // A null or empty name clears the title.
                helper.setText(R.id.tv_title, item.getGoodsName());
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
                // The address is shown with its label when present and set to GONE otherwise. Both
                // states are set because the holder may be reused.
                if (item.getLocation() != null && !TextUtils.isEmpty(item.getLocation())) {
                    helper.setVisible(R.id.tv_address, true);
                    helper.setText(R.id.tv_address, getString(R.string.res_match_location) + item.getLocation());
                } else {
                    helper.setGone(R.id.tv_address, false);
                }
                // Clearing the drawable stops a recycled row from keeping the previous item's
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
        // Load-more reuses the stored searchText, so appended pages belong to the last submitted
        // query.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(searchText);
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes every row loaded so far across pages.
                MatchGoodsListBean.ListBean match = (MatchGoodsListBean.ListBean) adapter.getData().get(position);

                Bundle bundle = new Bundle();
                bundle.putString("goodsUrl", match.getGoodsUrl());
                bundle.putString("goodsName", match.getGoodsName());
                bundle.putString("goodsCode", match.getGoodsCode());
                bundle.putString("groupCode", match.getGroupCode());
                bundle.putString("location", match.getLocation());
                bundle.putString("goodsNum", match.getQty() + match.getUnitName());
                bundle.putString("consumeRealityUkid", match.getConsumeRealityUkid() + "");
                MatchDataListFragment matchDataListFragment = new MatchDataListFragment();
                matchDataListFragment.setArguments(bundle);
                pushFragment(matchDataListFragment, true);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        // Storing the text first lets load-more and refresh repeat it. Resetting page makes the
        // reply replace the old results.
        searchText = searchValue;
        page = 1;
        getData(searchValue);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Stops the refresh spinner for every reply, including failures.
        mSwipeRefreshLayout.setRefreshing(false);
        switch (what) {
            case GOODS_SEARCH:

                // A code other than "0" only toasts the message. On page 1 the earlier results
                // stay on screen; on a later page, load-more is marked failed so it can be
                // retried. A null code also takes this branch.
                if ("0".equalsIgnoreCase(commonClass.getCode())) {
                    // The data is turned back into text and parsed by fastjson into the list bean.
                    matchGoodsListBean = JSONObject.parseObject(commonClass.getData().toString(), MatchGoodsListBean.class);

                    if (page == 1) {
                        // An empty first page clears the rows and ends load-more before the
                        // no-result state, so rows from an earlier query don't remain.
                        if (matchGoodsListBean.getList().size() == 0) {
                            adapter.setNewData(null);
                            adapter.loadMoreEnd();
                            showEmptyResult(getString(R.string.search_no_result), false);
                            return;
                        }
                        // Switches back from any empty state before the new rows are set.
                        showSearchResult();
                        adapter.setNewData(matchGoodsListBean.getList());
                        // A page shorter than size ends loading, and a full one moves page on. For
                        // example, 20 rows with size 20 set page to 2; 7 rows end load-more and
                        // leave page at 1.
                        if (matchGoodsListBean.getList().size() < size) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            adapter.loadMoreComplete();
                        }
                    } else {
                        if (matchGoodsListBean.getList().size() < size) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            adapter.loadMoreComplete();
                        }
                        // Appends after the load-more state is set, whether or not this was the
                        // last page.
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
     * The parameter shadows the field; callers pass the stored or the new query. It sends the
     * current page, so callers reset page to start over.
     */
    public void getData(String searchText) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", size + "");
        map.put("search", searchText);
        map.put("wifiMac", Common.getInstance().getWifiMac());
        httpPost("router/api?method=handle.listBeGoods&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, GOODS_SEARCH);
    }

    @Override
    public void onRefresh() {
        // Reloads the last query from page 1, so the reply replaces the list.
        page = 1;
        getData(searchText);
    }
}
