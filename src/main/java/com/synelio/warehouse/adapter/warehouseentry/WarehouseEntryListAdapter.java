/*
 * Binds warehouse entry records to list rows and passes row taps to an optional listener. For each
 * item, convert fills in the goods area, order number, owner, quantity with unit and creation
 * time, then attaches a click handler to the whole row. The listener is set through
 * setOnListItemClick and read only when a tap happens, so it may be set before or after rows are
 * bound.
 */
package com.synelio.warehouse.adapter.warehouseentry;

import android.content.Context;
import android.view.View;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseentrys.WarehouseEntryListBean;

import java.util.List;

/**
 * 仓库-入库列表适配器
 */

public class WarehouseEntryListAdapter extends CommonAdapter<WarehouseEntryListBean.WarehouseEntryListDetailBean> {

    /**
     * Kept so convert can resolve the label strings used for the goods-area text.
     */
    private Context mContext;
    OnListItemClick onListItemClick;

    public WarehouseEntryListAdapter(Context context, int layoutId, List<WarehouseEntryListBean.WarehouseEntryListDetailBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final WarehouseEntryListBean.WarehouseEntryListDetailBean warehouseEntryListDetailBean) {
        //判断货区是否为空
        if (!"".equals(warehouseEntryListDetailBean.getGoodsIdentify()) && warehouseEntryListDetailBean.getGoodsIdentify() != null) {
            // A non-empty identify gets the area label as a prefix; null or empty goes to the else
            // branch. The empty check runs first but cannot throw on null, because equals is
            // called on the literal.
            holder.setText(R.id.goods_area, mContext.getString(R.string.warehouse_entry_goods_area) + warehouseEntryListDetailBean.getGoodsIdentify());
        } else {
            holder.setText(R.id.goods_area, mContext.getString(R.string.warehouse_entry_no_goods_area));
        }
        //单号
        holder.setText(R.id.menu_num, warehouseEntryListDetailBean.getOutOrderNo());
        //货主
        holder.setText(R.id.boss_name, warehouseEntryListDetailBean.getOwnerName());
        //货物数量
        holder.setText(R.id.goods_num, warehouseEntryListDetailBean.getQty() + warehouseEntryListDetailBean.getUnit());
        //入库时间
        holder.setText(R.id.entry_time, warehouseEntryListDetailBean.getCreateTime());

        View view = holder.getConvertView();
        if (view != null) {
            // A new listener replaces the one from the row's previous binding, so a recycled row
            // reports the bean it now shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (WarehouseEntryListAdapter.this.onListItemClick != null) {
                        onListItemClick.onItemClick(warehouseEntryListDetailBean);
                    }
                }
            });
        }

    }


    /**
     * 声明接口
     */
    public interface OnListItemClick {
        void onItemClick(WarehouseEntryListBean.WarehouseEntryListDetailBean warehouseEntryListDetailBean);
    }

    /**
     * 用于设置监听
     *
     * @param listItemClick 列表项点击监听
     */
    public void setOnListItemClick(OnListItemClick listItemClick) {
        this.onListItemClick = listItemClick;
    }


}
