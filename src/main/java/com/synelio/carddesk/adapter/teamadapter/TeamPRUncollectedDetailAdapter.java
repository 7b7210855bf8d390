/*
 * Shows one row per detail entry of a power-recycling result, each with the user's name and the
 * reason text. The adapter keeps the given list by reference and reads it directly on every bind.
 * A null list gives zero items.
 */
package com.synelio.carddesk.adapter.teamadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.teambean.RecyclePowerBean;

import java.util.List;

public class TeamPRUncollectedDetailAdapter extends RecyclerView.Adapter<TeamPRUncollectedDetailAdapter.PRUncollectedDetailAdapterHolder> {

    private List<RecyclePowerBean.DetailsBean> mDataList;

    public TeamPRUncollectedDetailAdapter(List<RecyclePowerBean.DetailsBean> dataList) {
        this.mDataList = dataList;
    }

    @Override
    public PRUncollectedDetailAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent lets the layout's own size params take effect against the
        // RecyclerView; false leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_detail_auth_distribute_team, parent, false);
        PRUncollectedDetailAdapterHolder holder = new PRUncollectedDetailAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PRUncollectedDetailAdapterHolder holder, int position) {
        RecyclePowerBean.DetailsBean listBean = mDataList.get(position);
        // Both texts are rebound on every bind, so a recycled holder never keeps another entry's
        // values.
        holder.mTvAuthName.setText(listBean.getUserName());
        holder.mTvReason.setText(listBean.getFaileReason());
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * A static holder keeps no reference to the adapter instance.
     */
    static class PRUncollectedDetailAdapterHolder extends RecyclerView.ViewHolder {
        TextView mTvAuthName;
        TextView mTvReason;

        public PRUncollectedDetailAdapterHolder(View itemView) {
            super(itemView);
            mTvAuthName = (TextView) itemView.findViewById(R.id.tv_authName);
            mTvReason = (TextView) itemView.findViewById(R.id.tv_detail_msg);
        }
    }
}
