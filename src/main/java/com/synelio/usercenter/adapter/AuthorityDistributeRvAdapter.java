/*
 * Binds a list of AuthorityWrapItemBean entries to buttons in a RecyclerView, sizing every row
 * from the height given to the constructor. For each row, onBindViewHolder styles the button blue
 * or grey from isSelected, shows the time-label icon unless alwaysOpen is 1, and puts the card
 * name on the button. Taps on the button or the icon go to the registered OnItemClickListener with
 * the bound position. The adapter never changes isSelected itself; a new selection shows only
 * after the caller updates the beans and refreshes.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.AuthorityWrapItemBean;

import java.util.List;

public class AuthorityDistributeRvAdapter extends RecyclerView.Adapter<AuthorityDistributeRvAdapter.AuthorityDistributeRvAdapterHolder> {
    private List<AuthorityWrapItemBean> mDataList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Height of the whole list, used only to derive each row's height in onBindViewHolder.
     */
    private final int mRvHeight;
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    public AuthorityDistributeRvAdapter(List<AuthorityWrapItemBean> dataList, int rvHeight) {
        this.mDataList = dataList;
        this.mRvHeight = rvHeight;
    }

    @Override
    public AuthorityDistributeRvAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here for the colour lookups in onBindViewHolder; RecyclerView creates a holder
        // before binding it, so this is set before its first use.
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_rv_authority_distribute, parent, false);
        return new AuthorityDistributeRvAdapterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AuthorityDistributeRvAdapterHolder holder, final int position) {
        //设置item高度
        ViewGroup.LayoutParams mLayoutParams = holder.itemView.getLayoutParams();
        // Fits nine rows into 85% of the list height; e.g. rvHeight 900 gives 900 * 0.85 / 9 = 85
        // px, and the int cast truncates any fraction.
        mLayoutParams.height = (int) (mRvHeight * 0.85 / 9);
        holder.itemView.setLayoutParams(mLayoutParams);

        AuthorityWrapItemBean authorityWrapItemBean = mDataList.get(position);

        boolean isSelected = authorityWrapItemBean.isSelected;
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the previous row's style.
        if (isSelected) {
            holder.mBtn.setBackgroundResource(R.drawable.shape_corner_blue);
            holder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
        } else {
            holder.mBtn.setBackgroundResource(R.drawable.shape_corner_grey);
            holder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
        }

        //时间标签按钮
        if (authorityWrapItemBean.mItemBean.alwaysOpen == 1) {
            holder.mIvTimeLabel.setVisibility(View.INVISIBLE);
        } else {
            holder.mIvTimeLabel.setVisibility(View.VISIBLE);
        }

        holder.mBtn.setText(authorityWrapItemBean.mItemBean.cardName);

        // Handlers are attached only if a listener is registered when the row binds, so
        // setOnItemClickListener must be called before binding for rows to respond.
        if (mOnItemClickListener != null) {
            //设置权限状态块选中状态
            holder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onButtonClicked(position);
                }
            });

            //设置时间标签按钮监听
            holder.mIvTimeLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOfItem is the position modulo 3; e.g. position 7 passes 1 and 7.
                    mOnItemClickListener.onTimeLabelClicked(holder.mIvTimeLabel, position % 3, position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onButtonClicked(int position);

        void onTimeLabelClicked(View v, int indexOfItem, int posOfRecycler);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class AuthorityDistributeRvAdapterHolder extends RecyclerView.ViewHolder {
        public Button mBtn;
        public ImageView mIvTimeLabel;

        public AuthorityDistributeRvAdapterHolder(View itemView) {
            super(itemView);
            mBtn = ((Button) itemView.findViewById(R.id.btn));
            mIvTimeLabel = ((ImageView) itemView.findViewById(R.id.iv_time_label));
        }
    }
}
