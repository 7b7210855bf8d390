/*
 * Search version of the record picker: the same listGoods paging and single selection, with the
 * typed text sent as the search parameter. onSearchKeyDown stores the text and restarts at page 1,
 * and load-more reuses the stored text for later pages. Tapping a row enables the bottom bar,
 * whose click posts chargeAgainst with the ukid handed over by the list screen. The reply opens
 * MatchResultFragment the same way the list screen does. No header view is added, so adapter
 * positions and selection-map keys coincide.
 */
package com.synelio.warehouse.fragment.anomaly_match;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomLoadMoreView;
import com.synelio.common.tools.ToastUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouse_match_goods.MatchDataListBean;
import com.synelio.warehouse.bean.warehouse_match_goods.MatchResultBean;

import java.util.HashMap;
import java.util.Map;

public class MatchDataSearchFragment extends BaseSearchFragment {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<MatchDataListBean.ListBean, BaseViewHolder> adapter;
    /**
     * Inflated in getSearchContentView; initView finds its views inside it, so
     * getSearchContentView must run first.
     */
    private View mRootView;
    private MatchDataListBean matchDataListBean;
    private RelativeLayout rl_data;

    private final int MATCH_DATA = 1;
    private final int MATCH_RESULT = 2;

    /**
     * One entry per loaded row, keyed by data index, with at most one true; rebuilt on page 1 and
     * extended on later pages.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    /**
     * Next page to request; reset to 1 by each new search and advanced only after a full page.
     */
    private int page = 1;

    private int size = 20;


    /**
     * Ukid of the tapped row sent to chargeAgainst; reset to empty when a first page arrives.
     */
    private String consumeRealityUkid = "";

    private String beConsumeRealityUkid;

    /**
     * The last submitted query, kept so load-more pages use the same text as the first page.
     */
    private String searchText;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_match_data_search, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // The key is the one the list screen's searchClick puts into the bundle.
        beConsumeRealityUkid = getArguments().getString("beConsumeRealityUkid");
        setSearchHint(getString(R.string.res_match_search_hint));
        showBottomActionBar(true);
        setSaveHis(true);
        rl_data = (RelativeLayout) mRootView.findViewById(R.id.rl_data);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The bottom bar sends chargeAgainst for the currently chosen row.
        getmBaseBottomActionBar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getResult();
            }
        });
        adapter = new BaseQuickAdapter<MatchDataListBean.ListBean, BaseViewHolder>(R.layout.item_match_data_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, MatchDataListBean.ListBean item) {
                helper.setText(R.id.tv_title, item.getOwnerName());
                helper.setText(R.id.tv_subtitle, item.getQty() + item.getUnitName());
                ImageView iv_left = helper.getView(R.id.iv_left);
                // With no header view added, the layout position equals the data index used as the
                // map key.
                int position = helper.getLayoutPosition();
                if (map.get(position)) {
                    iv_left.setImageResource(R.drawable.selected);
                } else {
                    iv_left.setImageResource(R.drawable.unselected);
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(searchText);
            }
        }, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MatchDataListBean.ListBean listBean = (MatchDataListBean.ListBean) adapter.getData().get(position);
                consumeRealityUkid = listBean.getConsumeRealityUkid() + "";
                // Writing every key clears the earlier choice, keeping exactly one row selected
                // after a tap.
                for (int i = 0; i < map.size(); i++) {
                    if (i == position) {
                        map.put(i, true);
                        setBottomBtEnable(true);
                    } else {
                        map.put(i, false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        searchText = searchValue;
        page = 1;
        getData(searchValue);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        MatchResultFragment matchResultFragment;
        Bundle bundle;
        switch (what) {
            case MATCH_DATA:
                if ("0".equalsIgnoreCase(commonClass.getCode())) {
                    matchDataListBean = JSONObject.parseObject(commonClass.getData().toString(), MatchDataListBean.class);
                    rl_data.setVisibility(View.VISIBLE);
                    // A first page replaces the results and clears the chosen ukid.
                    if (page == 1) {
                        consumeRealityUkid = "";
                        // No matches: the list is cleared, paging ends, and the search screen
                        // shows its no-result view.
                        if (matchDataListBean.getList().size() == 0) {
                            adapter.setNewData(null);
                            adapter.loadMoreEnd();
                            showEmptyResult(getString(R.string.search_no_result), false);
                        } else {
                            showSearchResult();
                            map.clear();
                            for (int i = 0; i < matchDataListBean.getList().size(); i++) {
                                map.put(i, false);
                            }
                            adapter.setNewData(matchDataListBean.getList());
                            // Example: 20 rows returned with size 20 sets page to 2 and keeps
                            // load-more active; fewer rows ends paging.
                            if (matchDataListBean.getList().size() < size) {
                                adapter.loadMoreEnd();
                            } else {
                                page++;
                                adapter.loadMoreComplete();
                            }
                        }
                    } else {
                        if (matchDataListBean.getList().size() < size) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            adapter.loadMoreComplete();
                        }
                        HashMap<Integer, Boolean> hashMap = new HashMap<>();
                        // Keys start at the row count before addData, so 20 loaded rows plus 5 new
                        // ones add keys 20 to 24.
                        for (int i = adapter.getData().size(); i < adapter.getData().size() + matchDataListBean.getList().size(); i++) {
                            hashMap.put(i, false);
                        }
                        map.putAll(hashMap);
                        adapter.addData(matchDataListBean.getList());
                    }
                } else {
                    // A non-zero code shows the server message, and the list stays unchanged; a
                    // failed later page can be asked for again.
                    ToastUtils.showToast(commonClass.getMsg());
                    if (page > 1) {
                        adapter.loadMoreFail();
                    }
                }
                break;
            // The result screen opens for success and failure alike; only success adds "num"
            // (quantity plus unit name).
            case MATCH_RESULT: {
                matchResultFragment = new MatchResultFragment();
                bundle = new Bundle();
                if ("0".equalsIgnoreCase(commonClass.getCode())) {
                    MatchResultBean matchResultBean = JSONObject.parseObject(commonClass.getData().toString(), MatchResultBean.class);
                    String num = matchResultBean.getQty() + matchResultBean.getUnitName();
                    bundle.putBoolean("result", true);
                    bundle.putString("num", num);
                } else {
                    bundle.putBoolean("result", false);
                }
                matchResultFragment.setArguments(bundle);
                pushFragment(matchResultFragment, true);
            }
            break;
        }
    }

    /**
     * Sends the current page together with the query; callers set page and pass the stored or new
     * search text.
     */
    public void getData(String searchText) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", size + "");
        map.put("search", searchText);
        map.put("wifiMac", Common.getInstance().getWifiMac());
        map.put("consumeRealityUkid", beConsumeRealityUkid);
        httpPost("router/api?method=handle.listGoods&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, MATCH_DATA);
    }

    /**
     * Same pairing request as the list screen, using the ukid of the row chosen among the search
     * results.
     */
    public void getResult() {
        HashMap<String, String> map = new HashMap<>();
        map.put("beConsumeRealityUkid", beConsumeRealityUkid);
        map.put("businessUnitId", Common.getInstance().getBusinessId());
        map.put("consumeRealityUkid", consumeRealityUkid);
        map.put("wifiMac", Common.getInstance().getWifiMac());
        httpPost("router/api?method=handle.chargeAgainst&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, MATCH_RESULT);
    }
}
