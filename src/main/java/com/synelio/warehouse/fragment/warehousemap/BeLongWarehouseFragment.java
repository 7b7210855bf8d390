/*
 * Shows a titled screen for setting which warehouse a map belongs to; the layout holds a single
 * list view, and the fragment asks the base class to show progress while it loads.
 */
package com.synelio.warehouse.fragment.warehousemap;

import android.view.View;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.R;

/**
 * 仓库地图 - 配置所属仓库
 */

public class BeLongWarehouseFragment extends BaseTitleFragment {
    private ListView mLvWh;

    @Override
    public int getContentId() {
        return R.layout.fragment_belong_warehouse;
    }

    @Override
    public void initView(View view) {
        // The list view is only looked up here, so any later use of mLvWh depends on initView
        // having run first.
        mLvWh = (ListView) findView(view, R.id.lv_wh);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_belong_warehouse);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    protected void loadDatas() {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
