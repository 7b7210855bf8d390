/*
 * Shows invitees for the recycle flow with name, mobile number and face image, and tracks which
 * invitees are selected. Selection is kept in the adapter as a set of invitee ids rather than on
 * the holder, so it survives view recycling. Each tap flips membership in that set and reports the
 * new state and the id through onBack.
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
import com.synelio.usercenter.bean.data_access_management.RecycleSelectPeopleBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecycleSelectPeopleAdapter extends RecyclerView.Adapter<RecycleSelectPeopleAdapter.Holder> {

    private Activity mActivity;
    /**
     * List height in pixels, used only to size each row.
     */
    private int height;
    private List<RecycleSelectPeopleBean.ListBean> mDataList;
    private RecycleSelectPeopleAdapter.OnBackListener onBackListener;
    /**
     * Keyed by invitee id, so rows that share an id share one selection state. The set starts
     * empty, and only taps change it.
     */
    private Set<String> mSelectedIds = new HashSet<String>();

    public RecycleSelectPeopleAdapter(int height, Activity mActivity,
                                      List<RecycleSelectPeopleBean.ListBean> mDataList,
                                      OnBackListener onBackListener) {
        this.height = height;
        this.mActivity = mActivity;
        this.mDataList = mDataList;
        this.onBackListener = onBackListener;
    }

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater
                .from(parent.getContext()).inflate(
                        R.layout.item_distribution_select_people, parent,
                        false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Three rows fill 85% of the list height: a height of 600 gives (int)(600 * 0.85 / 3) =
        // 170 pixels.
        params.height = (int) (height * 0.85 / 3);
        holder.itemView.setLayoutParams(params);

        final RecycleSelectPeopleBean.ListBean listBean = mDataList.get(position);
        holder.mTvName.setText(listBean.getInviteeName());
        holder.mTvPhone.setText(listBean.getInviteeMobile());
        // Loading the face URL into the circular image view is handed to the application's
        // displayImg.
        BaseApplication.getApplicationInstance().displayImg(listBean.getFaceUrl(), holder.mCivImg);

        // A tap only flips the invitee's selection and reports it with the invitee id. Nothing
        // visual changes here.
        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of current membership. An id not yet in the set
                // becomes selected and is added; an id already there is removed.
                boolean isSelected = !mSelectedIds.contains(listBean.getInviteeId());
                if (isSelected) {
                    mSelectedIds.add(listBean.getInviteeId());
                } else {
                    mSelectedIds.remove(listBean.getInviteeId());
                }
                // Called without a null check, so the constructor must be given a listener.
                onBackListener.onBack(isSelected, listBean.getInviteeId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlItem;
        private CircleImageView mCivImg;
        private TextView mTvName;
        private TextView mTvPhone;
        private RelativeLayout mRlItemSelect;

        public Holder(View itemView) {
            super(itemView);
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            mCivImg = (CircleImageView) itemView.findViewById(R.id.civ_img);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            mRlItemSelect = (RelativeLayout) itemView.findViewById(R.id.rl_item_select);
        }
    }

    public interface OnBackListener {
        void onBack(boolean isSelected,String inviteeId);
    }
}
