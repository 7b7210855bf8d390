/*
 * Loads one page of shippers for a business unit and shows them in a list that cannot scroll.
 * loadDatas reads businessId, pos and num from the arguments and posts the query with request code
 * 0. onSuccess parses the data as a ShipperBean and hands its list to setViewPager, which waits
 * for a layout pass so that the list's measured height can go to the adapter along with the
 * arguments bundle. onReLoad repeats the same query.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.warehouse_in_or_out.ChooseShipperAdapter;
import com.synelio.taskcenter.bean.record_warehouse_in_out.ShipperBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:选择货主页面子页面
 */

public class ChooseShipperChildFragment extends MyBaseFragment {

    private RecyclerView mRecyclerView;
    private String businessId;
    private Bundle bundle;
    /**
     * pos is sent as the page number and num as the page size; Bundle.getInt gives 0 for either
     * key when it is absent.
     */
    private int pos;
    private int num;


    @Override
    protected int getContentId() {
        return R.layout.fragment_choose_shipper_child_;
    }

    @Override
    protected void loadDatas() {
        // bundle is dereferenced without a null check, so this fragment must be created with
        // arguments.
        bundle = getArguments();
        businessId = bundle.getString("businessId");
        pos = bundle.getInt("pos");
        num = bundle.getInt("num");
        request();
    }

    private void request() {
        Map<String, String> map = new HashMap<>();
        map.put("buId", businessId);
        map.put("page", pos + "");
        map.put("size", num + "");
        // Request code 0 routes the response to the first branch of onSuccess.
        httpPost("router/api?method=ddTrade.getOwnerIdByWaSupplierBuId&version=1.0.0", map, 0, false, "");
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
    }

    @Override
    public void onSuccess(CommonClass bean, int requestCode) {
        if (requestCode == 0) {
            // A code other than "0" is dropped silently here, and no list is set.
            if (TextUtils.equals("0", bean.getCode())) {
                ShipperBean shipperBean = JSON.parseObject(bean.getData().toString(), ShipperBean.class);
                if (shipperBean != null) {
                    setViewPager(shipperBean.getList());
                }
            }
        } else {
            toast(bean.getMsg());
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        return null;
    }

    private void setViewPager(final List<ShipperBean.ListBean> list) {
        // Both scroll directions are disabled, so the adapter has to lay out its rows within the
        // RecyclerView's own height.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            //禁止RecyclerView滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        final ViewTreeObserver observer = mRecyclerView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so each setViewPager call builds
                // one adapter. The height is read here, after layout, rather than directly,
                // because getHeight is not measured before the first layout pass.
                observer.removeGlobalOnLayoutListener(this);
                int mHeight = mRecyclerView.getHeight();
                ChooseShipperAdapter chooseShipperAdapter = new ChooseShipperAdapter(mActivity, list, mHeight, bundle);
                mRecyclerView.setAdapter(chooseShipperAdapter);
            }
        });
    }

    @Override
    public void onReLoad(int requestCode) {
        request();
    }
}
