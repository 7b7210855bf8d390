/*
 * Binds goods items into a RecyclerView, one card per element of the caller's list. Each card
 * shows the goods name, supplier name, image, a stock label and a price, and its inner layout
 * height is set to one fifth of the height given to the constructor. Tapping the card or its add
 * icon reports the position and the item to optional listeners, and a listener left unset is
 * simply skipped.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.PlaceOrdersBrowseGoodsBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

public class PlaceOrdersBrowseGoodsDetailsRecycleAdapter extends RecyclerView.Adapter<PlaceOrdersBrowseGoodsDetailsRecycleAdapter.PlaceOrdersBrowseGoodsDetailsHolder> {

    private Context mContext;
    private ArrayList<PlaceOrdersBrowseGoodsBean.ItemListBean> mList;
    private OnItemClickListener mListener;
    private OnAddGoodsListener mAddListener;
    private int mHeight;

    public PlaceOrdersBrowseGoodsDetailsRecycleAdapter(ArrayList<PlaceOrdersBrowseGoodsBean.ItemListBean> data, int height, Context context) {
        this.mContext = context;
        this.mList = data;
        this.mHeight = height;
    }

    /**
     * item点击事件
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 添加商品点击事件
     *
     * @param listener
     */
    public void setOnAddGoodsListener(OnAddGoodsListener listener) {
        this.mAddListener = listener;
    }

    @Override
    public PlaceOrdersBrowseGoodsDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so its height is set further down on the
        // rl_place_item child, not on the root.
        View view = View.inflate(mContext, R.layout.adapter_place_orders_browse_goods, null);
        PlaceOrdersBrowseGoodsDetailsHolder holder = new PlaceOrdersBrowseGoodsDetailsHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PlaceOrdersBrowseGoodsDetailsHolder holder, final int position) {
        /**
         * 设置item高度
         */
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mRlItem.getLayoutParams();
        // Changes the existing params object in place, e.g. a height of 1000 gives 200 per card.
        params.height = mHeight / 5;

        final PlaceOrdersBrowseGoodsBean.ItemListBean dataBean = mList.get(position);
        if (!TextUtils.isEmpty(dataBean.getItemName())) {
            holder.mTvGoodsName.setText(dataBean.getItemName());
        } else {
            // Empty names are cleared explicitly so that a recycled holder does not show the
            // previous item's text.
            holder.mTvGoodsName.setText("");
        }
        if (!TextUtils.isEmpty(dataBean.getSupplierName())) {
            holder.mTvShopName.setText(dataBean.getSupplierName());
        } else {
            holder.mTvShopName.setText("");
        }

        // The URL is passed as it is, with no empty check, unlike the two names above.
        ImageloaderUtils.displayRoundImg(dataBean.getItemUrl(), holder.mIvGoodsView);


        // Above 9999, the number is left out and only the unit is fed into the keshou string.
        // Otherwise the label is built inline, e.g. 120 with unit "kg" gives 可售:120kg.
        if (dataBean.getInventoryQty() > 9999) {
            holder.mTvGoodsSale.setText(StringUtils.getResourceStr(mContext, R.string.keshou, dataBean.getPbQtyUnit()));
        } else {
            holder.mTvGoodsSale.setText("可售:" + dataBean.getInventoryQty() + dataBean.getPbQtyUnit());
        }
        holder.mTvGoodsPrice.setText(StringUtils.getResourceStr(mContext, R.string.rmb, dataBean.getPbPrice()));


        // The listeners are replaced on every bind and capture that bind's position and item, so
        // each click reports the data last bound to this holder.
        holder.mRlItem.setOnClickListener(new View.OnClickListener() {//整个item项的点击事件
            @Override
            public void onClick(View p1) {
                if (mListener != null) {
                    mListener.ItemClickListener(position, p1, dataBean);
                }
            }
        });

        holder.mIvAddView.setOnClickListener(new View.OnClickListener() {//添加商品点击事件
            @Override
            public void onClick(View p1) {
                if (mAddListener != null) {
                    mAddListener.addCLickListener(position, holder.mIvAddView, dataBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up its child views once per inflated view so that binding does no further lookups.
     */
    class PlaceOrdersBrowseGoodsDetailsHolder extends RecyclerView.ViewHolder {
        TextView mTvShopName, mTvGoodsName, mTvGoodsPrice, mTvGoodsSale;
        ImageView mIvAddView, mIvGoodsView;
        RelativeLayout mRlItem;

        PlaceOrdersBrowseGoodsDetailsHolder(View itemView) {
            super(itemView);
            mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            mTvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvGoodsSale = (TextView) itemView.findViewById(R.id.tv_goods_sale);
            mIvAddView = (ImageView) itemView.findViewById(R.id.iv_add_view);
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_place_item);
            mIvGoodsView = (ImageView) itemView.findViewById(R.id.iv_goods_pic);
        }
    }


    public interface OnItemClickListener {
        void ItemClickListener(int position, View v, PlaceOrdersBrowseGoodsBean.ItemListBean dataBean);
    }

    public interface OnAddGoodsListener {
        void addCLickListener(int position, View v, PlaceOrdersBrowseGoodsBean.ItemListBean dataBean);
    }


}
