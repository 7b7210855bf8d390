/*
 * Hosts the pages of shipper selection. loadDatas takes the total shipper count from the
 * ShipperBean stored under "data". requestDatas shows an empty card when that total is 0;
 * otherwise it sets up ChooseShipperChildFragment pages with the same arguments bundle.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out;

import android.os.Bundle;

import com.synelio.common.fragment.MyBaseViewPagerFragment;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.record_warehouse_in_out.ShipperBean;

/**
 * 描述:选择货主页面
 */

public class ChooseShipperFragment extends MyBaseViewPagerFragment {

    private int total;
    private Bundle bundle;

    @Override
    protected void loadDatas() {
        bundle = getArguments();
        ShipperBean bean = (ShipperBean) bundle.getSerializable("data");
        if (bean != null) {
            total = bean.getTotal();
        }
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ChooseShipperFragment) {
            mActivity.setTitle(getString(R.string.task_center_choose_shipper));
        }
    }

    @Override
    public void requestDatas() {
        if (total == 0) {
            ShowEmptyCardView(getString(R.string.task_center_no_data));
        } else {
            // 11 is the page size, the same "size" the area screen sends for its first shipper
            // query.
            SetFragmentAndPage(total, 11, new ChooseShipperChildFragment().getClass().getName(), bundle);
        }
    }
}
