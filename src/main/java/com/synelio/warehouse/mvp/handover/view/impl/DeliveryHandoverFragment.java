/*
 * Registers a route for the delivery handover page. Its overrides return 0 as the layout id and
 * null as the title, and do nothing else.
 */
package com.synelio.warehouse.mvp.handover.view.impl;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;

/**
 * 交接页面
 */

@Route(path = "/WarehouseCenter/DeliveryHandoverFragment")
public class DeliveryHandoverFragment extends BaseTitleFragment{
    @Override
    public int getContentId() {
        return 0;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int type) {

    }
}
