/*
 * Shows the names of the authority items linked to a tag as plain text rows. A long press hands
 * the registered listener the name, its position and the holder's LinearLayout. The adapter never
 * edits its list, so a removal made by the listener shows only after the owner refreshes the
 * adapter.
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


import java.util.List;

/**
 * Names of the authority items connected to a tag; a long press offers deletion.
 */
public class ConnectedPowerAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mData;
    private onLongClickListener mListener;

    /** Told when a row is long-pressed, with its name, position and row view (to anchor a menu). */
    public interface onLongClickListener {
        void longClickListener(String s, int pos, LinearLayout ll);
    }

    public void setOnLongClickListener(onLongClickListener listener) {
        mListener = listener;
    }

    public ConnectedPowerAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_rc_text_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String bean = mData.get(position);
        holder.mName.setText(bean);
        // Captured as final so the anonymous listener can pass it on; the listener receives this
        // inner row, not the whole convertView.
        final LinearLayout row = holder.mRow;
        // Replaced on every bind, so a recycled row carries its current name and position instead
        // of the previous item's.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.longClickListener(bean, position, row);
                }
                // Returns true even when no listener is set, which marks the long press as
                // consumed so no ordinary click follows it.
                return true;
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
