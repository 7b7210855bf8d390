/*
 * Binds WiredNetBean rows to a ListView, showing the name on one line and the subnet with an
 * optional VLAN on the other. Row views are reused through the holder kept in each view's tag, and
 * every field is rebound each time. A null list shows zero rows.
 */
package com.synelio.warehouse.adapter.internetmanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.internetmanage.WiredNetBean;

import java.util.List;

/**
 * des:有线网络列表：每行显示网络名称和网段（有VLAN时附上VLAN）
 */
public class WiredNetAdapter extends BaseAdapter {
    private List<WiredNetBean> mList;
    private Context mContext;

    public WiredNetAdapter(Context context, List<WiredNetBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be attached before data arrives. getItem
        // and getView are not reached while the count is 0.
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
            // Inflating with the parent and false applies the root's layout_ attributes from the
            // XML without attaching the view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.warehouse_item_net_msg, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_net_name);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_net_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WiredNetBean bean = mList.get(position);
        holder.name.setText(bean.getName());
        String vlan = bean.getVlan() == null || bean.getVlan().isEmpty() ? "" : "  VLAN " + bean.getVlan();
        holder.desc.setText((bean.getIpSubnet() == null ? "" : bean.getIpSubnet()) + vlan);
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView desc;
    }
}
