/*
 * Fills each row of an inbound-detail list with a quality badge, a batch or date, and a quantity
 * with unit. Every text view the row uses is written on each path through convert, which keeps a
 * recycled row from showing an earlier item's values.
 */
package com.synelio.warehouse.adapter.godownentry;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.godownentry.WarehouseGodOwnDetailBean;

import java.util.List;

/**
 * Description:入库明细列表适配器
 */

public class WarehouseDetailListAdapter extends CommonAdapter<WarehouseGodOwnDetailBean.WarehouseDetailListBean> {
    private Context mContext;
    public WarehouseDetailListAdapter(Context context, int layoutId, List<WarehouseGodOwnDetailBean.WarehouseDetailListBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final WarehouseGodOwnDetailBean.WarehouseDetailListBean warehouseDetailListBean) {
        if (warehouseDetailListBean.getQualityName() == null) {
            holder.setText(R.id.list_item_quality,"");
        }else{
            holder.setText(R.id.list_item_quality,""+warehouseDetailListBean.getQualityName());
            // Quality id "1" gets blue text on a blue rounded shape, and "20" and "30" share the
            // yellow style. Any other id empties the name that was just set, so an unknown quality
            // shows no label at all.
            if ("1".equals(warehouseDetailListBean.getQualityUkid())){
                ((TextView) holder.getView(R.id.list_item_quality)).setTextColor(Color.parseColor("#ff337cff"));
                ((TextView) holder.getView(R.id.list_item_quality)).setBackgroundResource(R.drawable.shape_radius_blue);
            }else if ("30".equals(warehouseDetailListBean.getQualityUkid())){
                ((TextView) holder.getView(R.id.list_item_quality)).setTextColor(Color.parseColor("#fff7a82f"));
                ((TextView) holder.getView(R.id.list_item_quality)).setBackgroundResource(R.drawable.shape_radius_yellow);
            }else if ("20".equals(warehouseDetailListBean.getQualityUkid())){
                ((TextView) holder.getView(R.id.list_item_quality)).setTextColor(Color.parseColor("#fff7a82f"));
                ((TextView) holder.getView(R.id.list_item_quality)).setBackgroundResource(R.drawable.shape_radius_yellow);
            }else{
                holder.setText(R.id.list_item_quality,"");
            }
        }
        // Batch and date share two slots. Example: with batch "B7" and a date, the code slot shows
        // "B7" and the time slot shows "日期:" plus the date. With the batch null, that date text
        // moves to the code slot and the time slot is emptied.
        if (warehouseDetailListBean.getProductionBatch() == null) {
            holder.setText(R.id.list_item_time,"");
            if (warehouseDetailListBean.getProductionDate() == null) {
                holder.setText(R.id.list_item_code,"");
            }else {
                holder.setText(R.id.list_item_code, "日期:"+warehouseDetailListBean.getProductionDate());
            }
        }else{
            holder.setText(R.id.list_item_code,""+warehouseDetailListBean.getProductionBatch());
            if (warehouseDetailListBean.getProductionDate() == null) {
                holder.setText(R.id.list_item_time,"");
            }else {
                // Only this path sets the time view visible; the other paths leave its visibility
                // as it was.
                holder.getView(R.id.list_item_time).setVisibility(View.VISIBLE);
                holder.setText(R.id.list_item_time, "日期:"+warehouseDetailListBean.getProductionDate());
            }
        }
        // Quantity and unit are joined with no separator, so 12 and "kg" show "12kg". If either is
        // null, the field is emptied.
        if (warehouseDetailListBean.getGoodsNumber() != null && warehouseDetailListBean.getItemUnitName() != null) {
            holder.setText(R.id.list_item_totalnum, warehouseDetailListBean.getGoodsNumber()+warehouseDetailListBean.getItemUnitName());
        }else{
            holder.setText(R.id.list_item_totalnum,"");
        }
    }

}
