/*
 * Shows the same cards as the customer file list but reads them from a BRCustomerFileCheckBean,
 * displaying each business's view name with its joined tags and salespeople. Card height comes
 * from the RecyclerView height minus a 20 dp margin, which is converted to pixels with the Context
 * that onCreateViewHolder stores, so a holder must be created before any bind. Card taps go to an
 * optional listener as the card position.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileCheckBean;

public class BRCustomerFileCheckAdapter extends RecyclerView.Adapter<BRCustomerFileCheckAdapter.PRAuthorityAdapterHolder>{

    private Context mContext;
    private BRCustomerFileCheckBean mDataList;
    private final int mRvHeight;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    /**
     * dataList may be null, in which case getItemCount reports no rows; rvHeight is the list
     * height in pixels.
     */
    public BRCustomerFileCheckAdapter(BRCustomerFileCheckBean dataList, int rvHeight) {
        mDataList = dataList;
        mRvHeight = rvHeight;
    }

    @Override
    public PRAuthorityAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_br_customer_file, parent, false);
        return new PRAuthorityAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(PRAuthorityAdapterHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Subtracts 20 dp in pixels, then splits the rest among three cards: if 20 dp converts to
        // 40 px and mRvHeight is 940, each card is (940 - 40) / 3 = 300 px, with integer division
        // dropping any remainder.
        layoutParams.height = (mRvHeight-ConvertUtils.dip2px(mContext,20))/3;
        holder.itemView.setLayoutParams(layoutParams);
        final BRCustomerFileCheckBean.BusinessListBean userCardAuthoritiesBean = mDataList.getBusinessList().get(position);
        holder.buName.setText(userCardAuthoritiesBean.getViewBuName());
        // Joins tag names with "、" between them, e.g. tags A and B give "A、B"; the separator is
        // skipped while the text is still empty, so a business with no tags gets a blank line.
        String tagName = "";
        for(BRCustomerFileCheckBean.BusinessListBean.TagsBean s : userCardAuthoritiesBean.getTags()){
            if (!"".equals(tagName)){
                tagName = tagName +"、";
            }
            tagName = tagName+s.getTagName();
        }
        holder.tagName.setText(tagName);
        // Salesperson names are joined by the same rule.
        String salesManName = "";
        for(BRCustomerFileCheckBean.BusinessListBean.SalesMansBean s : userCardAuthoritiesBean.getSalesMans()){
            if (!"".equals(salesManName)){
                salesManName = salesManName +"、";
            }
            salesManName = salesManName+s.getSalesManName();
        }
        holder.salesManName.setText(salesManName);
        // Clicks are wired only when a listener is present at bind time, and the handler reports
        // the position as of this bind.
        if (mOnItemClickListener != null) {
            holder.card_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onButtonClicked(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.getBusinessList().size();
    }

    static class PRAuthorityAdapterHolder extends RecyclerView.ViewHolder {
        public RelativeLayout card_rl;
        public TextView buName;
        public TextView tagName;
        public TextView salesManName;


        public PRAuthorityAdapterHolder(View itemView) {
            super(itemView);
            card_rl = itemView.findViewById(R.id.card_rl);
            buName = itemView.findViewById(R.id.buName);
            tagName = itemView.findViewById(R.id.tagName);
            salesManName = itemView.findViewById(R.id.salesManName);
        }
    }

    public interface OnItemClickListener {
        /**
         * 按钮点击
         *
         * @param position 点击的位置
         */
        void onButtonClicked(int position);
    }

}
