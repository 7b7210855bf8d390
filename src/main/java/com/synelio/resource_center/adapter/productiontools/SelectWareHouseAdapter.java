/*
 * Lists warehouses by name. Tapping one builds a SelectToolsAddFragment holding the warehouse's id
 * and name plus the business id given to the constructor, then pushes that fragment on the hosting
 * activity. mBusinessId is fixed for the whole adapter, so every row passes the same business id,
 * while the stock id and name come from the tapped bean.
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
import android.os.Bundle;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.resource_center.bean.productiontools.WarehouseBean;
import com.synelio.resource_center.fragment.productiontools.usedequipment.SelectToolsAddFragment;

import java.util.List;

/**
 * Warehouses of the business unit; a tap opens the tools kept there.
 */
public class SelectWareHouseAdapter extends BaseAdapter {
    private Context mContext;
    private List<WarehouseBean.ListBean> mData;
    /**
     * Set once at construction and copied into every fragment opened from this list.
     */
    private String mBusinessId;

    public SelectWareHouseAdapter(List<WarehouseBean.ListBean> data, Context context, String businessId) {
        mContext = context;
        mData = data;
        mBusinessId = businessId;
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
        final WarehouseBean.ListBean bean = mData.get(position);
        holder.mName.setText(bean.getName());
        // A tap opens the tools kept in that warehouse; mContext must be a BaseCardDeskActivity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new fragment, so two taps push two separate fragments.
                SelectToolsAddFragment fragment = new SelectToolsAddFragment();
                Bundle bundle = new Bundle();
                // The keys "stockId", "stockName" and "businessId" are how the values reach the
                // fragment; renaming one here means renaming it wherever the fragment's arguments
                // are read.
                bundle.putString("stockId", bean.getAbstractObjectUkid());
                bundle.putString("stockName", bean.getName());
                bundle.putString("businessId", mBusinessId);
                // Arguments are attached before the fragment is pushed, because Android accepts
                // setArguments only while a fragment is not yet added.
                fragment.setArguments(bundle);
                ((BaseCardDeskActivity) mContext).pushFragment(fragment, true);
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
