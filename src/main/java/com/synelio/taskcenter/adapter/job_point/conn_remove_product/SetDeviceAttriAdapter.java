/*
 * Shows each device's name with an on or off switch icon chosen from its circulationFlag, for a
 * list the caller owns. Tapping the switch icon hands the bean and that ImageView to the host
 * listener. The adapter never changes the flag or the icon itself, so a change shows only once the
 * host updates the view or the bean and refreshes the adapter.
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

public class SetDeviceAttriAdapter extends BaseAdapter{

    private ArrayList<SetDeviceAttriBean.ListBean> mList;
    private Context mContext;

    public SetDeviceAttriAdapter(Context context, ArrayList<SetDeviceAttriBean.ListBean> list){
        mContext = context;
        // Stored by reference; rows reflect the caller's list whenever the adapter redraws.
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
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its views cached in the tag; a recycled row reuses that
        // holder.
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
            // Clearing matters because a recycled row would otherwise keep the previous item's
            // switch icon.
            viewHolder.ivToggle.setImageDrawable(null);
        }

        // A final copy is needed for the listener, since viewHolder is assigned in two branches.
        final ViewHolder holder = viewHolder;
        // Only the switch icon takes taps, not the whole row.
        viewHolder.ivToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    // The item is looked up again at tap time, so it is whichever bean sits at
                    // this position in the list at that moment.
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
     * Optional; with none set, taps on the switch do nothing.
     */
    ToggleClickListener mListener;

    public void setChangeToggleListener(ToggleClickListener listener) {
        this.mListener = listener;
    }

    public interface ToggleClickListener {
        void changeToggle(SetDeviceAttriBean.ListBean bean,ImageView toggle);
    }
}
