/*
 * Binds invitation records to list rows showing a face image, status text, name and mobile, with
 * each newly inflated row given the height passed to the constructor. The invitee status code
 * picks a tint for the face and may replace the name, mobile or status text before they are set.
 * Rows are recycled through a holder kept in the view tag.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseApplication;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.InviteInfoResponseBean;

import java.util.List;

public class InviteDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<InviteInfoResponseBean.InviteDetailsBean> mInviteDetailsList;
    /**
     * Row height in pixels, applied to the root layout of each row when it is inflated.
     */
    private int mItemHeight;

    public InviteDetailsAdapter(Context mContext, List<InviteInfoResponseBean.InviteDetailsBean> mInviteDetailsList, int itemHeight) {
        this.mContext = mContext;
        this.mInviteDetailsList = mInviteDetailsList;
        this.mItemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        return mInviteDetailsList == null ? 0 : mInviteDetailsList.size();
    }

    @Override
    public Object getItem(int i) {
        return mInviteDetailsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The entry is read before the row is prepared, so position i must be below getCount.
        InviteInfoResponseBean.InviteDetailsBean inviteDetailBean = mInviteDetailsList.get(i);
        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_invite_details, null);
            holder = new ViewHolder();
            holder.rootLayout = (LinearLayout) view.findViewById(R.id.ll_root);
            holder.faceImg = (ImageView) view.findViewById(R.id.iv_face);
            holder.statusTxt = (TextView) view.findViewById(R.id.tv_status);
            holder.nameTxt = (TextView) view.findViewById(R.id.tv_name);
            holder.mobileTxt = (TextView) view.findViewById(R.id.tv_mobile);
            view.setTag(holder);

            // Both -1 values mean MATCH_PARENT; the height is then overwritten with mItemHeight,
            // so only the width stays match-parent. This runs only at inflation, and recycled rows
            // keep the height set then.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -1);
            layoutParams.height = mItemHeight;
            holder.rootLayout.setLayoutParams(layoutParams);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String faceUrl = inviteDetailBean.getFaceUrl();
        // The face is loaded only for a non-empty URL; otherwise it is cleared.
        if (!TextUtils.isEmpty(faceUrl)) {
            // The round image is requested at a pixel size read from a dimension resource.
            int faceSize = mContext.getResources().getDimensionPixelOffset(R.dimen.common_dimen_dp70);
            BaseApplication.getApplicationInstance().displayRoundImgPixel(faceUrl, holder.faceImg, faceSize);
        } else {
            holder.faceImg.setImageDrawable(null);
        }

        // Each entry must carry a status object, since both its message and its code are read from
        // it; the three strings are read first so the switch can override them.
        String statusStr = inviteDetailBean.getInviteeStatus().getInviteeStatusMsg();
        String nameStr = inviteDetailBean.getInviteeName();
        String mobileStr = inviteDetailBean.getInviteeMobile();
        // The color filter is cleared before the switch, so a recycled face does not keep an
        // earlier row's tint when the new code sets none.
        int status = inviteDetailBean.getInviteeStatus().getInviteeStatusCode();
        // Codes 0, 1, 5 and 9 tint the face with different colors; other codes show it untinted.
        // Code 1 also replaces the name with the unknown-name string and the mobile with the
        // invitee type. Code 10 blanks the status text.
        holder.faceImg.clearColorFilter();
        switch (status) {
            case 0:
                holder.faceImg.setColorFilter(mContext.getResources().getColor(R.color.common_color_invite_cc337cff));
                break;
            case 1:
                holder.faceImg.setColorFilter(mContext.getResources().getColor(R.color.common_color_invite_cc96999e));
                // For code 1 the mobile line shows the invitee type instead of a number, and the
                // name shows the unknown-name string.
                nameStr = mContext.getString(R.string.unknown);
                mobileStr = inviteDetailBean.getInviteeType();
                break;
            case 5:
                holder.faceImg.setColorFilter(mContext.getResources().getColor(R.color.common_color_invite_ccf7a82f));
                break;
            case 9:
                holder.faceImg.setColorFilter(mContext.getResources().getColor(R.color.common_color_invite_ccff1f1f));
                break;
            case 10:
                // Code 10 leaves the face untinted and keeps name and mobile; only the status line
                // is blanked.
                statusStr = "";
                break;
        }
        holder.statusTxt.setText(statusStr);
        holder.nameTxt.setText(nameStr);
        holder.mobileTxt.setText(mobileStr);

        return view;
    }

    /**
     * Filled field by field when a row is inflated; the root layout is kept so its height can be
     * set then.
     */
    private class ViewHolder {
        private LinearLayout rootLayout;
        private ImageView faceImg;
        private TextView statusTxt;
        private TextView nameTxt;
        private TextView mobileTxt;
    }
}
