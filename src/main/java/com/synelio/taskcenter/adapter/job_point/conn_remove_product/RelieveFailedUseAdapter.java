/*
 * Shows each string of the given list as one recycled row.
 */
package com.synelio.taskcenter.adapter.job_point.conn_remove_product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.taskcenter.R;

import java.util.ArrayList;

/**
 * Identify codes that could not be unbound or moved, one per row.
 */
public class RelieveFailedUseAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must not be null; getCount calls size() on it.
     */
    private ArrayList<String> mList;

    public RelieveFailedUseAdapter(Context context, ArrayList<String> list) {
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
        // Ids are positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvCode;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_relieve_failed_code, parent, false);
            tvCode = (TextView) convertView.findViewById(R.id.tv_failed_code);
            // The TextView itself is the tag; getView reads it back for reused rows.
            convertView.setTag(tvCode);
        } else {
            tvCode = (TextView) convertView.getTag();
        }
        // Overwritten each bind so a recycled row never shows an old code.
        tvCode.setText(mList.get(position));
        return convertView;
    }
}
