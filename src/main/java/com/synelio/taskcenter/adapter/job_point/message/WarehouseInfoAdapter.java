/*
 * Shows one row per warehouse, with the stock name in tv_stock and the organization name in
 * tv_organization; CommonAdapter calls convert for each item.
 */
package com.synelio.taskcenter.adapter.job_point.message;

import android.content.Context;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.job_point.message.WarehouseInfoResponseBean;

import java.util.List;

/**
 * 作业点消息
 */

public class WarehouseInfoAdapter extends CommonAdapter<WarehouseInfoResponseBean> {

    public WarehouseInfoAdapter(Context context, int layoutId, List<WarehouseInfoResponseBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, WarehouseInfoResponseBean warehouseDetailsBean) {
        holder.setText(R.id.tv_stock, warehouseDetailsBean.getStockName())
                .setText(R.id.tv_organization, warehouseDetailsBean.getOrgName());

    }
}
