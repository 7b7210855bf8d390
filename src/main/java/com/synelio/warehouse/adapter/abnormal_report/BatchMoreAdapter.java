/*
 * Shows each batch number string as one list row, using the warehouse_item_choose_tools layout and
 * its tv_tool_msg text view. The constructor keeps the list reference, and count, items and rows
 * all read it directly, so the list must not be null.
 */
package com.synelio.warehouse.adapter.abnormal_report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;

import java.util.List;

/**
 * des:更多批次号列表适配器（抽屉里显示全部批次号）
 */

public class BatchMoreAdapter extends BaseAdapter {

    private List<String> mBatchNoList;
    private Context mContext;

    public BatchMoreAdapter(Context context, List<String> batchNoList) {
        mContext = context;
        mBatchNoList = batchNoList;
    }

    @Override
    public int getCount() {
        return mBatchNoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBatchNoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.warehouse_item_choose_tools, null);
            viewHolder.deviceNameTxt = (TextView) convertView.findViewById(R.id.tv_tool_msg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every call because a recycled row still shows its previous text.
        viewHolder.deviceNameTxt.setText(mBatchNoList.get(position));
        return convertView;
    }

    private class ViewHolder {
        private TextView deviceNameTxt;
    }
}
