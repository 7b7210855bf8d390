/*
 * Backs a read-only list of the people and tools chosen for a job unit. It has no check box and no
 * tap handling. Each bind reads the entry by position and writes its name, and its count joined to
 * its unit.
 */
package com.synelio.taskcenter.adapter.optimize_logic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.optimize_logic.ChooseProductionBean;

import java.util.List;

/**
 * The people and tools of one job unit: name on the left, count and unit on the right.
 */
public class SelectedToolsAdapter extends BaseAdapter {

    /**
     * Kept by reference. A null list shows no rows.
     */
    private List<ChooseProductionBean.ListBean> mData;
    private Context mContext;

    public SelectedToolsAdapter(List<ChooseProductionBean.ListBean> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Child views are looked up once per inflated row and reused through the holder in the
            // tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selected_tools, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChooseProductionBean.ListBean bean = mData.get(position);
        // Rows without a value show empty text rather than "null".
        holder.tvName.setText(bean == null || bean.getName() == null ? "" : bean.getName());
        // Count and unit are joined with no space: "2" and "台" show as "2台". A missing unit leaves
        // just "2", and both missing leaves the text empty.
        String count = bean == null || bean.getCount() == null ? "" : bean.getCount();
        String unit = bean == null || bean.getUnitName() == null ? "" : bean.getUnitName();
        holder.tvCount.setText(count + unit);
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvCount;
    }
}
