/*
 * Shows a list in a pager detail page through BuildStorageContractAdapter, built with no data and
 * the row height measured by the base class. Either loadDetails or setHeight can create the
 * adapter. setHeight builds one only if none exists yet and the fragment is attached. In
 * onActivityCreated, the inherited divider decoration is removed and a vertical
 * LinearLayoutManager is installed. The data callbacks are empty, so nothing here fills the list.
 */
package com.synelio.contract.fragment.build_storage_templet;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.synelio.contract.adapter.build_delete_storage_contract.BuildStorageContractAdapter;
import com.synelio.contract.bean.build_storage_bean.BuildStorageServiceContentBean;
import com.synelio.contract.orders.CommonBasePagerDetailsFragment;

import java.util.ArrayList;

public class BuildStorageServiceDeleteShowcontentDetailFragment extends CommonBasePagerDetailsFragment {
    private int lineHeight;
    private BuildStorageContractAdapter mAdapter;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach so onActivityCreated can build the layout manager with it.
        mContext = context;
    }

    @Override
    protected void loadSuccess(String data, int what) {

    }

    @Override
    protected void loadError(String errorInfo) {

    }

    @Override
    protected void initData(ArrayList<? extends Parcelable> dataList, Bundle bundle) {

    }

    @Override
    protected void loadDetails() {
        // The adapter takes lineHeight as it is at this moment. If measuedSuccess has not run yet,
        // the int field is still 0.
        mAdapter = new BuildStorageContractAdapter(mActivity, null,lineHeight);
        mAdapter.setOnItemClickListener(new BuildStorageContractAdapter.ItemClickListener() {
            @Override
            public void detailClick(BuildStorageServiceContentBean.ListBean bean) {

            }

            @Override
            public void selectClick(BuildStorageServiceContentBean.ListBean selectBean) {

            }
        });
        mRvContent.setAdapter(mAdapter);
    }

    @Override
    protected void measuedSuccess(int height) {
        // An adapter built after this point gets the measured height. An adapter that already
        // exists keeps the value it was built with.
        lineHeight = height;
        setHeight();
    }

    public void setHeight() {
        // The inherited isMeasured flag is set before any adapter is built.
        isMeasured = true;
        // An adapter built by loadDetails is left in place. No adapter is built while the fragment
        // is not attached to an activity.
        if (mAdapter == null && isAdded()) {
            mAdapter = new BuildStorageContractAdapter(mActivity, null, lineHeight);
            mAdapter.setOnItemClickListener(new BuildStorageContractAdapter.ItemClickListener() {
                @Override
                public void detailClick(BuildStorageServiceContentBean.ListBean bean) {

                }

                @Override
                public void selectClick(BuildStorageServiceContentBean.ListBean selectBean) {

                }
            });
            mRvContent.setAdapter(mAdapter);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //先把已经设置好的分割线移除
        mRvContent.removeItemDecoration(simpleDividerItemDecoration);
        // Uses the context saved in onAttach.
        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
    }
}
