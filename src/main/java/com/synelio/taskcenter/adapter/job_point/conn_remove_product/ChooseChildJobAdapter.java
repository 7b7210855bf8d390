/*
 * Feeds a list of ChooseChildJobPointBean entries into an AdapterView, showing each child job
 * point's name with two buttons. Rows are recycled through a ViewHolder kept in the row view's
 * tag. Every getView call rebinds the name and both button listeners to the entry at that
 * position. The buttons forward the entry to the ItemClickListener's manageDevice or
 * deviceConnect, and until setItemClickLitener is called taps do nothing.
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
 * 选择子岗位adapter
 */
public class ChooseChildJobAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ChooseChildJobPointBean> mList;

    /**
     * Null until setItemClickLitener runs; each button handler checks it before calling through.
     */
    ItemClickListener mListener;

    public ChooseChildJobAdapter(Context context, ArrayList<ChooseChildJobPointBean> mList) {
        this.mContext = context;
        this.mList = mList;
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
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChooseChildJobPointBean chooseChildJobPointBean = mList.get(position);
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once and cached in a holder stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root's layout parameters from XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_child_job_point, null);
            holder.tvChildJobPointName = (TextView) convertView.findViewById(R.id.tv_child_job_point_name);
            holder.btManageDeviceConnect = (Button) convertView.findViewById(R.id.bt_manage_device_connect);
            holder.btDeviceConnect = (Button) convertView.findViewById(R.id.bt_device_connect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvChildJobPointName.setText(mList.get(position).getJobPointName());
        // Listeners are set again on each bind so a recycled row's buttons report the entry now
        // shown, not the one the row was first built for.
        holder.btManageDeviceConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.manageDevice(chooseChildJobPointBean);
                }
            }
        });
        holder.btDeviceConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.deviceConnect(chooseChildJobPointBean);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView tvChildJobPointName;//子岗位名称
        private Button btManageDeviceConnect;//管理设备关联按钮
        private Button btDeviceConnect;//未关联设备按钮
    }

    public void setItemClickLitener(ChooseChildJobAdapter.ItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface ItemClickListener {
        void deviceConnect(ChooseChildJobPointBean chooseChildJobPointBean);
        void manageDevice(ChooseChildJobPointBean chooseChildJobPointBean);
    }
}
