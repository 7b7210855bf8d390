/*
 * A multiple-choice list of ChoosePurposeBean values, labelled by valueAlias, whose tick shows
 * only while the bean is checked. A tap hands the row index to the listener, which does the
 * toggling. The adapter reads isChecked again only when getView runs, so the owner has to refresh
 * the adapter after a toggle for the tick to change.
 */
package com.synelio.resource_center.adapter.productiontools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.resource_center.R;
import com.synelio.common.bean.ChoosePurposeBean;

import java.util.List;

/**
 * Multiple-choice list of values (purposes or attribute values); the tick mirrors isChecked.
 */
public class ChoosePurposeAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChoosePurposeBean> mData;
    private onCheckedListener mListener;

    /** Told which row (index into the data list) was tapped; the listener toggles it. */
    public interface onCheckedListener {
        void onChecked(int position);
    }

    public void setOnCheckedListener(onCheckedListener listener) {
        mListener = listener;
    }

    public ChoosePurposeAdapter(List<ChoosePurposeBean> data, Context context) {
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
        final ChoosePurposeBean bean = mData.get(position);
        holder.mName.setText(bean.getValueAlias());
        // INVISIBLE rather than GONE keeps the tick's space in the layout, so ticked and unticked
        // rows lay out the same way.
        holder.mCheck.setVisibility(bean.isChecked() ? View.VISIBLE : View.INVISIBLE);
        // The listener captures this bind's position; when a recycled row is rebound for another
        // index it gets a new listener, so a row reused for index 7 reports 7.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChecked(position);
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
