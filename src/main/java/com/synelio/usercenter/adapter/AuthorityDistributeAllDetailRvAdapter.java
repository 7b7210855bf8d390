/*
 * Lists each successfully distributed authorisation as a row showing its name and its validity
 * period. Every row uses the same layout. The adapter keeps the caller's list reference, so
 * changes to that list appear after the caller notifies the adapter.
 */
package com.synelio.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.GetSuccessDetailResponseBean;

import java.util.List;

/**
 * @功能描述: 权限分配所有详情列表
 */
public class AuthorityDistributeAllDetailRvAdapter extends RecyclerView.Adapter<AuthorityDistributeAllDetailRvAdapter.AuthorityDistributeAllDetailRvAdapterHolder> {

    private List<GetSuccessDetailResponseBean.ListBean> mDataList;

    public AuthorityDistributeAllDetailRvAdapter(List<GetSuccessDetailResponseBean.ListBean> dataList) {
        mDataList = dataList;
    }

    @Override
    public AuthorityDistributeAllDetailRvAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_authority_distribute_all_detail, parent, false);
        AuthorityDistributeAllDetailRvAdapterHolder holder = new AuthorityDistributeAllDetailRvAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AuthorityDistributeAllDetailRvAdapterHolder holder, int position) {
        GetSuccessDetailResponseBean.ListBean authNameBean = mDataList.get(position);
        holder.mTvAuthName.setText(authNameBean.authName);
        // The period is the start and end strings joined by 至, so start A and end B show as A至B. A
        // null start or end appears as the text null, because Java string concatenation turns null
        // into that word.
        holder.mTvTime.setText(authNameBean.authStartStr + "至" + authNameBean.authEndStr);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list with no rows.
        return mDataList == null ? 0 : mDataList.size();
    }


    static class AuthorityDistributeAllDetailRvAdapterHolder extends RecyclerView.ViewHolder {

        TextView mTvAuthName;
        TextView mTvTime;

        public AuthorityDistributeAllDetailRvAdapterHolder(View itemView) {
            super(itemView);
            mTvAuthName = (TextView) itemView.findViewById(R.id.tv_auth_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
