/*
 * Loads the detail of one product in a contract and shows it in a vertical RecyclerView. initView
 * reads the contract and product ids from the fragment arguments, and requestDatas posts them to
 * the product SKU list endpoint with request code 0. onSuccess parses the response into a
 * GoodsDetailBean and builds the adapter around it. If the arguments bundle is absent, both ids
 * are sent as null.
 */
package com.synelio.contract.contract.ReleaseGoodsInfomation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.contract.adapter.release_commodities.ReleaseGoodsDetailAdapter;
import com.synelio.contract.bean.release_supply.GoodsDetailBean;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布资源编辑——基本信息——详情
 */

public class ReleaseGoodsDetailFragment extends BaseTitleFragment {

    /**
     * Bound in initView; its layout manager and adapter are only attached once a successful
     * response arrives.
     */
    private RecyclerView mRecyclerView;
    private String contractUkid;
    private String productUkid;
    private String pbUkid;
    private String buId;
    /**
     * Created on the first successful parse and reused afterwards; onSuccess and its error path
     * both test it for null to know whether anything is on screen yet.
     */
    private ReleaseGoodsDetailAdapter releaseSettingRuleAdapter;

    public ReleaseGoodsDetailFragment() {
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_release_goods_detail;
    }

    @Override
    public void initView(View mRootView) {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_recyclerview);

        Bundle bundle = getArguments();
        if (null != bundle) {
            pbUkid = bundle.getString("pbUkid");
            buId = bundle.getString("buId");
            productUkid = bundle.getString("productUkid");
            // The contract id is stored under the modify-payment-item key, so any caller must put
            // it under that exact key.
            contractUkid = bundle.getString("key_modify_payment_item_contract_ukid");
        }

    }


    @Override
    public void requestDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        map.put("productUkid", productUkid);
        // Request code 0 is the value onSuccess checks; responses with any other code are ignored
        // there.
        httpPost("router/api?method=pbResource.getInfoCardProductSkuList&version=1.0.0", map, 0, false, "");
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.release_modify_publish_goods);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            if (what == 0) {
                // A server code of "0" is treated as success; any other code only shows the
                // server's message, and the current view is left as it was.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // fastjson parses the string form of the data payload; a malformed payload
                    // throws and is handled by the catch below.
                    GoodsDetailBean goodsDetailBean = JSON.parseObject(commonClass.getData().toString(), GoodsDetailBean.class);
                    if (null != goodsDetailBean) {
                        // Runs on every successful response, so the RecyclerView gets a fresh
                        // LinearLayoutManager each time.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        if (releaseSettingRuleAdapter == null) {
                            releaseSettingRuleAdapter = new ReleaseGoodsDetailAdapter(mActivity, goodsDetailBean);
                            mRecyclerView.setAdapter(releaseSettingRuleAdapter);

                        } else {
                            // Later responses reuse the existing adapter and only ask it to
                            // redraw.
                            releaseSettingRuleAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {
            Log.e("ReleaseGoodsDetail", "failed to handle goods detail response", e);
            // The empty view is shown only when nothing has been displayed yet, so a failure on a
            // later response keeps earlier content visible.
            if (releaseSettingRuleAdapter == null) {
                showEmptyView();
            }
        }
    }
}
