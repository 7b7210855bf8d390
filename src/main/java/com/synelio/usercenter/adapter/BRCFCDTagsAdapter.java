/*
 * Shows each tag name of a BRCFDTagsBean as a grey, disabled button, using the same item layout
 * and row-height formula as the authority list. Styling and the disabled state are applied
 * unconditionally on every bind.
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

public class BRCFCDTagsAdapter extends RecyclerView.Adapter<BRCFCDTagsAdapter.BRCFDTagsAdapterHolder> {
    private BRCFDTagsBean mDataList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * List height; each row is 85% of it divided by nine, e.g. 720 gives 720 * 0.85 / 9 = 68 px.
     */
    private final int mRvHeight;
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    public BRCFCDTagsAdapter(BRCFDTagsBean dataList, int rvHeight) {
        this.mDataList = dataList;
        this.mRvHeight = rvHeight;
    }

    @Override
    public BRCFDTagsAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here for the resource lookups in onBindViewHolder, which always runs after a
        // holder is created.
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_rv_authority_distribute, parent, false);
        return new BRCFDTagsAdapterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BRCFDTagsAdapterHolder holder, final int position) {
        //设置item高度
        ViewGroup.LayoutParams mLayoutParams = holder.itemView.getLayoutParams();
        mLayoutParams.height = (int) (mRvHeight * 0.85 / 9);
        holder.itemView.setLayoutParams(mLayoutParams);

            // Applied to every row regardless of the tag, so all buttons look alike and take no
            // taps.
            holder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
            holder.mBtn.setBackground(mContext.getResources().getDrawable(R.drawable.shape_brcfcd_unclick));
            holder.mBtn.setEnabled(false);

        // getList() must be non-null once mDataList is set, and position indexes it directly.
        BRCFDTagsBean.ListBean itemBean = mDataList.getList().get(position);

            holder.mBtn.setVisibility(View.VISIBLE);

            holder.mBtn.setText(itemBean.getTagName());


    }

    public interface OnItemClickListener {
        void onButtonClicked(int position);

    }

    @Override
    public int getItemCount() {
        // Only a null bean gives zero rows; a non-null bean also needs a non-null getList().
        return mDataList == null ? 0 : mDataList.getList().size();
    }

    static class BRCFDTagsAdapterHolder extends RecyclerView.ViewHolder {
        public Button mBtn;

        public BRCFDTagsAdapterHolder(View itemView) {
            super(itemView);
            mBtn = ((Button) itemView.findViewById(R.id.btn));
        }
    }
}
