/*
 * Lists order summaries in a ListView, where each row shows business name, approval status, item
 * count, total fee and creation time. getView reuses rows through a tagged view holder, so every
 * field is set again on each call to overwrite what a recycled row showed. The status colour and
 * label come from the status code, and a listener registered through setOnItemClickListener
 * receives the tapped row's bean.
 */
package com.synelio.contract.adapter.documents;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.contract.bean.documents.PurchaseOrderListBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

public class ReturnedSalesAdapter extends BaseAdapter {

    /**
     * Optional, and taps are ignored while it is null.
     */
    protected OnItemClickListener mListener;
    protected Activity mContext;
    protected List<PurchaseOrderListBean.ListBean> businessList;
    /**
     * Points at the holder of the row most recently passed through getView. It is reassigned on
     * every call.
     */
    protected ReleaseObjectViewHolder mViewHolder;
    /**
     * Selects the item-count label: "10" and "20" each use their own prefix string resource.
     */
    protected String type;

    public interface OnItemClickListener {
        void itemClickListener(PurchaseOrderListBean.ListBean mBean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public ReturnedSalesAdapter(Activity context, ArrayList<PurchaseOrderListBean.ListBean> businessList, String typeSelected) {
        mContext = context;
        this.businessList = businessList;
        type = typeSelected;
    }

    @Override
    public int getCount() {
        return businessList.size();
    }

    @Override
    public Object getItem(int position) {
        return businessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when no recycled view is supplied. Otherwise the holder is
        // taken back from the view's tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_returns_sales, null);
            mViewHolder = new ReleaseObjectViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ReleaseObjectViewHolder) convertView.getTag();

        }
        mViewHolder.mGoodsName.setText(businessList.get(position).getBusinessName());
        int approvalStatus = businessList.get(position).getApprovalStatus();
        String approvalStatusMsg = businessList.get(position).getApprovalStatusMsg();
        // Status codes 10, 20, 30 and 40 each set a color and a default label, and a non-empty
        // server message replaces the label. Any other code shows the label a fresh row has: empty,
        // in the layout's default color.
        if (approvalStatus == 10) {
            mViewHolder.mStatus.setText(TextUtils.isEmpty(approvalStatusMsg) ? mContext.getResources().getString(R.string.status_no_pass) : approvalStatusMsg);
            mViewHolder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
        } else if (approvalStatus == 20) {
            mViewHolder.mStatus.setText(TextUtils.isEmpty(approvalStatusMsg) ? mContext.getResources().getString(R.string.inexamination_and_approval) : approvalStatusMsg);
            mViewHolder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c2_f7a82f));
        } else if (approvalStatus == 30) {
            mViewHolder.mStatus.setText(TextUtils.isEmpty(approvalStatusMsg) ? mContext.getResources().getString(R.string.closed) : approvalStatusMsg);
            mViewHolder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
        } else if (approvalStatus == 40) {
            mViewHolder.mStatus.setText(TextUtils.isEmpty(approvalStatusMsg) ? mContext.getResources().getString(R.string.became_effective) : approvalStatusMsg);
            mViewHolder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
        } else {
            mViewHolder.mStatus.setText("");
            mViewHolder.mStatus.setTextColor(mViewHolder.mDefaultStatusColors);
        }
        if (type.equals("10")) {
            mViewHolder.mTotalNumber.setText(mContext.getString(R.string.purchase_products) + businessList.get(position).getSpuQtyCount() + mContext.getString(R.string.contract_string_goods_pieces_num));
        } else if (type.equals("20")) {
            mViewHolder.mTotalNumber.setText(mContext.getString(R.string.sale_of_goods) + businessList.get(position).getSpuQtyCount() + mContext.getString(R.string.contract_string_goods_pieces_num));
        }
        mViewHolder.mTotalPrices.setText("合计： ￥" + businessList.get(position).getTotalFee());
        mViewHolder.mDate.setText(businessList.get(position).getCreateTime());
        // A new listener is set on every bind so it captures this row's position rather than the
        // position the recycled view had before.
        mViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.itemClickListener(businessList.get(position));
                }
            }
        });
        return convertView;

    }

    private class ReleaseObjectViewHolder {

        private RelativeLayout mItemView;
        private TextView mGoodsName;
        private TextView mStatus;
        private ColorStateList mDefaultStatusColors;
        private TextView mTotalNumber;
        private TextView mTotalPrices;
        private TextView mDate;

        public ReleaseObjectViewHolder(View view) {
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
            mGoodsName = (TextView) view.findViewById(R.id.tv_name);
            mStatus = (TextView) view.findViewById(R.id.tv_status);
            // Captured before any setTextColor call, so it holds the layout's own colours. This
            // lets a recycled row that was tinted for one status go back to the default for an
            // unknown code.
            mDefaultStatusColors = mStatus.getTextColors();
            mTotalNumber = (TextView) view.findViewById(R.id.tv_total_number);
            mTotalPrices = (TextView) view.findViewById(R.id.tv_total_prices);
            mDate = (TextView) view.findViewById(R.id.tv_date);
        }
    }
}
