/*
 * RecyclerView adapter that renders storage bill entries: owner name, status, quantity with unit,
 * business number and registration time. Each bind writes text into the cached views of a
 * ChooseCarriageHolder. It also attaches a click handler that forwards the position, the clicked
 * view and the bean to the OnItemClickListener set through setOnItemClickListener. Values that
 * StringUtils.isNullString flags are shown as empty text, and the quantity view is hidden when
 * there is no quantity.
 */
package com.synelio.taskcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.StorageBillBean;

import java.util.ArrayList;

public class StorageBillAdapter extends RecyclerView.Adapter<StorageBillAdapter.ChooseCarriageHolder> {
    private Context mContext;
    private ArrayList<StorageBillBean.StorageBillItemBean> mList;
    private int mHeight;
    /**
     * Optional; it is read when a click happens, so a listener set after rows are bound still
     * receives their clicks.
     */
    private OnItemClickListener mListener;

    public StorageBillAdapter(ArrayList<StorageBillBean.StorageBillItemBean> list, int height, Context context) {
        mContext = context;
        mList = list;
        mHeight = height;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ChooseCarriageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's XML layout params are not applied by the
        // inflater.
        return new ChooseCarriageHolder(View.inflate(mContext, R.layout.task_center_storage_bill_item, null));
    }

    @Override
    public void onBindViewHolder(ChooseCarriageHolder holder, final int position) {
        final StorageBillBean.StorageBillItemBean dataBean = mList.get(position);
        // A null bean leaves the holder as it is, keeping whatever an earlier bind wrote into it.
        if (dataBean != null) {
            holder.idBillItemTitleTv.setText(StringUtils.isNullString(dataBean.getOwnerName()) ? "" : dataBean.getOwnerName());
            holder.idBillItemStatusTv.setText(StringUtils.isNullString(dataBean.getStatusName()) ? "" : dataBean.getStatusName());
            // Quantity and unit are joined without a separator, and the unit is added only when a
            // quantity exists; e.g. qty "12" and unit "box" give "12box", while a missing qty
            // gives "" whatever the unit.
            String qty = StringUtils.isNullString(dataBean.getQty()) ? "" : (dataBean.getQty() + (StringUtils.isNullString(dataBean.getUnitName()) ? "" : dataBean.getUnitName()));
            // GONE removes the view from layout; the other branch restores VISIBLE because a
            // recycled holder may arrive hidden from an earlier bind.
            if (StringUtils.isNullString(qty)) {
                holder.idBillItemNumTv.setVisibility(View.GONE);
            } else {
                holder.idBillItemNumTv.setVisibility(View.VISIBLE);
                holder.idBillItemNumTv.setText(qty);
            }
            // The order and time lines come from formatted string resources with the value
            // substituted, or an empty value when it is flagged as missing.
            holder.idBillItemOrderTv.setText(StringUtils.getResourceStr(mContext, R.string.whouse_reg_order_split, StringUtils.isNullString(dataBean.getBusinessNo()) ? "" : dataBean.getBusinessNo()));
            holder.idBillItemTimeTv.setText(StringUtils.getResourceStr(mContext, R.string.whouse_reg_rectime_split, StringUtils.isNullString(dataBean.getRegistTime()) ? "" : dataBean.getRegistTime()));

            // Each bind attaches a new click listener, which replaces the one on the recycled view
            // and captures this bind's position and bean.
            holder.idBillItemContentRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks made while no listener is set do nothing.
                    if (mListener != null) {
                        mListener.itemClickListener(position, v, dataBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up each item view's children once at creation so binding needs no view searches.
     */
    static class ChooseCarriageHolder extends RecyclerView.ViewHolder {
        private RelativeLayout idBillItemContentRl;

        private RelativeLayout idBillItemTitleRl;
        private TextView idBillItemTitleTv;
        private TextView idBillItemStatusTv;

        private TextView idBillItemOrderTv;
        private TextView idBillItemTimeTv;

        private TextView idBillItemNumTv;

        public ChooseCarriageHolder(View itemView) {
            super(itemView);
            idBillItemContentRl = (RelativeLayout) itemView.findViewById(R.id.idBillItemContentRl);
            idBillItemTitleRl = (RelativeLayout) itemView.findViewById(R.id.idBillItemTitleRl);
            idBillItemTitleTv = (TextView) itemView.findViewById(R.id.idBillItemTitleTv);
            idBillItemStatusTv = (TextView) itemView.findViewById(R.id.idBillItemStatusTv);
            idBillItemOrderTv = (TextView) itemView.findViewById(R.id.idBillItemOrderTv);
            idBillItemTimeTv = (TextView) itemView.findViewById(R.id.idBillItemTimeTv);
            idBillItemNumTv = (TextView) itemView.findViewById(R.id.idBillItemNumTv);
        }

    }

    public interface OnItemClickListener {
        /**
         * Receives the position captured at bind time, the clicked content layout and that row's
         * bean.
         */
        void itemClickListener(int positon, View view, StorageBillBean.StorageBillItemBean bean);
    }
}
