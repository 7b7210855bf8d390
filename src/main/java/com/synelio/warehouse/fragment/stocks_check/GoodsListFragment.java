/*
 * Lists every stock record the server returns for one scanned goods code and opens the matching
 * detail screen when a row is tapped. initView reads the goodsCode argument, and requestDatas
 * posts it as the stock list query. onSuccess parses the reply array into checkGoodsListBeanList
 * and binds it to the list view through StockCheckGoodsListAdapter, or shows the empty view when
 * nothing came back.
 */
package com.synelio.warehouse.fragment.stocks_check;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.stock_check.StockCheckGoodsListAdapter;
import com.synelio.warehouse.bean.stock_check.StockCheckGoodsListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListFragment extends BaseTitleFragment {
    /**
     * Created in initView and refilled in place on each reply, so the adapter built from it on the
     * first reply holds this same list object.
     */
    private List<StockCheckGoodsListBean> checkGoodsListBeanList;
    private ListView mGoodsListView;
    private StockCheckGoodsListAdapter stockCheckGoodsListAdapter = null;
    private String scanCode;

    @Override
    public int getContentId() {
        return R.layout.warehouse_goods_list;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            scanCode = bundle.getString("goodsCode");
        }
        checkGoodsListBeanList = new ArrayList<>();
        mGoodsListView = (ListView) view.findViewById(R.id.stockcheck_goods_list_lv);

    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        getGoodsList();
    }


    private void getGoodsList() {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsCode", scanCode);
        // Flag 0 routes the reply to the only case handled in onSuccess.
        httpPost("router/api?method=imConsumeReality.queryGoodsCodeStockList&version=1.0.0", map, 0, false, "");
    }


    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_goods_list);
    }

    @Override
    public void onSuccess(CommonClass successObject, int flag) {
        switch (flag) {
            case 0:
                // A code other than "0" only toasts the message and leaves the list as it is.
                if ("0".equals(successObject.getCode())) {
                    if (successObject.getData() != null) {
                        List<StockCheckGoodsListBean> parsedList = JSON.parseArray(successObject.getData().toString(),
                                StockCheckGoodsListBean.class);
                        // Clearing and refilling keeps the instance that was handed to the
                        // adapter. A null parse result leaves the list empty.
                        if (null != checkGoodsListBeanList) {
                            checkGoodsListBeanList.clear();
                            if (null != parsedList) {
                                checkGoodsListBeanList.addAll(parsedList);
                            }
                        } else {
                            checkGoodsListBeanList = parsedList;
                        }
                        if (null != checkGoodsListBeanList && checkGoodsListBeanList.size() > 0) {
                            // The adapter is built on the first non-empty reply and only notified
                            // after that; setAdapter runs in both cases.
                            if (stockCheckGoodsListAdapter == null) {
                                stockCheckGoodsListAdapter = new StockCheckGoodsListAdapter(mActivity, R.layout.stockcheck_goodlist_item, checkGoodsListBeanList);
                            } else {
                                stockCheckGoodsListAdapter.notifyDataSetChanged();
                            }

                            mGoodsListView.setAdapter(stockCheckGoodsListAdapter);

                        } else {
                            // An empty reply shows the empty view without touching the adapter.
                            showEmptyView();
                        }
                        if (stockCheckGoodsListAdapter != null) {
                            // The item click listener is set again after every reply that has an
                            // adapter.
                            stockCheckGoodsListAdapter.setOnListItemClick(new StockCheckGoodsListAdapter.OnListItemClick() {
                                @Override
                                public void onItemClick(StockCheckGoodsListBean stockCheckGoodsListBean) {
                                    // A tap opens the detail screen only when it is not a fast
                                    // repeat click and the record's qty is not "0". itemId and
                                    // ownerUkid are passed as the arguments that
                                    // GoodsDetailFragment reads in initView.
                                    if (Common.getInstance().isNotFastClick() && stockCheckGoodsListBean != null && !stockCheckGoodsListBean.getQty().equals("0")) {
                                        GoodsDetailFragment goodsDetailFragment = new GoodsDetailFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("itemId", stockCheckGoodsListBean.getItemId());
                                        bundle.putString("ownerUkid", stockCheckGoodsListBean.getOwnerUkid());
                                        goodsDetailFragment.setArguments(bundle);
                                        pushFragment(goodsDetailFragment, true);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    toast(successObject.getMsg());
                }
                break;
        }
    }
}
