/*
 * Binds each failed revoke detail to a row showing the user name and the failure reason. The
 * adapter keeps the caller's list by reference, so a caller that changes the list must notify the
 * adapter to refresh.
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

/**
 * 功能介绍：回收失败理由适配器
 *
 */
public class PRUncollectedDetailAdapter extends RecyclerView.Adapter<PRUncollectedDetailAdapter.PRUncollectedDetailAdapterHolder> {

    private List<RetrieveAuthorityBean.DetailsBean> mDataList;

    public PRUncollectedDetailAdapter(List<RetrieveAuthorityBean.DetailsBean> detailsBeans) {
        this.mDataList = detailsBeans;
    }

    @Override
    public PRUncollectedDetailAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the row's layout params from the
        // XML.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_detail_auth_distribute, parent, false);
        return new PRUncollectedDetailAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(PRUncollectedDetailAdapterHolder holder, final int position) {
        RetrieveAuthorityBean.DetailsBean listBean = mDataList.get(position);
        holder.mTvAuthName.setText(listBean.getUserName());
        holder.mTvReason.setText(listBean.getFaileReason());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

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
