/*
 * Binds WirelessNetBean rows to a ListView, showing the SSID name and the security type. It uses
 * the same row layout as the wired list. Views are reused through the tag-held holder, and a null
 * list shows no rows.
 */
package com.synelio.warehouse.adapter.internetmanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.internetmanage.WirelessNetBean;

import java.util.List;

/**
 * des:无线网络列表：每行显示网络名称(SSID)和加密方式
 */
public class WirelessNetAdapter extends BaseAdapter {
    private List<WirelessNetBean> mList;
    private Context mContext;

    public WirelessNetAdapter(Context context, List<WirelessNetBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a list view with this adapter shows nothing until a list
        // is supplied.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false keeps the layout_ attributes from the row XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.warehouse_item_net_msg, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_net_name);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_net_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WirelessNetBean bean = mList.get(position);
        holder.name.setText(bean.getName());
        // TextView shows a null security value as empty text. Because every bind sets this line, a
        // reused row never keeps the previous network's value.
        holder.desc.setText(bean.getSecurity());
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView desc;
    }
}
