/*
 * Feeds a plain list view with production dates, one text row per bean showing getShowBatchTime.
 * getView inflates warehouse_item_choose_tools only when no convertView is offered, keeps the
 * TextView in a holder stored as the view's tag, and on reuse reads it back from that tag. No "0"
 * entry gets special treatment here.
 */
package com.synelio.warehouse.adapter.abnormal_report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.abnormal_report.ScanGoodsResponseBean;

import java.util.List;

/**
 * des:更多生产日期列表适配器
 */

public class DateMoreAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied. It must be non-null since getCount and getItem call it
     * directly.
     */
    private List<ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean> mProductionDateList;
    private Context mContext;

    public DateMoreAdapter(Context context, List<ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean> productionDateList) {
        mContext = context;
        mProductionDateList = productionDateList;
    }

    @Override
    public int getCount() {
        return mProductionDateList.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductionDateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the row root's layout params are not resolved
            // against a parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.warehouse_item_choose_tools, null);
            viewHolder.deviceNameTxt = (TextView) convertView.findViewById(R.id.tv_tool_msg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.deviceNameTxt.setText(mProductionDateList.get(position).getShowBatchTime());
        return convertView;
    }

    private class ViewHolder {
        private TextView deviceNameTxt;
    }
}
