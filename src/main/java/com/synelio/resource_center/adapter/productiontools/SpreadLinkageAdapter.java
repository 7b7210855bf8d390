/*
 * Lists the values of a linked attribute, each labelled by its alias when there is one and by its
 * raw value otherwise. A tap is passed to the listener with the row view and the row's index in
 * mData. The list and the owner id are set once, in the constructor.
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
import com.synelio.resource_center.bean.goods.SpecialBean;

import java.util.List;

/**
 * Values of a linked (parent/child) attribute; a tap reports the row.
 */
public class SpreadLinkageAdapter extends BaseAdapter {
    private Context mContext;
    private List<SpecialBean> mData;
    private String mOwnerUkid;
    private OnItemclickListener mListener;

    /** Told which value row was tapped. */
    public interface OnItemclickListener {
        void onClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemclickListener listener) {
        mListener = listener;
    }

    public SpreadLinkageAdapter(List<SpecialBean> data, Context context, String ownerUkid) {
        mContext = context;
        mData = data;
        mOwnerUkid = ownerUkid;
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
        final SpecialBean bean = mData.get(position);
        // A non-null alias is used even when it is empty; the raw value is shown only when the
        // alias is null.
        holder.mName.setText(bean.getValueAlias() != null ? bean.getValueAlias() : bean.getValue());
        // Re-attached on every bind, so a recycled row reports its current index.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is the bean's index in mData, so the listener can look the
                    // value up with getItem(position).
                    mListener.onClick(v, position);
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
