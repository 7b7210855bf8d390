/*
 * Binds rows with the same item layout and the same circulationFlag to switch-icon mapping as
 * SetDeviceAttriAdapter, but over its own list and with its own ToggleClickListener type. Each row
 * shows a device name and a switch icon, and tapping the icon passes the bean and the ImageView to
 * the host. Nothing here changes the bean or the icon, so the host has to make the change and
 * refresh the view or the adapter.
 */
package com.synelio.taskcenter.adapter.job_point.conn_remove_product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.SetDeviceAttriBean;

import java.util.ArrayList;

/**
 * 选择设备属性搜索
 */

public class SetDeviceAttriSearchAdapter extends BaseAdapter {

    private ArrayList<SetDeviceAttriBean.ListBean> mList;
    private Context mContext;

    public SetDeviceAttriSearchAdapter(Context context, ArrayList<SetDeviceAttriBean.ListBean> list){
        mContext = context;
        // Kept by reference, so rows follow the caller's list whenever the adapter redraws.
        mList = list;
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
        // Ids are positions and shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates a new row once and caches its views in the tag; recycled rows reuse the holder.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_set_device_attri, null);
            viewHolder.tvDeviceName = convertView.findViewById(R.id.tv_device_name);
            viewHolder.ivToggle = convertView.findViewById(R.id.iv_toggle);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvDeviceName.setText(mList.get(position).getAbstractName());
        // circulationFlag "1" shows the open switch and "0" the closed one. Any other value clears
        // the image.
        if ("1".equals(mList.get(position).getCirculationFlag())){
            viewHolder.ivToggle.setImageResource(R.drawable.open_switch);
        }else if ("0".equals(mList.get(position).getCirculationFlag())){
            viewHolder.ivToggle.setImageResource(R.drawable.close_switch);
        }else{
            // Needed for recycled rows, which would otherwise keep the previous item's icon.
            viewHolder.ivToggle.setImageDrawable(null);
        }

        // The listener needs a final reference, since viewHolder is assigned in two branches.
        final ViewHolder holder = viewHolder;
        viewHolder.ivToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    // The bean is fetched at tap time, so it is whatever item holds this position
                    // in the list then.
                    mListener.changeToggle( mList.get(position),holder.ivToggle);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView tvDeviceName;
        ImageView ivToggle;
    }

    /**
     * Optional; when unset, switch taps are ignored.
     */
    ToggleClickListener mListener;

    public void setChangeToggleListener(ToggleClickListener listener) {
        this.mListener = listener;
    }

    public interface ToggleClickListener {
        void changeToggle(SetDeviceAttriBean.ListBean bean, ImageView toggle);
    }
}
