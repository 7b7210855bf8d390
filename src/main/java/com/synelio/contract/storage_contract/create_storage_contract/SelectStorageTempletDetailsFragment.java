/*
 * Shows one page of storage contract templates in a RecyclerView inside the base pager details
 * fragment. initData takes the list passed in and the query values (name, sort, buId, taskName)
 * and sets up a divider and a single-column grid. loadDetails requests page mPage from the
 * template service; loadSuccess then replaces the list and rebuilds the adapter through
 * measuedSuccess using the last measured height. Tapping a template pushes DrawUpContractFragment
 * with the template, buId, taskName and this screen's name as its origin.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.synelio.contract.adapter.storage_contract_adapter.SelectStorageTemplateRecycleAdapter;
import com.synelio.contract.bean.CreateContractTemplateBean;
import com.synelio.contract.common.SimpleDividerItemDecoration;
import com.synelio.contract.orders.CommonBasePagerDetailsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:   选择模板的详情
 */
public class SelectStorageTempletDetailsFragment extends CommonBasePagerDetailsFragment implements SelectStorageTemplateRecycleAdapter.ClickListener {

    private static final int LOAD_SELECT_TEMPLETE_DETAILS = 1;
    private ArrayList<CreateContractTemplateBean.ListBean> mDataList;
    private String mName;
    private String mSort;
    private String mBuId;
    /**
     * Holds the height from the last measuedSuccess call so loadSuccess can rebuild the adapter
     * with it; it is 0 until the first measure.
     */
    private int mHeight;
    private String mTaskName;

    @Override
    protected void loadSuccess(String data, int what) {
        // A null reply skips the update and leaves the current list showing.
        if (data != null) {
            CreateContractTemplateBean dataBean = JSON.parseObject(data, CreateContractTemplateBean.class);
            mDataList = dataBean.getList();
            measuedSuccess(mHeight);
        }
    }

    @Override
    protected void loadError(String errorInfo) {

    }

    @Override
    protected void initData(ArrayList<? extends Parcelable> dataList, Bundle bundle) {
        // This is an unchecked cast, so the incoming list must hold ListBean elements.
        mDataList = (ArrayList<CreateContractTemplateBean.ListBean>) dataList;
        mName = bundle.getString("name");
        mSort = bundle.getString("sort");
        mBuId = bundle.getString("buId");
        mTaskName=bundle.getString("taskName");
        // A GridLayoutManager with a span count of 1 lays the items out as a single column.
        addItemDecorationAndLayoutManager(new SimpleDividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL), new GridLayoutManager(mActivity, 1));
    }

    @Override
    protected void loadDetails() {
        Map<String, Object> map = new HashMap();
        map.put("buId", mBuId);
        map.put("name", mName);
        map.put("page", mPage);
        // The size is sent here as the string "7", not as a number.
        map.put("size", "7");
        map.put("sort", mSort);
        loadData("router/api?method=pbWhTemplateService.getWhTemplate&version=1.0.0", map, LOAD_SELECT_TEMPLETE_DETAILS);
    }

    @Override
    protected void measuedSuccess(int height) {
        mHeight = height;
        // A new adapter is built on every call, each given the current list, the height and this
        // fragment as its click listener.
        SelectStorageTemplateRecycleAdapter mAdapter = new SelectStorageTemplateRecycleAdapter(mDataList, height, mActivity);
        mAdapter.setClickListener(this);
        mRvContent.setAdapter(mAdapter);
    }

    @Override
    public void onClickListener(CreateContractTemplateBean.ListBean bean, int position) {
        DrawUpContractFragment drawUpContractFragment = new DrawUpContractFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", bean);
        bundle.putString("buId",mBuId);
        bundle.putString("taskName",mTaskName);
        // Tells DrawUpContractFragment which screen opened it, together with the template and ids
        // it needs.
        bundle.putString("from", "SelectStorageTempletDetailsFragment");
        drawUpContractFragment.setArguments(bundle);
        pushFragment(drawUpContractFragment);
    }
}
