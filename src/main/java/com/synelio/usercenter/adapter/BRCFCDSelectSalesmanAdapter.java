/*
 * Binds salesmen into a RecyclerView in display-only form: the selection overlay is always hidden,
 * and a row is visible only when its entry's isMySalesman is "1". Each row shows an avatar, a name
 * and a contact, with fallbacks when those fields are null. No click handlers are attached here.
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
import com.synelio.usercenter.bean.business_relationship.GetRelationSalesmansBean;

import java.util.ArrayList;

/**
 * 业务单元选择业务员adapter
 */

public class BRCFCDSelectSalesmanAdapter extends RecyclerView.Adapter<BRCFCDSelectSalesmanAdapter.ImportOrdersPagersHolder> {
    private Context mContext = null;
    private ArrayList<GetRelationSalesmansBean> mList = null;
    /**
     * Height of the list in pixels; each row gets a third of it after subtracting dip2px(mContext,
     * 20).
     */
    private int mHeight = 0;

    public BRCFCDSelectSalesmanAdapter(Context context, ArrayList<GetRelationSalesmansBean> list, int height) {
        mContext = context;
        mList = list;
        mHeight = height;
    }

    @Override
    public ImportOrdersPagersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImportOrdersPagersHolder(View.inflate(mContext, R.layout.adapter_select_distribution_recycle, null));
    }

    @Override
    public void onBindViewHolder(ImportOrdersPagersHolder holder, final int position) {
        final GetRelationSalesmansBean listBean = mList.get(position);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mRlItem.getLayoutParams();
        // E.g. mHeight 640 with dip2px returning 40 gives (640 - 40) / 3 = 200 px; integer
        // division drops any remainder.
        layoutParams.height = ((mHeight - ConvertUtils.dip2px(mContext, 20)) / 3);
        // Hidden on every bind, so this list never shows a selection mark.
        holder.mRlItemSelect.setVisibility(View.GONE);
        // getIsMySalesman() must be non-null here. Rows with other values are collapsed with GONE
        // rather than removed, so getItemCount still counts them.
        if (listBean.getIsMySalesman().equals("1")) {
            holder.mRlItem.setVisibility(View.VISIBLE);
        } else {
            holder.mRlItem.setVisibility(View.GONE);
        }
        // Each field is set in both branches, so recycled holders drop the previous salesman's
        // avatar and text.
        if (listBean.getUserFaceUrl() != null) {
            BaseApplication.getApplicationInstance().displayImg(listBean.getUserFaceUrl(), holder.mIvHeadPic);
        } else {
            holder.mIvHeadPic.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.select_permission_pic));
        }
        if (listBean.getUserName() != null) {
            holder.mTvName.setText(listBean.getUserName());
        } else {
            holder.mTvName.setText("");
        }
        if (listBean.getUserContact() != null) {
            holder.mTvPhoneNumber.setText(listBean.getUserContact());
        } else {
            holder.mTvPhoneNumber.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // mList must be non-null, as there is no null guard.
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

    public interface OnItemClickListener {
        void ItemClickListener(int position, View v, GetRelationSalesmansBean listBean);
    }
}
