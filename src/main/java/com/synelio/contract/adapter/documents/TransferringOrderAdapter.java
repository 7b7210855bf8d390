/*
 * Shows transfer orders as list rows. It reuses the item list, context and click listener of
 * ReturnedSalesAdapter but inflates its own adapter_transferring_order layout and holder. Each row
 * shows the receiving and shipping organisations, an approval status whose text and colour depend
 * on the status code, the count of allocated goods and the creation time. Tapping a row passes
 * that row's bean to the inherited listener when one is set.
 */
package com.synelio.contract.adapter.documents;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.contract.bean.documents.PurchaseOrderListBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

public class TransferringOrderAdapter extends ReturnedSalesAdapter {
    /**
     * Holder of the row being bound. It is reassigned on every getView call, either from a new
     * inflate or from the recycled row's tag.
     */
    protected ReleaseObjectViewHolder mViewHolder;

    public TransferringOrderAdapter(Activity mContext, ArrayList<PurchaseOrderListBean.ListBean> mItems, String type) {
        super(mContext, mItems, type);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_transferring_order, null);
            // A new row gets its own holder stored as the tag, so later recycled calls can skip
            // the findViewById lookups.
            mViewHolder = new TransferringOrderAdapter.ReleaseObjectViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (TransferringOrderAdapter.ReleaseObjectViewHolder) convertView.getTag();
        }
        mViewHolder.mReceiveorgName.setText(mContext.getString(R.string.transferred_to_party) + businessList.get(position).getReceiveOrgName());
        //提货方
        mViewHolder.mShippingorgName.setText(mContext.getString(R.string.bring_up_the_party) + businessList.get(position).getShippingOrgName());
        //该字段用于区分状态。
        int status = businessList.get(position).getApprovalStatus();
        // For codes 10, 20, 30 and 40, a non-empty status message from the bean is shown in place
        // of the default string resource.
        String statusMsg = businessList.get(position).getApprovalStatusMsg();
        //10:被驳回,
        if (status == 10) {
            mViewHolder.mStatus.setText(TextUtils.isEmpty(statusMsg) ? mContext.getResources().getString(R.string.status_no_pass) : statusMsg);
            mViewHolder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
            //20进行中
        } else if (status == 20) {
            mViewHolder.mStatus.setText(TextUtils.isEmpty(statusMsg) ? mContext.getResources().getString(R.string.inexamination_and_approval) : statusMsg);
            mViewHolder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c2_f7a82f));
            //30已关闭
        } else if (status == 30) {
            mViewHolder.mStatus.setText(TextUtils.isEmpty(statusMsg) ? mContext.getResources().getString(R.string.closed) : statusMsg);
            mViewHolder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
            //40已生效
        } else if (status == 40) {
            mViewHolder.mStatus.setText(TextUtils.isEmpty(statusMsg) ? mContext.getResources().getString(R.string.became_effective) : statusMsg);
            mViewHolder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
        } else {
            // Unknown codes blank the text and restore the layout's original colours, so a
            // recycled row does not keep the colour of an earlier status.
            mViewHolder.mStatus.setText("");
            mViewHolder.mStatus.setTextColor(mViewHolder.mDefaultStatusColors);
        }
        //调配货物：X件
        mViewHolder.mTotal.setText(mContext.getString(R.string.allocate_goods_colon) + businessList.get(position).getSpuQtyCount() + mContext.getString(R.string.contract_string_goods_pieces_num));
        // The creation time is shown exactly as the bean provides it, without formatting.
        mViewHolder.mDate.setText(businessList.get(position).getCreateTime());
        // The listener is set on every bind and captures the current position. The null check lets
        // the adapter run without a listener.
        mViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.itemClickListener(businessList.get(position));
                }
            }
        });
        return convertView;
    }

    private class ReleaseObjectViewHolder {
        protected RelativeLayout mItemView;
        protected TextView mReceiveorgName;
        protected TextView mStatus;
        protected ColorStateList mDefaultStatusColors;
        protected TextView mTotal;
        protected TextView mShippingorgName;
        protected TextView mDate;

        public ReleaseObjectViewHolder(View item) {
            mItemView = (RelativeLayout) item.findViewById(R.id.rl_item);
            mReceiveorgName = (TextView) item.findViewById(R.id.tv_receiveorg_name);
            mStatus = (TextView) item.findViewById(R.id.tv_status);//状态
            // Captured once from the freshly inflated view, before any status colour is applied,
            // to serve as the reset colour for unknown codes.
            mDefaultStatusColors = mStatus.getTextColors();
            mTotal = (TextView) item.findViewById(R.id.tv_total);//总数
            mShippingorgName = (TextView) item.findViewById(R.id.tv_shipping_org_name);
            mDate = (TextView) item.findViewById(R.id.tv_date);//日期
        }
    }
}
