/*
 * Fills a ListView with one row per child job point, recycling row views through a ViewHolder kept
 * in the view tag. Each bind sets the name and attaches a fresh click listener to the row's button
 * that captures that row's bean. The listener field is read only at tap time, so
 * setItemClickListener may be called before or after the list is shown. The adapter never changes
 * its list; the owner must call notifyDataSetChanged after editing it.
 */
package com.synelio.taskcenter.adapter.job_point.conn_remove_product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.ChooseChildJobPointBean;

import java.util.ArrayList;

/**
 * 转岗位选择子岗位adapter: one sub job point per row with a button that moves the devices there.
 */
public class ChooseChildJobChangeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference and must not be null, since getCount calls size() on it.
     */
    private ArrayList<ChooseChildJobPointBean> mList;
    /**
     * Stays null until setItemClickListener is called. Button taps before then do nothing.
     */
    private ItemClickListener mListener;

    /**
     * Keeps the caller's list rather than a copy, so its later edits show after
     * notifyDataSetChanged.
     */
    public ChooseChildJobChangeAdapter(Context context, ArrayList<ChooseChildJobPointBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // final so the click listener below can capture this row's bean.
        final ChooseChildJobPointBean bean = mList.get(position);
        ViewHolder holder;
        // A new row is inflated only when the ListView has none to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_child_job_change, parent, false);
            holder.tvChildJobPointName = (TextView) convertView.findViewById(R.id.tv_child_job_point_name);
            holder.btChangePoint = (Button) convertView.findViewById(R.id.bt_change_point);
            convertView.setTag(holder);
        } else {
            // Reused row: its views come from the tag, avoiding repeated findViewById.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvChildJobPointName.setText(bean.getJobPointName());
        // A new listener on each bind replaces the one from the position this row showed before.
        holder.btChangePoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.changePoint(bean);
                }
            }
        });
        return convertView;
    }

    /**
     * Inner class only because it holds views for getView; it uses no adapter state.
     */
    class ViewHolder {
        private TextView tvChildJobPointName;//子岗位名称
        private Button btChangePoint;//转到此岗位按钮
    }

    /**
     * Later calls replace the listener; passing null turns button taps off again.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void changePoint(ChooseChildJobPointBean chooseChildJobPointBean);
    }
}
