/*
 * Fills the shared paging-details base class with the publish-contract list. The initData override
 * takes its filters and the preloaded list from the arguments. The loadDetails override sends the
 * search request with code 1. loadSuccess parses the result and hands it to setData. The
 * measuedSuccess override and setData both lead to setHeight, which builds the adapter once from
 * the measured height. isMeasured and mRvContent are inherited, not declared here.
 */
package com.synelio.contract.contract;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alibaba.fastjson.JSON;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.adapter.ReleaseSupplyListRecycleAdapter;
import com.synelio.contract.bean.ReleaseSupplyGoodsListBean;
import com.synelio.contract.orders.CommonBasePagerDetailsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 供应商搜索的二级界面
 */
public class ReleaseSupplyListDetailsFragmentBase extends CommonBasePagerDetailsFragment implements ReleaseSupplyListRecycleAdapter.ItemClickListener {
    private String mType;
    private String mSort;
    private String mSearchText;
    private ArrayList<ReleaseSupplyGoodsListBean.ListBean> mDataList;
    private ReleaseSupplyListRecycleAdapter mAdapter;
    private List<String> mSortContentList;
    private int mPage;
    private String mCardUnitUkid;
    private String mEffectiveStatus;




    @Override
    protected void initData(ArrayList<? extends Parcelable> dataList, Bundle arg) {
        // Fills every query field from the arguments; "filt" and "dataList" may be absent, and
        // then the list stays null.
        mDataList = (ArrayList<ReleaseSupplyGoodsListBean.ListBean>) dataList;
        mSortContentList = new ArrayList<>();
        mSort = arg.getString("sortName");
        mEffectiveStatus = arg.getString("status");
        mSearchText = arg.getString("searchText");
        mType = arg.getString("type");
        mCardUnitUkid = arg.getString("cardUnitUkid");
        mPage = arg.getInt("page");
        mDataList = arg.getParcelableArrayList("dataList");
        mSortContentList = arg.getStringArrayList("filt");
    }



    @Override
    protected void measuedSuccess(int height) {
        setHeight(height);
    }

    @Override
    protected void loadDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("contractStatus", mEffectiveStatus);
        map.put("demanderBusinessName", mSearchText);
        map.put("page", mPage);
        // Asks for 7 items per page, the same query as the standalone list screen.
        map.put("size", 7);
        map.put("sort", mSort);
        map.put("supplierBusinessIds", mSortContentList);
        loadData("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", map, 1);

    }



    //设置高度
    public void setHeight(int height) {
        // Marks the list as measured so that later pre-draw callbacks do nothing; the adapter is
        // created only the first time, when data is present.
        isMeasured = true;
        if (mAdapter == null && isAdded() && mDataList != null) {
            mAdapter = new ReleaseSupplyListRecycleAdapter(mActivity, mDataList, height, mType);
            mRvContent.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void clickListener(int position, ReleaseSupplyGoodsListBean.ListBean listBean, View view) {
        //3.1 进入到预览界面
        ReleaseSupplyCardFragment fragment = new ReleaseSupplyCardFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", listBean);
        bundle.putInt("type", 2);
        bundle.putString("type", mType);
        bundle.putString("cardUnitUkid", mCardUnitUkid);
        fragment.setArguments(bundle);
        pushFragment(fragment);
    }

    @Override
    protected void loadSuccess(String object, int requestCode) {
        // Only request code 1 is handled; it carries the paged list JSON.
        switch (requestCode) {
            case 1:
                ReleaseSupplyGoodsListBean list = JSON.parseObject(object, ReleaseSupplyGoodsListBean.class);
                if (list != null) {
                    setData(list);
                }
                break;
        }
    }

    @Override
    protected void loadError(String des) {
        ToastUtils.showToast(des);
    }

    /**
     * Stores non-empty results, then waits for a pre-draw to measure. The listener stays
     * registered and returns true, so drawing goes on, and once isMeasured is set it does nothing.
     */
    public void setData(ReleaseSupplyGoodsListBean list) {
        if (list.getList() != null && list.getList().size() != 0) {
            mDataList = list.getList();
            final ViewTreeObserver observer = mRvContent.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @SuppressWarnings("deprecation")
                @Override
                public boolean onPreDraw() {
                    if (!isMeasured) {
                        setHeight(mRvContent.getMeasuredHeight());
                    }
                    return true;
                }
            });
        }
    }
}
