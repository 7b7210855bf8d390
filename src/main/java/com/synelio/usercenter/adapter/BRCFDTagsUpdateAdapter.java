/*
 * Shows each tag from a BRCFDTagsBean as a plain button in the item_pr_user_card row, without
 * selected or unselected styling, and forwards button clicks to an optional listener as the row
 * position. Row height is a fixed fraction of the RecyclerView height passed to the constructor,
 * and onCreateViewHolder stores the parent's Context in mContext.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.business_relationship.BRCFDTagsBean;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileDetailBean;

import java.util.ArrayList;

public class BRCFDTagsUpdateAdapter extends RecyclerView.Adapter<BRCFDTagsUpdateAdapter.BRCFDTagsUpdateAdapterHolder> {

    private Context mContext;
    private BRCFDTagsBean mDataList;
    private final int mRvHeight;
    private ArrayList<BRCustomerFileDetailBean.TagsBean> tagIds ;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    /**
     * rvHeight is the list height in pixels used to size rows; dataList may be null, which
     * getItemCount treats as an empty list.
     */
    public BRCFDTagsUpdateAdapter(BRCFDTagsBean dataList, int rvHeight, ArrayList<BRCustomerFileDetailBean.TagsBean>tagIds) {
        mDataList = dataList;
        mRvHeight = rvHeight;
        this.tagIds = tagIds;
    }

    @Override
    public BRCFDTagsUpdateAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pr_user_card, parent, false);
        return new BRCFDTagsUpdateAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(BRCFDTagsUpdateAdapterHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Nine rows share 85% of the list height: a 720 px list gives 720 * 0.85 / 9 = 68 px each.
        layoutParams.height = (int) (mRvHeight * 0.85 / 9);
        holder.itemView.setLayoutParams(layoutParams);
        final BRCFDTagsBean.ListBean listBean = mDataList.getList().get(position);
        holder.mBtn.setText(listBean.getTagName());
        // If no listener was set beforehand, the button gets no click handler during this bind;
        // when set, the handler reports the bind-time position.
        if (mOnItemClickListener != null) {
            holder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onButtonClicked(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null bean counts as zero rows; otherwise the count is the size of its tag list.
        return mDataList == null ? 0 : mDataList.getList().size();
    }

    static class BRCFDTagsUpdateAdapterHolder extends RecyclerView.ViewHolder {
        public Button mBtn;

        public BRCFDTagsUpdateAdapterHolder(View itemView) {
            super(itemView);
            mBtn = itemView.findViewById(R.id.btn);
        }
    }

    public interface OnItemClickListener {
        /**
         * 按钮点击
         *
         * @param position 点击的位置
         */
        void onButtonClicked(int position);
    }

}
