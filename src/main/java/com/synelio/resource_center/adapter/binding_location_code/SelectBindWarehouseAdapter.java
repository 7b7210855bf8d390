/*
 * Lists warehouses by name in a RecyclerView; tapping a row passes its bean to the OnBackListener
 * given at construction. Each bind also sets the row's divider, which is hidden only on the last
 * row.
 */
package com.synelio.resource_center.adapter.binding_location_code;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.binding_location_code.SelectBindWarehouseBean;

import java.util.List;

public class SelectBindWarehouseAdapter extends RecyclerView.Adapter<SelectBindWarehouseAdapter.SelectBindWarehouseHolder> {

    /**
     * Held by reference; null gives zero rows.
     */
    private List<SelectBindWarehouseBean.ListBean> mDataList;

    /**
     * Called with no null check on every tap, so it must be set before rows can be tapped.
     */
    private OnBackListener onBackListener;

    public interface OnBackListener {
        void onBack(SelectBindWarehouseBean.ListBean listBean);
    }

    public SelectBindWarehouseAdapter(List<SelectBindWarehouseBean.ListBean> dataList, OnBackListener onBackListener) {
        this.mDataList = dataList;
        this.onBackListener = onBackListener;
    }

    @Override
    public SelectBindWarehouseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_bind_warehouse, parent, false);
        SelectBindWarehouseHolder holder = new SelectBindWarehouseHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectBindWarehouseHolder holder, int position) {
        // Captured per bind, so a tap reports the bean the row is showing now.
        final SelectBindWarehouseBean.ListBean listBean = mDataList.get(position);
        holder.mTvAuthName.setText(listBean.getName());

        holder.mItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackListener.onBack(listBean);
            }
        });

        // Only the last item hides its divider; recycled holders need it shown again
        if (position + 1 == getItemCount()) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Static holder that finds the row views once, when the row is created.
     */
    static class SelectBindWarehouseHolder extends RecyclerView.ViewHolder {
        TextView mTvAuthName;
        TextView mTvReason;
        RelativeLayout mItemRl;
        View mLine;

        public SelectBindWarehouseHolder(View itemView) {
            super(itemView);
            mTvAuthName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvReason = (TextView) itemView.findViewById(R.id.tv_detail_msg);
            mItemRl = (RelativeLayout) itemView.findViewById(R.id.item_rl);
            mLine = itemView.findViewById(R.id.line);
        }
    }
}
