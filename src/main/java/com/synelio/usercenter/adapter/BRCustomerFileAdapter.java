/*
 * Renders business entries as cards, each showing the business name, its tags joined into one line
 * and its salespeople joined into another. The adapter keeps the caller's list reference and sizes
 * each card to a third of 85% of the RecyclerView height given at construction. A tap on a card is
 * passed to an optional listener as the card's position.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileListBean;

import java.util.List;

public class BRCustomerFileAdapter extends RecyclerView.Adapter<BRCustomerFileAdapter.PRAuthorityAdapterHolder>{

    private Context mContext;
    private List<BRCustomerFileListBean.BusinessListBean> mDataList;
    private final int mRvHeight;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    /**
     * dataList is kept by reference, so changes the caller makes to it appear after the next
     * notify; a null list yields zero rows.
     */
    public BRCustomerFileAdapter(List<BRCustomerFileListBean.BusinessListBean> dataList, int rvHeight) {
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
        // Three cards fill 85% of the list height, e.g. mRvHeight 1200 gives 1200 * 0.85 / 3 = 340
        // px.
        layoutParams.height = (int) (mRvHeight * 0.85 / 3);
        holder.itemView.setLayoutParams(layoutParams);
        final BRCustomerFileListBean.BusinessListBean userCardAuthoritiesBean = mDataList.get(position);
        holder.buName.setText(userCardAuthoritiesBean.getBuName());
        // Builds "A、B、C" from tag names A, B and C; the separator is added only once the text is
        // non-empty, so an empty tag list leaves the field blank.
        String tagName = "";
        for(BRCustomerFileListBean.BusinessListBean.TagsBean s : userCardAuthoritiesBean.getTags()){
            if (!"".equals(tagName)){
                tagName = tagName +"、";
            }
            tagName = tagName+s.getTagName();
        }
        holder.tagName.setText(tagName);
        // Salespeople are joined by the same rule: names X and Y become "X、Y".
        String salesManName = "";
        for(BRCustomerFileListBean.BusinessListBean.SalesMansBean s : userCardAuthoritiesBean.getSalesMans()){
            if (!"".equals(salesManName)){
                salesManName = salesManName +"、";
            }
            salesManName = salesManName+s.getSalesManName();
        }
        holder.salesManName.setText(salesManName);
        // The card click handler is set only if a listener existed when this row was bound, and it
        // reports the position captured then.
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
        return mDataList == null ? 0 : mDataList.size();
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
