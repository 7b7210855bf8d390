/*
 * Shows a mixed list of AuserRvBean items in two row layouts, chosen by each bean's type field.
 * Type 1 rows show an authorisation name and a detail message, and all other types show a user
 * name. getItemViewType returns the type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder picks which fields to set by checking the holder's class.
 */
package com.synelio.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.AuserRvBean;

import java.util.List;

public class AuserRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AuserRvBean> mDataList;

    public AuserRvAdapter(List<AuserRvBean> dataList) {
        mDataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only the exact value 1 gets the detail layout; types such as 0, 2 or -1 all fall back to
        // the user-name row.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_detail_auth_distribute, parent, false);
            holder = new AuserRvAdapterHolder1(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_view0, parent, false);
            holder = new AuserRvAdapterHolder0(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AuserRvBean auserRvBean = mDataList.get(position);
        // Holders are told apart by class rather than by view type, so binding always follows the
        // layout that onCreateViewHolder picked.
        if (holder instanceof AuserRvAdapterHolder0) {
            ((AuserRvAdapterHolder0) holder).mTvUserName.setText(auserRvBean.userName);
        } else {
            ((AuserRvAdapterHolder1) holder).mTvAuthName.setText(auserRvBean.authName);
            ((AuserRvAdapterHolder1) holder).mTvDetailMsg.setText(auserRvBean.detailMsg);
        }
    }

    @Override
    public int getItemCount() {
        // With a null list the count is zero, so RecyclerView never calls getItemViewType or
        // onBindViewHolder against it.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw type value is returned unchanged and becomes the viewType that
        // onCreateViewHolder receives.
        return mDataList.get(position).type;
    }

    class AuserRvAdapterHolder1 extends RecyclerView.ViewHolder {

        TextView mTvAuthName;
        TextView mTvDetailMsg;

        public AuserRvAdapterHolder1(View itemView) {
            super(itemView);
            mTvAuthName = (TextView) itemView.findViewById(R.id.tv_authName);
            mTvDetailMsg = (TextView) itemView.findViewById(R.id.tv_detail_msg);

        }
    }

    class AuserRvAdapterHolder0 extends RecyclerView.ViewHolder {

        TextView mTvUserName;

        public AuserRvAdapterHolder0(View itemView) {
            super(itemView);
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_username);
        }
    }
}
