/*
 * Shows each combination (container) code string as one list row, using the
 * warehouse_item_choose_tools layout and its tv_tool_msg text view. The constructor keeps the list
 * reference, and count, items and rows all read it directly, so the list must not be null.
 */
package com.synelio.warehouse.adapter.warehousepick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;

import java.util.List;

/**
 * des:组合（容器）码列表适配器（侧边抽屉里显示全部容器码）
 */

public class ContainerCodeAdapter extends BaseAdapter {

    private List<String> mCodeList;
    private Context mContext;

    public ContainerCodeAdapter(Context context, List<String> codeList) {
        mContext = context;
        mCodeList = codeList;
    }

    @Override
    public int getCount() {
        return mCodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCodeList.get(position);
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
        viewHolder.deviceNameTxt.setText(mCodeList.get(position));
        return convertView;
    }

    private class ViewHolder {
        private TextView deviceNameTxt;
    }
}
