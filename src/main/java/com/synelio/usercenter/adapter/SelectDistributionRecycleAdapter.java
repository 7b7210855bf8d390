/*
 * Shows invitees in a RecyclerView with avatar, name and mobile number. Each row is sized so that
 * three fit in the given height, and an overlay appears on rows whose bean is marked selected.
 * Tapping a row flips that bean's select flag in the shared list, reports the position, view and
 * bean to an optional listener, then redraws all rows. Several rows can be selected at once, since
 * a tap changes only its own bean.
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
import com.synelio.usercenter.bean.response.InviteInfoResponseBean;

import java.util.List;

/**
 * @Description:send RecycleView Adapter
 */

public class SelectDistributionRecycleAdapter extends RecyclerView.Adapter<SelectDistributionRecycleAdapter.ImportOrdersPagersHolder> {
    private Context mContext = null;
    private List<InviteInfoResponseBean.InviteDetailsBean> mList = null;
    /**
     * Height in pixels available to the list, used only to size each row.
     */
    private int mHeight = 0;

    private OnItemClickListener mListener = null;

    public SelectDistributionRecycleAdapter(Context context, List<InviteInfoResponseBean.InviteDetailsBean> data, int height) {
        this.mContext = context;
        this.mList = data;
        this.mHeight = height;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ImportOrdersPagersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImportOrdersPagersHolder(View.inflate(mContext, R.layout.adapter_select_distribution_recycle, null));
    }

    @Override
    public void onBindViewHolder(final ImportOrdersPagersHolder holder, final int position) {
        final InviteInfoResponseBean.InviteDetailsBean listBean = mList.get(position);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mRlItem.getLayoutParams();
        // Subtracts ConvertUtils.dip2px of 20, then divides by three using integer division. For
        // example, if mHeight is 620 and the conversion gives 60, each row is 560 / 3 = 186 pixels
        // tall.
        params.height = (mHeight - ConvertUtils.dip2px(mContext, 20.0F)) / 3;

        if (listBean.isSelect()) {
            holder.mRlItemSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mRlItemSelect.setVisibility(View.GONE);
        }
        //头像
        if (listBean.getFaceUrl() != null) {
            // Only a null URL falls back to the default picture; an empty string is still handed
            // to the application's image loader.
            BaseApplication.getApplicationInstance().displayImg(listBean.getFaceUrl(), holder.mIvHeadPic);
        } else {
            holder.mIvHeadPic.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.select_permission_pic));
        }
        //名称
        if (listBean.getInviteeName() != null) {
            holder.mTvName.setText(listBean.getInviteeName());
        } else {
            // Empty text is set rather than skipped, here and for the phone number, so a recycled
            // row does not keep the previous invitee's details.
            holder.mTvName.setText("");
        }
        //电话号码
        if (listBean.getInviteeMobile() != null) {
            holder.mTvPhoneNumber.setText(listBean.getInviteeMobile());
        } else {
            holder.mTvPhoneNumber.setText("");
        }

        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is toggled before the listener runs, so the listener sees the new
                // state. A second tap on the same row clears it again.
                listBean.setSelect(!listBean.isSelect());
                if (mListener != null) {
                    mListener.ItemClickListener(position, v, listBean);
                }
                // A full refresh rebinds every visible row, which redraws the overlay for the
                // toggled bean.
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
        CircleImageView mIvHeadPic;
        RelativeLayout mRlItemSelect;
        TextView mTvName, mTvPhoneNumber;

        ImportOrdersPagersHolder(View view) {
            super(view);
            mRlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
            mRlItemSelect = (RelativeLayout) view.findViewById(R.id.rl_item_select);
            mIvHeadPic = (CircleImageView) view.findViewById(R.id.iv_permission_user_pic);
            mTvName = (TextView) view.findViewById(R.id.tv_permission_user_name);
            mTvPhoneNumber = (TextView) view.findViewById(R.id.tv_permission_user_number);
        }
    }

    /**
     * Row tap callback. The bean passed is the same object held in the adapter's list, already
     * toggled.
     */
    public interface OnItemClickListener {
        void ItemClickListener(int position, View view, InviteInfoResponseBean.InviteDetailsBean listBean);
    }


}
