/*
 * Shows one button per card authority, labelled with the card name, in a RecyclerView whose height
 * the caller passes in. Every bind sets the row height to one tenth of that value, so about ten
 * rows fill it. Clicks go to an OnItemClickListener with the row position and the button. The
 * click handler is attached only when a listener is set at bind time, so setOnItemClickListener
 * has to be called before rows are bound for those rows to respond.
 */
package com.synelio.carddesk.adapter.teamadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.teambean.TeamAuthorizedOutItensBean;

import java.util.List;

/**
 *
 * 领取权限时候的适配器
 */

public class TeamPRUserCardAuthorityAdapter extends RecyclerView.Adapter<TeamPRUserCardAuthorityAdapter.PRAuthorityAdapterHolder> {

    private List<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> mDataList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Height value supplied by the caller, for example 1000 gives rows of 1000 / 10 = 100.
     */
    private final int mRvHeight;

    /**
     * Affects only rows bound after this call; rows already on screen change only when rebound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public TeamPRUserCardAuthorityAdapter(List<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> dataList, int rvHeight) {
        this.mDataList = dataList;
        mRvHeight = rvHeight;
    }

    @Override
    public PRAuthorityAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here, so mContext stays null until the first row is
        // created.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pr_user_card_team, parent, false);
        PRAuthorityAdapterHolder holder = new PRAuthorityAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PRAuthorityAdapterHolder holder, final int position) {
        // The view was inflated with its parent, so it already has layout params that can be
        // adjusted in place.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = mRvHeight / 10;
        holder.itemView.setLayoutParams(layoutParams);
        TeamAuthorizedOutItensBean.UserCardAuthoritiesBean userCardAuthoritiesBean = mDataList.get(position);
        holder.mBtn.setText(userCardAuthoritiesBean.getCardName());
        if (mOnItemClickListener != null) {
            holder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound, together with the
                    // button so the listener can change its state.
                    mOnItemClickListener.onButtonClicked(position, holder.mBtn);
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

    public interface OnItemClickListener {

        /**
         * position is the row index in the list given to the constructor.
         */
        void onButtonClicked(int position, Button button);
    }
}
