/*
 * Lists each DetailsBean of a retrieval result as a RecyclerView row showing the user name and the
 * failure reason text. Rows have no click handling, and a null list yields no rows.
 */
package com.synelio.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.permission_recycle.RetrieveAuthorityBean;

import java.util.List;

public class BLCSelectBindWarehouseAdapter extends RecyclerView.Adapter<BLCSelectBindWarehouseAdapter.PRUncollectedDetailAdapterHolder> {
    private List<RetrieveAuthorityBean.DetailsBean> mDataList;

    public BLCSelectBindWarehouseAdapter(List<RetrieveAuthorityBean.DetailsBean> dataList) {
        this.mDataList = dataList;
    }

    @Override
    public PRUncollectedDetailAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so it gets the right layout params, but not attached,
        // because RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_detail_auth_distribute, parent, false);
        return new PRUncollectedDetailAdapterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PRUncollectedDetailAdapterHolder holder, int position) {
        RetrieveAuthorityBean.DetailsBean detailsBean = mDataList.get(position);
        // Both text fields are set on every bind, so a recycled row never shows the previous
        // entry's values.
        holder.mTvAuthName.setText(detailsBean.getUserName());
        holder.mTvReason.setText(detailsBean.getFaileReason());
    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class PRUncollectedDetailAdapterHolder extends RecyclerView.ViewHolder {
        TextView mTvAuthName;
        TextView mTvReason;

        public PRUncollectedDetailAdapterHolder(View itemView) {
            super(itemView);

            mTvAuthName = ((TextView) itemView.findViewById(R.id.tv_authName));
            mTvReason = ((TextView) itemView.findViewById(R.id.tv_detail_msg));
        }
    }
}
