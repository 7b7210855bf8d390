/*
 * Lays out tag buttons from a BRCFDTagsBean, styling each tag whose id appears in tagIds blue and
 * every other tag grey. onCreateViewHolder inflates a row and stores the parent's Context, which
 * onBindViewHolder later uses for colors, so binding relies on RecyclerView creating a holder
 * before binding it. Clicks go to an optional listener as the adapter position, which the caller
 * maps back into mDataList.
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

public class BRCFDTagsAdapter extends RecyclerView.Adapter<BRCFDTagsAdapter.BRCFDTagsAdapterHolder> {

    private Context mContext;
    private BRCFDTagsBean mDataList;
    private final int mRvHeight;
    /**
     * Tags to highlight; each bound row is compared by tag id against all of them.
     */
    private ArrayList<BRCustomerFileDetailBean.TagsBean> tagIds ;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    /**
     * rvHeight is the RecyclerView's height in pixels and drives every row height; tagIds must be
     * non-null because binding iterates over it.
     */
    public BRCFDTagsAdapter(BRCFDTagsBean dataList, int rvHeight, ArrayList<BRCustomerFileDetailBean.TagsBean>tagIds) {
        mDataList = dataList;
        mRvHeight = rvHeight;
        this.tagIds = tagIds;
    }

    @Override
    public BRCFDTagsAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_authority_distribute, parent, false);
        return new BRCFDTagsAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(BRCFDTagsAdapterHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Fits nine rows into 85% of the list height, e.g. mRvHeight 900 gives 900 * 0.85 / 9 = 85
        // px per row, truncated to int.
        layoutParams.height = (int) (mRvHeight * 0.85 / 9);
        holder.itemView.setLayoutParams(layoutParams);
        final BRCFDTagsBean.ListBean listBean = mDataList.getList().get(position);
        boolean flag = false;
        // Compares getTagId with getTagUkid via equals, so every tag id in tagIds must be
        // non-null; any match marks the row selected.
        for (BRCustomerFileDetailBean.TagsBean str1: tagIds ) {
            if(str1.getTagId().equals(listBean.getTagUkid())){
                flag = true;
            }
        }
        if(flag){
            holder.mBtn.setBackgroundResource(R.drawable.shape_corner_blue);
            holder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
        }else {
            holder.mBtn.setBackgroundResource(R.drawable.shape_corner_grey);
            holder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
        }
        holder.mBtn.setText(listBean.getTagName());
        // The click handler is attached only if a listener was set before this row was bound, and
        // it reports the position captured at bind time.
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
        return mDataList == null ? 0 : mDataList.getList().size();
    }

    static class BRCFDTagsAdapterHolder extends RecyclerView.ViewHolder {
        public Button mBtn;

        public BRCFDTagsAdapterHolder(View itemView) {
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
