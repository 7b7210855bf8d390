/*
 * Lists the failed barcode entries that the import result screen passes in under "errorDetail",
 * with one adapter over that list; no request is made.
 */
package com.synelio.resource_center.fragment.productiontools;

import android.view.View;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.productiontools.InputBarCodeFailureAdapter;
import com.synelio.resource_center.bean.productiontools.ImportAssetBarCodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 资管模块-录入生产工具-固定资产条码-失败详情界面
 */

public class InputBarCodeFailureFragment extends BaseTitleFragment {
    /**
     * 失败详情列表
     */
    private ListView mListView;
    private InputBarCodeFailureAdapter mAdapter;
    private List<ImportAssetBarCodeBean.ErrorDetailBean> mData;

    @Override
    public int getContentId() {
        return R.layout.fragment_input_bar_code_failure;
    }

    @Override
    public void initView(View view) {
        //失败详情列表
        mListView = (ListView) $(R.id.list_view);
        // Starts empty, then is replaced by the argument when arguments exist. If that key is
        // missing it becomes null, and the check below then leaves the list without an adapter.
        mData = new ArrayList<>();

        if (getArguments() != null) {
            mData = (List<ImportAssetBarCodeBean.ErrorDetailBean>) getArguments().getSerializable("errorDetail");
        }
        if (mData != null) {
            mAdapter = new InputBarCodeFailureAdapter(mData, getActivity());
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_center_defeated_code);
    }

    /**
     * No requests are made here, so there is no result to handle.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
