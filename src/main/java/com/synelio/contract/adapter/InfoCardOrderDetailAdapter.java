/*
 * Binds goods detail items into a RecyclerView. Each row shows a name, a price, a quantity with
 * its unit, and a rounded image loaded from the item's URL. Every row is a seventh of the given
 * height. Each text field is written only when its value passes StringUtils.isNoneNullString. A
 * tap on the row reports its position to the listener set through setOnItemClickListener, which
 * must be set before rows can be tapped.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.InfoCardContractGoodsDetailBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

public class InfoCardOrderDetailAdapter extends RecyclerView.Adapter<InfoCardOrderDetailAdapter.OrderDetailViewHolder> {

    /**
     * Replaced by the constructor's list, which is held by reference.
     */
    private List<InfoCardContractGoodsDetailBean.ItemDetailBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private int mHeight;

    public InfoCardOrderDetailAdapter(List<InfoCardContractGoodsDetailBean.ItemDetailBean> list, Context context,
                                      int height) {
        mList = list;
        mContext = context;
        mHeight = height;
    }

    /**
     * 给recycleView的item设置点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public InfoCardOrderDetailAdapter.OrderDetailViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // Inflating with a null root means the item root's own layout attributes are not applied;
        // the height is set on mContentLayout during binding instead.
        OrderDetailViewHolder holder = new OrderDetailViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.contract_info_card_item_order_details, null, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final OrderDetailViewHolder holder, final int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mContentLayout.getLayoutParams();
        // The height is set before the empty check, so it applies even when binding returns early.
        // Example: mHeight 1400 gives 200.
        layoutParams.height = mHeight / 7;

        // Returns before any listener or text is set when there are no items.
        if (mList == null || mList.isEmpty()) {
            return;
        }

        holder.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener directly, so it must have been set before the row is tapped.
                mOnItemClickListener.OnItemClick(position);
            }
        });

        if (StringUtils.isNoneNullString(mList.get(position).getPbPrice())) {
            // The price is inserted into the string_contract_money_price format string.
            holder.mMoneyTv.setText(StringUtils.getResourceStr(mContext, R.string.string_contract_money_price, mList.get(position).getPbPrice()));
        }
        if (StringUtils.isNoneNullString(mList.get(position).getName())) {
            holder.mNameTv.setText(mList.get(position).getName());
        }
        if (StringUtils.isNoneNullString(mList.get(position).getPbQty())) {
            if (StringUtils.isNoneNullString(mList.get(position).getUnit())) {
                // Example: quantity "3" and unit "kg" give "x3kg"; with no unit the text is "x3".
                holder.mCountTv.setText("x" + mList.get(position).getPbQty() + mList.get(position).getUnit());
            } else {
                holder.mCountTv.setText("x" + mList.get(position).getPbQty());
            }
        }
        if (StringUtils.isNoneNullString(mList.get(position).getImg())) {
            // Images load only when a URL is given; otherwise the logo is cleared.
            ImageloaderUtils.displayRoundImg(mList.get(position).getImg(), holder.mLogoIv);
        } else {
            holder.mLogoIv.setImageDrawable(null);
        }


    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position captured when the row was bound.
         */
        void OnItemClick(int position);
    }

    public class OrderDetailViewHolder extends RecyclerView.ViewHolder {

        private TextView mNameTv;
        private ImageView mLogoIv;
        private TextView mMoneyTv;
        private TextView mCountTv;
        private LinearLayout mContentLayout;


        public OrderDetailViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.name_tv);
            mLogoIv = (ImageView) itemView.findViewById(R.id.logo_iv);
            mMoneyTv = (TextView) itemView.findViewById(R.id.money_tv);
            mCountTv = (TextView) itemView.findViewById(R.id.count_tv);
            mContentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
        }
    }


}
