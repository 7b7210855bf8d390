/*
 * Lets the user pick one listed record to pair with the entry whose ukid arrives in the arguments,
 * then submits that pairing. The header shows goods details taken from the arguments, and the list
 * pages through handle.listGoods, filtered by the wifi MAC and that ukid. Tapping a row marks it
 * in the index-keyed selection map and enables the bottom button, which posts
 * handle.chargeAgainst. onSuccess routes both replies by request code, and the chargeAgainst reply
 * opens MatchResultFragment. The search action hands the same ukid to MatchDataSearchFragment, and
 * wifi events reload from the first page.
 */
package com.synelio.warehouse.fragment.anomaly_match;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomLoadMoreView;
import com.synelio.common.custom_widget.tips.ColorTypeEnum;
import com.synelio.common.custom_widget.tips.TipsText;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouse_match_goods.MatchDataListBean;
import com.synelio.warehouse.bean.warehouse_match_goods.MatchResultBean;

import java.util.HashMap;
import java.util.Map;

public class MatchDataListFragment extends BaseTitleFragment {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<MatchDataListBean.ListBean, BaseViewHolder> adapter;
    private TextView tv_title;
    private TextView tv_goods_code;
    private TextView tv_container_code;
    private TextView tv_address;
    private TextView tv_num;
    private ImageView iv;
    /**
     * Holds only the most recently parsed page, since each listGoods reply overwrites it.
     */
    private MatchDataListBean matchDataListBean;
    private RelativeLayout rl_data;
    private TipsText mTipsText;

    /**
     * Request codes passed to httpPost and switched on in onSuccess to tell the two replies apart.
     */
    private final int MATCH_DATA = 1;
    private final int MATCH_RESULT = 2;

    /**
     * Next page to request: it starts at 1, moves forward only after a full page arrives, and is
     * set back to 1 when wifi returns.
     */
    private int page = 1;

    /**
     * Page size sent to the server; a reply with fewer rows than this means there are no more
     * pages.
     */
    private int size = 20;

    /**
     * Selection state keyed by data index (0-based, header row excluded), holding one entry per
     * loaded row. It is rebuilt on page 1 and extended on later pages, and at most one value is
     * true.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    /**
     * Ukid of the chosen row, sent to chargeAgainst; it stays empty until a row is tapped and is
     * reset to empty whenever page 1 reloads.
     */
    private String consumeRealityUkid = "";

    /**
     * Ukid of the entry being matched, read from the arguments. It goes with every list request
     * and with chargeAgainst, and is forwarded to the search screen.
     */
    private String beConsumeRealityUkid;

    @Override
    public int getContentId() {
        return R.layout.fragment_match_data_list;
    }

    @Override
    public void initView(View view) {
        showSearch();
        mBaseBottomActionBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                getResult();
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, "确定");
        // The confirm button stays disabled until a row is tapped, so chargeAgainst is not sent
        // before consumeRealityUkid is set.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
        rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<MatchDataListBean.ListBean, BaseViewHolder>(R.layout.item_match_data_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, MatchDataListBean.ListBean item) {
                helper.setText(R.id.tv_title, item.getOwnerName());
                helper.setText(R.id.tv_subtitle, item.getQty() + item.getUnitName());
                ImageView iv_left = helper.getView(R.id.iv_left);
                // the selection map is keyed by data index, so skip the header rows
                int position = helper.getLayoutPosition() - getHeaderLayoutCount();
                // Every loaded row has a key, because onSuccess adds the keys before handing rows
                // to the adapter; map.get is unboxed directly.
                if (map.get(position)) {
                    iv_left.setImageResource(R.drawable.selected);
                } else {
                    iv_left.setImageResource(R.drawable.unselected);
                }
            }
        };
        View headerView = View.inflate(getContext(), R.layout.match_data_headerview, null);
        tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        tv_goods_code = (TextView) headerView.findViewById(R.id.tv_goods_code);
        tv_container_code = (TextView) headerView.findViewById(R.id.tv_container_code);
        tv_address = (TextView) headerView.findViewById(R.id.tv_address);
        tv_num = (TextView) headerView.findViewById(R.id.tv_num);
        iv = (ImageView) headerView.findViewById(R.id.iv);
        mTipsText = (TipsText) headerView.findViewById(R.id.tip);
        // The fragment must be created with arguments holding these keys, since the bundle is used
        // without a null check.
        Bundle bundle = getArguments();
        tv_title.setText(bundle.getString("goodsName"));
        tv_goods_code.setText(getString(R.string.res_match_goods_code) + bundle.getString("goodsCode"));
        tv_container_code.setText(getString(R.string.res_match_group_code) + bundle.getString("groupCode"));
        tv_address.setText(getString(R.string.res_match_location) + bundle.getString("location"));
        tv_num.setText(bundle.getString("goodsNum"));
        // The image is loaded only for a non-empty URL; otherwise iv keeps whatever the layout
        // gives it.
        if (bundle.getString("goodsUrl") != null && !bundle.getString("goodsUrl").isEmpty()) {
            ImageloaderUtils.displayImg(bundle.getString("goodsUrl"), iv, 120, 120, true);
        }
        mTipsText.setTipTextColor(ColorTypeEnum.GENERAL, getString(R.string.res_match_tip), 1);
        beConsumeRealityUkid = bundle.getString("consumeRealityUkid");
        adapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Each load-more request fetches the current page value, which onSuccess has already
        // advanced.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Here position indexes getData() directly, the same data-index keying the
                // selection map uses.
                MatchDataListBean.ListBean listBean = (MatchDataListBean.ListBean) adapter.getData().get(position);
                consumeRealityUkid = listBean.getConsumeRealityUkid() + "";
                // Writing every key clears any earlier choice, keeping the selection single.
                // Example: with 5 rows and row 3 tapped, key 3 becomes true and keys 0, 1, 2 and 4
                // become false.
                for (int i = 0; i < map.size(); i++) {
                    if (i == position) {
                        map.put(i, true);
                        mBaseBottomActionBar.getBtn(0).setEnabled(true);
                    } else {
                        map.put(i, false);
                    }
                }
                // A full refresh is needed because both the newly selected row and the previously
                // selected row must redraw their icons.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_match_title);
    }

    @Override
    public void searchClick() {
        MatchDataSearchFragment matchDataSearchFragment = new MatchDataSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("beConsumeRealityUkid", beConsumeRealityUkid);
        matchDataSearchFragment.setArguments(bundle);
        pushFragment(matchDataSearchFragment, true);
    }

    /**
     * Initial load through the base-class hook; it sends the same parameters as getData, plus the
     * two extra httpPost arguments.
     */
    @Override
    protected void loadDatas() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", size + "");
        map.put("wifiMac", Common.getInstance().getWifiMac());
        map.put("consumeRealityUkid", beConsumeRealityUkid);
        httpPost("router/api?method=handle.listGoods&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, MATCH_DATA, false, "");
    }


    /**
     * Used by load-more and by the wifi reload; it sends whatever page currently holds, so callers
     * set page first.
     */
    public void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", size + "");
        map.put("wifiMac", Common.getInstance().getWifiMac());
        map.put("consumeRealityUkid", beConsumeRealityUkid);
        httpPost("router/api?method=handle.listGoods&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, MATCH_DATA);
    }

    /**
     * Pairs the entry being matched with the chosen row, identified by consumeRealityUkid, under
     * the current business unit and wifi MAC.
     */
    public void getResult() {
        HashMap<String, String> map = new HashMap<>();
        map.put("beConsumeRealityUkid", beConsumeRealityUkid);
        map.put("businessUnitId", Common.getInstance().getBusinessId());
        map.put("consumeRealityUkid", consumeRealityUkid);
        map.put("wifiMac", Common.getInstance().getWifiMac());
        httpPost("router/api?method=handle.chargeAgainst&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, MATCH_RESULT);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        MatchResultFragment matchResultFragment;
        Bundle bundle;
        switch (what) {
            case MATCH_DATA:
                // A code of "0" marks success; any other code falls through to the toast branch.
                if ("0".equalsIgnoreCase(commonClass.getCode())) {
                    matchDataListBean = JSONObject.parseObject(commonClass.getData().toString(), MatchDataListBean.class);
                    mLoadingView.setVisibility(View.GONE);
                    rl_data.setVisibility(View.VISIBLE);
                    // A first page replaces the list, so the chosen ukid is cleared and the button
                    // is disabled again.
                    if (page == 1) {
                        consumeRealityUkid = "";
                        mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        // An empty first page shows the empty message in the loading view and
                        // hides the data area instead of showing an empty list.
                        if (matchDataListBean.getList().size() == 0) {
                            adapter.setNewData(null);
                            adapter.loadMoreEnd();
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(getString(R.string.res_match_no_abnormalities_pity) , false);
                            rl_data.setVisibility(View.GONE);
                        } else {
                            // The map is rebuilt so its keys are exactly 0 to n-1 for the new
                            // rows.
                            map.clear();
                            for (int i = 0; i < matchDataListBean.getList().size(); i++) {
                                map.put(i, false);
                            }
                            adapter.setNewData(matchDataListBean.getList());
                            // Example: 20 rows returned with size 20 sets page to 2 and allows
                            // more loading; 7 rows ends paging.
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
                        // Keys are computed before addData, so they start at the old row count.
                        // Example: 20 rows loaded and 7 returned gives new keys 20 to 26.
                        HashMap<Integer, Boolean> hashMap = new HashMap<>();
                        for (int i = adapter.getData().size(); i < adapter.getData().size() + matchDataListBean.getList().size(); i++) {
                            hashMap.put(i, false);
                        }
                        map.putAll(hashMap);
                        adapter.addData(matchDataListBean.getList());
                    }
                } else {
                    ToastUtils.showToast(commonClass.getMsg());
                    // On page 1 there is no load-more footer to mark as failed, so only later
                    // pages call loadMoreFail.
                    if (page > 1) {
                        adapter.loadMoreFail();
                    }
                }
                break;
            case MATCH_RESULT:
                matchResultFragment = new MatchResultFragment();
                bundle = new Bundle();
                // The result screen opens whatever the reply is: "result" carries the outcome, and
                // "num" (quantity plus unit name) is added only on success.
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
                break;
        }
    }

    /**
     * When wifi returns, the no-wifi layout is hidden and the list reloads from page 1, which also
     * clears any selection.
     */
    public void onEventMainThread(HasWifiMatchEvent event) {
        mNoWifiMatchLayout.setVisibility(View.GONE);
        page = 1;
        getData();
    }

    public void onEventMainThread(NoWifiMatchEvent event){
        mNoWifiMatchLayout.setVisibility(View.VISIBLE);
    }
}
