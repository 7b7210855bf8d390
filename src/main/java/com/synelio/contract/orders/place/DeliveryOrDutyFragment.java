/*
 * Shows either the duty (obligation) entries or the delivery entries of one contract, chosen by
 * the integer "from" argument: 0 requests obligation orders and 1 requests deliveries. loadDatas
 * shows a progress view and reads contractUkid, type and from from the arguments. requestDatas
 * then posts to the matching endpoint with request code 0 or 1. onSuccess parses the reply into
 * the matching bean list and binds it through one shared adapter. An empty or missing list hides
 * the button and shows an empty state, and the button pops this fragment.
 */
package com.synelio.contract.orders.place;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.contract.adapter.place.DeliveryOrDutyAdapter;
import com.synelio.contract.bean.place.DeliveryBean;
import com.synelio.contract.bean.place.DutyBean;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交货时间和违约责任
 */

public class DeliveryOrDutyFragment extends BaseTitleFragment implements View.OnClickListener {
    private RecyclerView mRecycleView;
    private Button mBtn;
    /**
     * Copied from the arguments in loadDatas and sent unchanged as the request parameters,
     * together with type.
     */
    private String contractUkid;
    private String type;
    private DeliveryOrDutyAdapter adapter;
    /**
     * Mode switch: 0 means duty and 1 means delivery; any other value makes requestDatas send
     * nothing and the title empty.
     */
    private int from;
    private StateLayout mStateLayout;
    private List<DeliveryBean> mDeliveryBeanList = null;
    private List<DutyBean> mDutyBeanList = null;

    @Override
    public int getContentId() {
        return R.layout.fragment_delivery_or_duty;
    }

    @Override
    public void initView(View view) {
        mRecycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
        mBtn = (Button) view.findViewById(R.id.btn);
        mStateLayout = $(R.id.sl_state);
        mBtn.setOnClickListener(this);
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        mStateLayout.showProgressView(true);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        Bundle bundle = getArguments();
        if (bundle != null) {
            contractUkid = bundle.getString("contractUkid");
            type = bundle.getString("type");
            from = bundle.getInt("from");
        }
    }

    @Override
    public void requestDatas() {
        // Without arguments, from keeps its default of 0, so the obligation request is sent with
        // null parameters.
        if (from == 0) {
            getObligationOrders();
        } else if (from == 1) {
            getDeliverys();
        }

    }

    @Override
    public CharSequence getTitle() {
        // Reads from again here so the title does not depend on loadDatas having run first.
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getInt("from");
        }
        return from == 0 ? getString(R.string.duty) : from == 1 ? getString(R.string.delivery) : "";
    }

    private void getObligationOrders() {
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        map.put("type", type);
        // Request code 0 routes the reply to the duty branch of onSuccess.
        httpPost("router/api?method=pbResource.getObligationOrders&version=1.0.0", map, 0);
    }

    private void getDeliverys() {
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        map.put("type", type);
        // Request code 1 routes the reply to the delivery branch of onSuccess.
        httpPost("router/api?method=pbResource.getDeliverys&version=1.0.0", map, 1);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                // The response data is turned back into a string and parsed as a JSON array of
                // DutyBean.
                mDutyBeanList = JSONObject.parseArray(commonClass.getData().toString(), DutyBean.class);
                if (mDutyBeanList != null && mDutyBeanList.size() > 0) {
                    mStateLayout.showContentView();
                    // The context comes first here and last in the delivery branch; both lists
                    // erase to List, so argument order is what tells the two adapter constructors
                    // apart.
                    adapter = new DeliveryOrDutyAdapter(mActivity, mDutyBeanList);
                    mRecycleView.setAdapter(adapter);
                } else {
                    // When there is nothing to show, the button is hidden and the state layout
                    // shows the not-set message.
                    mBtn.setVisibility(View.GONE);
                    mStateLayout.showEmptyView(getString(R.string.not_setting), true);
                }
                break;
            case 1:
                mDeliveryBeanList = JSONObject.parseArray(commonClass.getData().toString(), DeliveryBean.class);
                if (mDeliveryBeanList != null && mDeliveryBeanList.size() > 0) {
                    mStateLayout.showContentView();
                    adapter = new DeliveryOrDutyAdapter(mDeliveryBeanList, mActivity);
                    mRecycleView.setAdapter(adapter);
                } else {
                    mBtn.setVisibility(View.GONE);
                    mStateLayout.showEmptyView(getString(R.string.not_setting), true);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn) {
            popFragment();
        }
    }
}
