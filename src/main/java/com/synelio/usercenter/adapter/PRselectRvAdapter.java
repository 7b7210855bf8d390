/*
 * Shows candidate users for permission revocation in rows one third of the given height, each with
 * a picture, a name, a phone number and a selection overlay. Tapping a row flips the bean's
 * isSelected field, tells the listener, and redraws every row, so selection lives in the caller's
 * list. A missing picture, name or phone falls back to a placeholder drawable or to empty text, so
 * recycled rows do not show another user's values.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.RetrieveUsersBean;

import java.util.List;

/**
 * 功能介绍：回收权限选择用户界面的适配器
 *
 */
public class PRselectRvAdapter extends RecyclerView.Adapter<PRselectRvAdapter.ImportOrdersPagersHolder> {
    private Context mContext = null;
    private List<RetrieveUsersBean.ListBean> mList = null;
    /**
     * Height in pixels of the area the rows must fill; used only to size rows.
     */
    private int mHeight = 0;

    public PRselectRvAdapter(Context context, List<RetrieveUsersBean.ListBean> list, int height) {
        mContext = context;
        mList = list;
        mHeight = height;
    }

    /**
     * 设置条目点击接口即回调方法
     */
    public interface OnItemClickListener {
        void ItemClickListener(int position, View view, RetrieveUsersBean.ListBean object);
    }

    /**
     * 对外暴露回调方法
     */
    private OnItemClickListener mListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ImportOrdersPagersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; sizing is applied on each bind to the inner rl_item rather than
        // to the root.
        return new ImportOrdersPagersHolder(View.inflate(mContext, R.layout.adapter_select_distribution_recycle, null));
    }

    @Override
    public void onBindViewHolder(ImportOrdersPagersHolder holder, final int position) {
        final RetrieveUsersBean.ListBean listBean = mList.get(position);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.mRlItem.getLayoutParams();
        // Subtracts 20dp converted to pixels, then divides by three so that three rows fill the
        // area. With a height of 620 and 20dp equal to 60 pixels, (620 - 60) / 3 = 186.
        layoutParams1.height = (mHeight - ConvertUtils.dip2px(mContext, 20)) / 3;
        // Both branches set the visibility so that a recycled holder does not keep an earlier
        // row's overlay.
        if (listBean.isSelected) {
            holder.mRlItemSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mRlItemSelect.setVisibility(View.GONE);
        }
        // The else branch gives recycled holders the placeholder instead of another user's
        // picture.
        if (listBean.faceUrl != null) {
            BaseApplication.getApplicationInstance().displayImg(listBean.faceUrl, holder.mIvHeadPic);
        } else {
            holder.mIvHeadPic.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.select_permission_pic));
        }
        if (listBean.inviteeName != null) {
            holder.mTvName.setText(listBean.inviteeName);
        } else {
            holder.mTvName.setText("");
        }
        if (listBean.inviteeMobile != null) {
            holder.mTvPhoneNumber.setText(listBean.inviteeMobile);
        } else {
            holder.mTvPhoneNumber.setText("");
        }

        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag flips first, so the listener receives the bean already in its new
                // state.
                listBean.isSelected = !listBean.isSelected;
                if (mListener != null) {
                    mListener.ItemClickListener(position, v, listBean);
                }
                // Redraws all rows, which rebinds this row with its overlay shown or hidden.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ImportOrdersPagersHolder extends RecyclerView.ViewHolder {


        RelativeLayout mRlItem;
        RelativeLayout mRlItemSelect;
        CircleImageView mIvHeadPic;
        TextView mTvName;
        TextView mTvPhoneNumber;

        ImportOrdersPagersHolder(View itemView) {
            super(itemView);

            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            mRlItemSelect = (RelativeLayout) itemView.findViewById(R.id.rl_item_select);
            mIvHeadPic = (CircleImageView) itemView.findViewById(R.id.iv_permission_user_pic);
            mTvName = (TextView) itemView.findViewById(R.id.tv_permission_user_name);
            mTvPhoneNumber = (TextView) itemView.findViewById(R.id.tv_permission_user_number);
        }
    }
}
