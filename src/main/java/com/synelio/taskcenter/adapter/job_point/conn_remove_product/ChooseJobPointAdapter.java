/*
 * Fills a ListView with one row per parent job point, showing only its name. The row's single
 * TextView is kept in the view tag so recycled rows skip findViewById.
 */
package com.synelio.taskcenter.adapter.job_point.conn_remove_product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.ChooseJobPointBean;

import java.util.ArrayList;

/**
 * 选择岗位adapter: one parent job point per row, shown by name. Clicks are handled by the list.
 */
public class ChooseJobPointAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference and must not be null; edits need notifyDataSetChanged to show.
     */
    private ArrayList<ChooseJobPointBean> mList;

    public ChooseJobPointAdapter(Context context, ArrayList<ChooseJobPointBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvName;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_job_point, parent, false);
            tvName = (TextView) convertView.findViewById(R.id.tv_job_point_name);
            // The tag holds the TextView directly, since a row has just one view to bind.
            convertView.setTag(tvName);
        } else {
            tvName = (TextView) convertView.getTag();
        }
        // Set on every bind, so a recycled row never keeps the previous name.
        tvName.setText(mList.get(position).getJobPointName());
        return convertView;
    }
}
