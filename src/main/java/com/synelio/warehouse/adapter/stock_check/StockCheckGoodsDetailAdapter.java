/*
 * Binds a list of stock entries into rows that act as a grouped listing. Each row can show a floor
 * header and an area header, and a header is hidden when the row above carries the same name, so
 * neighbouring rows with equal names fall under one header. The floor name comes from the row
 * itself and the area name from the first entry of the row's point list; both headers show the
 * row's own quantity. Grouping only works if the caller supplies rows ordered so that equal names
 * sit next to each other.
 */
package com.synelio.warehouse.adapter.stock_check;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.stock_check.StockCheckGoodsDetailBean;

import java.util.ArrayList;
import java.util.List;

public class StockCheckGoodsDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Rows backing the list; the caller's list object is kept as is, so changes to it appear once
     * the list is redrawn.
     */
    private List<StockCheckGoodsDetailBean.MapDataListBean> mapDataList;
    /**
     * Overwritten at the start of each getView call with the current row's point list, so it
     * carries nothing from one row to the next.
     */
    private List<StockCheckGoodsDetailBean.MapDataListBean.PointDataListBean> pointDataList;

    public StockCheckGoodsDetailAdapter(Context mContext, List<StockCheckGoodsDetailBean.MapDataListBean> mapDataList) {
        this.mContext = mContext;
        this.mapDataList = mapDataList;
        pointDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mapDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mapDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row's point list must hold at least one entry, since its first entry supplies the
        // area name and an empty list makes get(0) throw.
        pointDataList = mapDataList.get(position).getPointDataList();
        final ViewHolder viewHolder;
        StockCheckGoodsDetailBean.MapDataListBean mapDataListBean = mapDataList.get(position);
        StockCheckGoodsDetailBean.MapDataListBean.PointDataListBean bean = pointDataList.get(0);
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in the view's tag gives the child views without repeated lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.warehouse_stockdetail_list_item, null);
            viewHolder.floorRl = (RelativeLayout) convertView.findViewById(R.id.stockdetail_list_item_floor_rl);
            viewHolder.areaRl = (RelativeLayout) convertView.findViewById(R.id.stockdetail_list_item_area_rl);
            viewHolder.floorName = (TextView) convertView.findViewById(R.id.stockdetail_list_item_floor_name);
            viewHolder.floorNum = (TextView) convertView.findViewById(R.id.stockdetail_list_item_floor_num);
            viewHolder.areaName = (TextView) convertView.findViewById(R.id.stockdetail_list_item_area_name);
            viewHolder.areaNum = (TextView) convertView.findViewById(R.id.stockdetail_list_item_area_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Row 0 always shows its floor header, and later rows hide it when their map name equals
        // the row above. For example, names A, A, B show headers at rows 0 and 2 only. Visibility
        // is set in both branches because a recycled row may still be hidden from its earlier use.
        if ((position - 1) >= 0 && mapDataList.size() > position - 1) {
            if (mapDataList.get(position).getMapName().equals(mapDataList.get(position - 1).getMapName())) {
                viewHolder.floorRl.setVisibility(View.GONE);
            } else {
                viewHolder.floorRl.setVisibility(View.VISIBLE);
                viewHolder.floorName.setText(mapDataList.get(position).getMapName());
                viewHolder.floorNum.setText(mapDataListBean.getQty());
            }
        } else {
            viewHolder.floorRl.setVisibility(View.VISIBLE);
            viewHolder.floorName.setText(mapDataList.get(position).getMapName());
            viewHolder.floorNum.setText(mapDataListBean.getQty());
        }
        // The area header follows the same rule, comparing this row's point name with the point
        // name of the row above.
        if ((position - 1) >= 0 && mapDataList.size() > position - 1) {
            // The previous row's point list must also be non-empty, since its first entry is the
            // one compared here.
            if (bean.getPointName().equals(mapDataList.get(position - 1).getPointDataList().get(0).getPointName())) {
                viewHolder.areaRl.setVisibility(View.GONE);
            } else {
                viewHolder.areaRl.setVisibility(View.VISIBLE);
                viewHolder.areaName.setText(bean.getPointName());
                viewHolder.areaNum.setText(mapDataListBean.getQty());
            }
        } else {
            viewHolder.areaRl.setVisibility(View.VISIBLE);
            viewHolder.areaName.setText(bean.getPointName());
            viewHolder.areaNum.setText(mapDataListBean.getQty());
        }
        return convertView;
    }

    /**
     * Caches the six child views of one row and is stored as that row view's tag.
     */
    class ViewHolder {
        private RelativeLayout floorRl, areaRl;
        private TextView floorName, floorNum, areaName, areaNum;
    }
}
