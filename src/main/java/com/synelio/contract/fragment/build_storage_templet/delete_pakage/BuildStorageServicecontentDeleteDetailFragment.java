/*
 * One page of the template product detail list inside a pager. initData receives the whole list
 * plus "size" and "page", and copies out just the rows of this page into currentList. When the
 * base class reports a measured line height, measuedSuccess stores it and setHeight builds the
 * adapter for page 1. Every other page builds it from loadDetails. Tapping a row pushes the
 * resource information route with that row's parsed id.
 */
package com.synelio.contract.fragment.build_storage_templet.delete_pakage;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.adapter.build_delete_storage_contract.BuildStorageContractDeleteAdapter;
import com.synelio.contract.bean.build_storage_bean.BuildStorageDeleteTempletMainBean;
import com.synelio.contract.bean.build_storage_bean.BuildStorageServiceContentBean;
import com.synelio.contract.orders.CommonBasePagerDetailsFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 模版产品明细列表
 */

public class BuildStorageServicecontentDeleteDetailFragment extends CommonBasePagerDetailsFragment {

    private Context mContext;
    private BuildStorageContractDeleteAdapter mAdapter;
    private List<BuildStorageServiceContentBean.ListBean> selectBeanList = new LinkedList<>();
    private String size;
    /**
     * One-based page number from the "page" argument.
     */
    private int currentPage;
    private ArrayList<BuildStorageDeleteTempletMainBean.PbWhRsdetailsBean> lists;
    private ArrayList<BuildStorageDeleteTempletMainBean.PbWhRsdetailsBean> currentList;
    /**
     * Row height from measuedSuccess; it stays 0 until then and is passed to the adapter.
     */
    private int lineHeight;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //去除条目下划线
        mRvContent.removeItemDecoration(simpleDividerItemDecoration);
        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected void loadSuccess(String s, int requestId) {

    }

    @Override
    protected void loadError(String error) {
    }

    @Override
    protected void initData(ArrayList<? extends Parcelable> dataList, Bundle bundle) {
        size = bundle.getString("size");
        currentPage = bundle.getInt("page");
        // Unchecked cast; the pager must supply PbWhRsdetailsBean items.
        lists = (ArrayList<BuildStorageDeleteTempletMainBean.PbWhRsdetailsBean>) dataList;
        currentList = new ArrayList<BuildStorageDeleteTempletMainBean.PbWhRsdetailsBean>();
        try {
            // Indices run from size*(page-1) up to size*page exclusive. With size "9" and page 2
            // that is 9..17. On a short last page, such as 20 rows on page 3, rows 18 and 19 are
            // added, then get(20) throws; the exception is caught and logged, keeping the partial
            // page. An unparsable size gives 0, so the loop adds nothing.
            for (int i = parseInt(size) * (currentPage - 1); i < parseInt(size) * currentPage; i++) {
                currentList.add(lists.get(i));
            }
        } catch (Exception e) {
            LogUtils.showErrLog(e.getMessage() + "");
        }

    }

    @Override
    protected void loadDetails() {
        // Pages after the first show their rows once measured; the rows are already here.
        showData(currentList);
    }

    /**
     * 显示数据
     */
    public void showData(ArrayList<BuildStorageDeleteTempletMainBean.PbWhRsdetailsBean> currentList) {
        mAdapter = new BuildStorageContractDeleteAdapter(mActivity, currentList, lineHeight);
        mAdapter.setOnItemClickListener(new BuildStorageContractDeleteAdapter.ItemClickListener() {
            @Override
            public void detailClick(BuildStorageDeleteTempletMainBean.PbWhRsdetailsBean item) {
                Bundle bundle = new Bundle();
                bundle.putString("itemType", "H_STORE");
                // An empty or non-numeric rsDefinedUkid becomes 0 through parseLong.
                bundle.putLong("ukid", parseLong(item.getRsDefinedUkid()));
                bundle.putString("type", "0");
                bundle.putString("typeName", "仓储");
                pushFragment("/ResourceCenter/InfomationResourcesFragment", bundle);
            }
        });
        mRvContent.setAdapter(mAdapter);
    }


    @Override
    protected void measuedSuccess(int lineHeight) {
        // Stored before setHeight so showData builds the adapter with this height.
        this.lineHeight = lineHeight;
        setHeight();
    }

    public void setHeight() {
        // isMeasured is the inherited flag recording that the height has arrived.
        isMeasured = true;
        // Builds the adapter once, and only while attached. Only the first page shows its data
        // from here; the others show it in loadDetails.
        if (mAdapter == null && isAdded()) {
            if (currentPage == 1) {
                showData(currentList);
            }
        }
    }

    /**
     * Returns 0 when StringUtils.isNullString reports the text as null or empty, or when
     * Integer.parseInt rejects it.
     */
    public int parseInt(String string) {
        int dest = 0;
        try {
            if (!StringUtils.isNullString(string)) {
                dest = Integer.parseInt(string);
            }
        } catch (NumberFormatException e) {
        }
        return dest;
    }

    /**
     * Same rule as parseInt for longs: 0 on null, empty or unparsable text.
     */
    public long parseLong(String string) {
        long dest = 0l;
        try {
            if (!StringUtils.isNullString(string)) {
                dest = Long.parseLong(string);
            }
        } catch (NumberFormatException e) {
        }
        return dest;
    }

    public void setMyTitle(String title) {
        mActivity.setTitle(title);
    }

}
