/*
 * Shows one page of at most seven rows, cut from the list passed in the "dataList" argument
 * according to a 1-based "page" argument. Loading is deferred from onCreateAnimation through a
 * post on the root view, so the RecyclerView already has a measured height when that height is
 * handed to the adapter.
 */
package com.synelio.resource_center.fragment.sales_Inventory_statistics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.salesInventory_statistics.SalesInventoryStatisticsAdapter;
import com.synelio.resource_center.bean.sales_inventory_statistics.SalesInventoryStatisticsResponseBean;

import java.util.ArrayList;

public class SalesInventoryStatisticsDetailsFragment extends BaseFragment {

    private View mRootView;
    private RecyclerView recyclerView;
    private ArrayList<SalesInventoryStatisticsResponseBean.ListBean> dataList;
    private int page;
    private SalesInventoryStatisticsAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_sales_inventory_statistics_details, container, false);
        return mRootView;
    }

    @Override
    public void setTitle() {
        // The title is set only while peekFragment() returns an instance of this class.
        if (peekFragment() instanceof SalesInventoryStatisticsDetailsFragment) {
            mActivity.setTitle(R.string.sales_inventory_statistics);
        }
    }

    @Override
    public void requestDatas() {
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
        dataList = getArguments().getParcelableArrayList("dataList");
        page = getArguments().getInt("page");
        // A page covers indices (page-1)*7 up to page*7, clamped to the list size; for example,
        // page 3 of 17 items yields indices 14 to 16, three rows. The page must be 1 or more.
        int count = page * 7;
        if (count > dataList.size()) {
            count = dataList.size();
        }
        ArrayList<SalesInventoryStatisticsResponseBean.ListBean> list = new ArrayList<>();
        for (int i = (page - 1) * 7; i < count; i++) {
            list.add(dataList.get(i));
        }
        // The measured height is 0 before layout, which is why this method runs from a posted
        // Runnable.
        adapter = new SalesInventoryStatisticsAdapter(mActivity, list, recyclerView.getMeasuredHeight());
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Loading is posted from here, so every animated transition of this fragment rebuilds the
        // page list and adapter once the list has been laid out and has its height.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                requestDatas();
            }
        });
        return null;
    }
}
