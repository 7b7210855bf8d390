/*
 * Lists invitees with name, mobile number and face image, each row sized so three fit in 85
 * percent of the given height. Whether a row is marked comes from the userIds list passed in: a
 * row is marked when its invitee id is in that list. A tap toggles the holder's flag and marker
 * and reports the invitee id through onBack. The adapter only reads userIds, so a tap survives
 * scrolling only if the caller keeps that list in step.
 */
package com.synelio.usercenter.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.data_access_management.DistributionSelectPeopleBean;

import java.util.ArrayList;
import java.util.List;

public class DistributionSelectPeopleAdapter extends RecyclerView.Adapter<DistributionSelectPeopleAdapter.Holder> {
    private int height;
    private Activity mActivity;
    private List<DistributionSelectPeopleBean.ListBean> mDataList;
    /**
     * Held by reference, so ids the caller adds or removes are seen on the next bind; it must not
     * be null, since every bind calls contains on it.
     */
    private ArrayList<String> userIds;
    private OnBackListener onBackListener;

    public DistributionSelectPeopleAdapter(int height, Activity mActivity, List<DistributionSelectPeopleBean.ListBean> mDataList,
                                           ArrayList<String> userIds, OnBackListener onBackListener) {
        this.height = height;
        this.mActivity = mActivity;
        this.mDataList = mDataList;
        this.userIds = userIds;
        this.onBackListener = onBackListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_distribution_select_people, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        //设置行高，这里分为3个控件
        params.height = (int) ((height * 0.85) / 3);
        holder.itemView.setLayoutParams(params);

        final DistributionSelectPeopleBean.ListBean listBean = mDataList.get(position);

        holder.mTvName.setText(listBean.getInviteeName());
        holder.mTvPhone.setText(listBean.getInviteeMobile());
        BaseApplication.getApplicationInstance().displayImg(listBean.getFaceUrl(), holder.mCivImg);

        // Replaced on every bind so the callback carries the invitee shown now, not one from an
        // earlier use of this holder.
        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.isSelected = !holder.isSelected;

                if (holder.isSelected) {
                    holder.mRlItemSelect.setVisibility(View.VISIBLE);
                } else {
                    holder.mRlItemSelect.setVisibility(View.GONE);
                }
                onBackListener.onBack(holder.isSelected, listBean.getInviteeId());
            }
        });
        if (userIds.contains(listBean.getInviteeId())) {//userids 里面包含 listBean.getInviteeId() 则设置该条数据为选中状态
            holder.mRlItemSelect.setVisibility(View.VISIBLE);
            holder.isSelected = true;
        } else {
            // Both the marker and the flag are reset here; otherwise a recycled holder would keep
            // the previous invitee's selection.
            holder.mRlItemSelect.setVisibility(holder.mSelectVisibility);
            holder.isSelected = false;
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private boolean isSelected = false;
        private RelativeLayout mRlItem;
        private CircleImageView mCivImg;
        private TextView mTvName;
        private TextView mTvPhone;
        private RelativeLayout mRlItemSelect;
        // 选中标记的原始可见性
        private int mSelectVisibility;

        public Holder(View itemView) {
            super(itemView);
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            mCivImg = (CircleImageView) itemView.findViewById(R.id.civ_img);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            mRlItemSelect = (RelativeLayout) itemView.findViewById(R.id.rl_item_select);
            // Captured before any bind, so it holds the layout's default visibility of the marker.
            mSelectVisibility = mRlItemSelect.getVisibility();
        }
    }

    public interface OnBackListener {
        /**
         * isSelected is the state after the tap.
         */
        void onBack(boolean isSelected, String inviteeId);
    }
}
