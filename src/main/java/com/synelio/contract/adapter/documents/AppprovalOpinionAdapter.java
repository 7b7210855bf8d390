/*
 * Adapter that fills a list view with approval opinion rows, each showing the approver's avatar,
 * name, status, remark and operation time. Rows are inflated once and then reused: a view holder
 * kept in the row's tag caches the child views and the status text's original colours. Every
 * getView call rebinds all fields from the list entry at the same position, so a reused row keeps
 * no values from its previous entry.
 */
package com.synelio.contract.adapter.documents;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.bean.documents.ApprovalOpinionBean;
import com.synelio.contract.bean.documents.PurchaseOrderListBean;

import contract.synelio.com.contract.R;

import java.util.List;

public class AppprovalOpinionAdapter extends BaseAdapter {
    private Activity mContext;
    private List<ApprovalOpinionBean.OriginateInfoBean.ApprovalInfoBeanX> businessList;
    private AppprovalOpinionAdapter.OnItemClickListener mListener;

    public void setOnItemClickListener(AppprovalOpinionAdapter.OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public AppprovalOpinionAdapter(Activity mContext, List<ApprovalOpinionBean.OriginateInfoBean.ApprovalInfoBeanX> businessList) {
        this.mContext = mContext;
        // The list is kept by reference, not copied, so the caller's later changes to it are what
        // getCount and getView see.
        this.businessList = businessList;
    }

    @Override
    public int getCount() {
        return businessList.size();
    }

    @Override
    public Object getItem(int i) {
        return businessList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReleaseObjectViewHolder mViewHolder;
        // A null view means a fresh row: inflate it and attach a new holder; otherwise reuse the
        // holder stored in the tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.approval_opinion_item_view, null);
            mViewHolder = new ReleaseObjectViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ReleaseObjectViewHolder) view.getTag();
        }
        mViewHolder.mName.setText(businessList.get(i).getPersonName());
        mViewHolder.mStatus.setText(businessList.get(i).getApprovalStatus());
        mViewHolder.mRemark.setText(businessList.get(i).getRemark());
        mViewHolder.mDate.setText(businessList.get(i).getOperationTime());
        // Only the final row hides its divider, e.g. with 3 entries row 2 hides it; INVISIBLE
        // still reserves the divider's space.
        mViewHolder.mLine.setVisibility(i == businessList.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        // Only the first row's status text is recoloured, and only for status types 0, 10, 20 and
        // 30; any other row or type shows the layout's original colour.
        mViewHolder.mStatus.setTextColor(mViewHolder.mStatusColors);
        if (i == 0) {
            int statusType = businessList.get(0).getStatusType();
            if (statusType == 0) {
                mViewHolder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c2_f7a82f));
            } else if (statusType == 10) {
                mViewHolder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            } else if (statusType == 20) {
                mViewHolder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
            } else if (statusType == 30) {
                mViewHolder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
            }
        }

        // TextUtils.isEmpty is true for both null and "", so either falls back to the bundled head
        // image.
        if (!TextUtils.isEmpty(businessList.get(i).getFaceUrl())) {
            // getDimension converts dp35 to pixels, and the result is passed as both the width and
            // the height of the image request.
            float pix = mContext.getResources().getDimension(R.dimen.common_dimen_dp35);
            ImageloaderUtils.displayImg(businessList.get(i).getFaceUrl(), mViewHolder.mImg, pix, pix, true);
        } else {
            mViewHolder.mImg.setImageResource(R.drawable.img_head);
        }
        return view;
    }

    private class ReleaseObjectViewHolder {
        private CircleImageView mImg;
        private TextView mName, mStatus, mRemark, mDate;
        private View mLine;
        private ColorStateList mStatusColors;

        public ReleaseObjectViewHolder(View itemView) {
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mStatus = (TextView) itemView.findViewById(R.id.tv_status);
            // The holder is only built right after inflation, so this captures the layout's own
            // colours before any recolouring; getView resets to them on every bind.
            mStatusColors = mStatus.getTextColors();
            mRemark = (TextView) itemView.findViewById(R.id.tv_remark);
            mDate = (TextView) itemView.findViewById(R.id.tv_date);
            mLine = itemView.findViewById(R.id.line_view);
            mImg = (CircleImageView) itemView.findViewById(R.id.img_view);
        }
    }

    /**
     * Callback type that receives a purchase-order list entry.
     */
    public interface OnItemClickListener {
        void itemClickListener(PurchaseOrderListBean.ListBean listBean);
    }
}
