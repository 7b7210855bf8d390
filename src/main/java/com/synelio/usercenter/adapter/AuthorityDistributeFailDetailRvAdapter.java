/*
 * Lists each authorisation whose distribution failed, one row per bean, showing the authorisation
 * name and the failure message. It inflates the same row layout and view ids that AuserRvAdapter
 * uses for its type 1 rows, so a change to that layout affects both lists.
 */
package com.synelio.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.GetFailDetailResponseBean;

import java.util.List;

/**
 * @功能描述: 权限分配失败详情列表
 */
public class AuthorityDistributeFailDetailRvAdapter extends RecyclerView.Adapter<AuthorityDistributeFailDetailRvAdapter.AuthorityDistributeDetailRvAdapterHolder> {

    private List<GetFailDetailResponseBean.ListBean> mDataList;

    public AuthorityDistributeFailDetailRvAdapter(List<GetFailDetailResponseBean.ListBean> dataList) {
        mDataList = dataList;
    }

    @Override
    public AuthorityDistributeDetailRvAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_detail_auth_distribute, parent, false);
        AuthorityDistributeDetailRvAdapterHolder holder  = new AuthorityDistributeDetailRvAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AuthorityDistributeDetailRvAdapterHolder holder, int position) {
        GetFailDetailResponseBean.ListBean listBean = mDataList.get(position);
        holder.mTvAuthName.setText(listBean.authName);
        // detailMsg holds the failure reason and is bound into the tv_detail_msg view, which the
        // holder keeps as mTvReason.
        holder.mTvReason.setText(listBean.detailMsg);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so onBindViewHolder is never reached with it.
        return mDataList == null ? 0 : mDataList.size();
    }


    static class AuthorityDistributeDetailRvAdapterHolder extends RecyclerView.ViewHolder {

        TextView mTvAuthName;
        TextView mTvReason;

        public AuthorityDistributeDetailRvAdapterHolder(View itemView) {
            super(itemView);
            mTvAuthName = (TextView) itemView.findViewById(R.id.tv_authName);
            mTvReason = (TextView) itemView.findViewById(R.id.tv_detail_msg);
        }
    }
}
