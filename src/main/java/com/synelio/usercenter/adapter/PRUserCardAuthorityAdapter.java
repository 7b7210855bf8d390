/*
 * Shows user card names as buttons in rows that are each one tenth of the height passed in, and
 * reports taps by position through OnItemClickListener. The listener must be set before rows are
 * bound, because onBindViewHolder attaches a click handler only when a listener is present.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.permission_recycle.AuthorizedOutItensBean;

import java.util.List;

/**
 * 功能介绍：用户卡片名称适配器
 *
 */
public class PRUserCardAuthorityAdapter extends RecyclerView.Adapter<PRUserCardAuthorityAdapter.PRAuthorityAdapterHolder> {

    private List<AuthorizedOutItensBean.UserCardAuthoritiesBean> mDataList;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Height of the hosting list in pixels, fixed at construction and used only for row sizing.
     */
    private final int mRvHeight;

    //设置监听回调
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public PRUserCardAuthorityAdapter(List<AuthorizedOutItensBean.UserCardAuthoritiesBean> dataList, int height) {
        this.mDataList = dataList;
        mRvHeight = height;
    }

    @Override
    public PRAuthorityAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent at creation time and used for inflation.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pr_user_card, parent, false);
        return new PRAuthorityAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(PRAuthorityAdapterHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Integer division sizes each row so that ten rows fill the given height; a height of 805
        // gives rows of 80 pixels.
        layoutParams.height = mRvHeight / 10;
        holder.itemView.setLayoutParams(layoutParams);
        AuthorizedOutItensBean.UserCardAuthoritiesBean authoritiesBean = mDataList.get(position);
        holder.mBtn.setText(authoritiesBean.getCardName());
        // Rows bound before a listener is set get no click handler until they are bound again.
        if (mOnItemClickListener != null) {
            holder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    mOnItemClickListener.onButtonClicked(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class PRAuthorityAdapterHolder extends RecyclerView.ViewHolder {

        public Button mBtn;

        public PRAuthorityAdapterHolder(View itemView) {
            super(itemView);
            mBtn = (Button) itemView.findViewById(R.id.btn);
        }
    }

    /**
     * 功能介绍：条目监听回调
     */
    public interface OnItemClickListener {
        void onButtonClicked(int position);
    }
}
