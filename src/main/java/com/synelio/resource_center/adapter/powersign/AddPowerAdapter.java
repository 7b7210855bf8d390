/*
 * Lists authority items that can be added to a tag, as text rows with a tick whose image and
 * selected state both follow each ListBean's selected flag. The owner supplies the list and
 * registers a listener, and a tap passes that row's bean to the listener. The adapter never
 * changes a bean itself, so the tick redraws only when getView runs again, for example after the
 * owner calls notifyDataSetChanged. Rows are recycled through a ViewHolder kept as the row's tag.
 */
package com.synelio.resource_center.adapter.powersign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.powersign.AddPowerBean;

import java.util.List;

/**
 * Authority items not yet in the tag; the tick mirrors each item's selected flag.
 */
public class AddPowerAdapter extends BaseAdapter {
    private Context mContext;
    private List<AddPowerBean.ListBean> mData;
    private onItemSelectedClickListener mListener;

    /** Told when a row is tapped; the listener flips the row's selected flag. */
    public interface onItemSelectedClickListener {
        void itemSelectedClickListener(AddPowerBean.ListBean listBean);
    }

    public void setOnItemSelectedClickListener(onItemSelectedClickListener listener) {
        mListener = listener;
    }

    public AddPowerAdapter(Context context, List<AddPowerBean.ListBean> data) {
        mContext = context;
        mData = data;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only when no recycled row is offered; the holder then rides on the row as
            // its tag, so later binds skip the findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_rc_text_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddPowerBean.ListBean bean = mData.get(position);
        holder.mName.setText(bean.getRelaContentName());
        // Other lists that share this row layout show no tick, so the tick is made visible
        // explicitly on every bind.
        holder.mCheck.setVisibility(View.VISIBLE);
        holder.mCheck.setSelected(bean.isSelected());
        holder.mCheck.setImageResource(bean.isSelected() ? R.drawable.category_select : R.drawable.category_no_select);
        // A fresh listener is attached on each bind, so a recycled row reports the bean now at its
        // position and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.itemSelectedClickListener(bean);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        LinearLayout mRow;
        TextView mName;
        TextView mDetail;
        ImageView mCheck;

        ViewHolder(View v) {
            mRow = (LinearLayout) v.findViewById(R.id.ll_row);
            mName = (TextView) v.findViewById(R.id.tv_row_name);
            mDetail = (TextView) v.findViewById(R.id.tv_row_detail);
            mCheck = (ImageView) v.findViewById(R.id.iv_row_check);
        }
    }
}
