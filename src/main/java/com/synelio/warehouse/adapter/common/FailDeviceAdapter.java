/*
 * Lists the device names from a station scan result, one row per device. It reads straight from
 * the list given to the constructor. Each row is inflated once and then reused, with a holder tag
 * caching its only text view.
 */
package com.synelio.warehouse.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.common.ScanStationResponseBean;

import java.util.List;

public class FailDeviceAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Held by reference and never copied, so getCount and getView always read the caller's current
     * list.
     */
    private List<ScanStationResponseBean.FailDevicesBean> mFailDeviceList;

    public FailDeviceAdapter(Context context, List<ScanStationResponseBean.FailDevicesBean> failDeviceList) {
        this.mContext = context;
        this.mFailDeviceList = failDeviceList;
    }

    @Override
    public int getCount() {
        return mFailDeviceList.size();
    }

    @Override
    public Object getItem(int i) {
        return mFailDeviceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a new one is inflated and tagged
        // with its holder so later reuse skips findViewById.
        if (null == convertView) {
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.warehouse_item_choose_tools,null);
            viewHolder.deviceNameTxt= (TextView) convertView.findViewById(R.id.tv_tool_msg);

            convertView.setTag(viewHolder);
        } else {
            viewHolder= (ViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled row still shows the name from its previous
        // position.
        viewHolder.deviceNameTxt.setText(mFailDeviceList.get(i).getName());

        return convertView;
    }


    private class ViewHolder {
        private TextView deviceNameTxt;
    }
}
