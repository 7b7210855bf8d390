/*
 * Shows the delivery records linked to an inbound order as a list with one delivery number per
 * row. The shared base adapter inflates the given row layout, recycles rows and calls convert once
 * for each bind.
 */
package com.synelio.warehouse.adapter.godownentry;

import android.content.Context;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.godownentry.GodOwnDetailBean;

import java.util.List;

/**
 * Description:入库单关联单据适配器
 */

public class EntryTotalRelatedBillOfDeliverAdapter extends CommonAdapter<GodOwnDetailBean.DeliverysBean> {
    private Context mContext;
    public EntryTotalRelatedBillOfDeliverAdapter(Context context, int layoutId, List<GodOwnDetailBean.DeliverysBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    /**
     * Rows are recycled, so both branches must write the text. Skipping the null case would leave
     * the previous delivery's number on screen.
     */
    @Override
    public void convert(ViewHolder holder, final GodOwnDetailBean.DeliverysBean deliverysBean) {
        // The delivery number is written when it is non-null; with null, the row's text is
        // cleared.
        if (deliverysBean.getDeliveryNo() != null) {
            holder.setText(R.id.warehouse_relatedallbillofdelivery_item,deliverysBean.getDeliveryNo());
        } else {
            holder.setText(R.id.warehouse_relatedallbillofdelivery_item, "");
        }
    }

}
